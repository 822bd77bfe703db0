/*
 * Shows a non-null value as its class name and then pretty-printed JSON; a null value leaves the
 * earlier text in place.
 */
package io.gitee.qq1134380223.guishellcore.control;

import cn.hutool.json.JSONUtil;

public class JsonPropBox extends CopyableTextPropBox {
	@Override
	public void onRefresh( Object res ) {
		if ( res != null ) {
			text.setText( res.getClass().getName() + "\n" + JSONUtil.toJsonPrettyStr( res ) );
		}
	}
}

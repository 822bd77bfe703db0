/*
 * Base for a labelled property view: refresh calls the no-argument method on funcObject through
 * reflection and passes the result to the subclass's onRefresh. setMethod and setFuncObject must
 * both be called before refresh.
 */
package io.gitee.qq1134380223.guishellcore.control;

import java.lang.reflect.Method;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public abstract class PropBox extends VBox {
	Label label = new Label(  );
	
	Method method;
	/**方法所属对象*/
	Object funcObject;
	
	public  PropBox() {
		getChildren().add( label );
	}
	
	/**
	 * Appends a full-width colon, so "name" shows as "name：".
	 */
	public void setLabelText( String labelText ) {
		this.label.setText( labelText +"：");
	}

	public void setMethod( Method method ) {
		this.method = method;
	}
	
	public void setFuncObject( Object funcObject ) {
		this.funcObject = funcObject;
	}
	
	public abstract void onRefresh( Object res );
	
	public void refresh(  ) {
		Object invoke;
		try {
			invoke = method.invoke( funcObject );
		} catch (Exception e) {
			String msg = "刷新属性" + this.label.getText() + "时发生异常:可能存在问题的方法为："+this.method;
			throw new RuntimeException( msg , e );
		}
		onRefresh( invoke );
	}
}

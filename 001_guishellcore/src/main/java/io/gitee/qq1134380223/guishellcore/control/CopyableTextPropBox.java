/*
 * Shows each refreshed value as CopyableText through String.valueOf, so null shows as "null";
 * inside a Pane, the text width tracks the pane width plus the label width read at attach time.
 */
package io.gitee.qq1134380223.guishellcore.control;

import javafx.scene.layout.Pane;

public class CopyableTextPropBox extends PropBox {
	CopyableText text = new CopyableText( );
	
	public CopyableTextPropBox() {
		getChildren().add( text );
		parentProperty().addListener( ( observable , oldValue , newValue ) -> {
			if ( newValue instanceof Pane ) {
				text.prefWidthProperty().bind( ( (Pane) newValue ).widthProperty().add( label.getWidth() ) );
			}
		} );
	}
	@Override
	public void onRefresh( Object res ) {
		text.setText( String.valueOf( res));
	}
	
	
	
}

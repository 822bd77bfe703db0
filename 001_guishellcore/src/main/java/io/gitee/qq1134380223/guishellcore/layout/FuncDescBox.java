/*
 * Shows a function description in one Text node whose wrapping width is set only through
 * setTextWrappingWidth.
 */
package io.gitee.qq1134380223.guishellcore.layout;

import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public class FuncDescBox extends VBox  {
	Text text = new Text( );
	public FuncDescBox(  ) {
		getChildren().add( text );
	}
	
	public void setDesc( String desc ) {
		text.setText( desc );
	}
	public void setTextWrappingWidth( double width ) {
		text.setWrappingWidth( width );
	}
}

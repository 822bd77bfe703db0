/*
 * Base input box: a vertical box whose first child is the label, followed by whatever controls a
 * subclass adds.
 */
package io.gitee.qq1134380223.guishellcore.control;

import javafx.scene.control.Label;
import javafx.scene.layout.VBox;

public abstract class InputBox extends VBox {
	Label label = new Label(  );
	
	public InputBox() {
		getChildren().add( label );
	}
	
	public void setLabelText( String labelText ) {
		this.label.setText( labelText +"：");
	}
	
	/**
	 * 输入的值，类型即参数所需的类型
	 */
	public abstract Object getValue();
}

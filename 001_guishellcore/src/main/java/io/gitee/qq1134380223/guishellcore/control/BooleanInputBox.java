/*
 * Input box whose value is the check box's selected state, false until ticked.
 */
package io.gitee.qq1134380223.guishellcore.control;

import javafx.scene.control.CheckBox;

public class BooleanInputBox extends InputBox {
	
	CheckBox checkBox = new CheckBox(  );
	{
		getChildren().add( checkBox );
	}
	@Override
	public Boolean getValue() {
		return checkBox.isSelected();
	}
}

/*
 * Single-choice input box over a drop-down of strings; getValue returns the selection, which is
 * null while there are no items.
 */
package io.gitee.qq1134380223.guishellcore.control;

import javafx.scene.control.ComboBox;

public class ComboInputBox extends InputBox {
	
	ComboBox<String> comboBox = new ComboBox<>(  );
	{
		getChildren().add( comboBox );
	}
	
	/**
	 * 添加选项后若尚未选择，则选中第一项
	 */
	public void addItems( String... items ) {
		comboBox.getItems().addAll( items );
		// Selects the first item only when nothing is chosen yet, so later additions keep the
		// user's choice.
		if ( comboBox.getValue() == null && !comboBox.getItems().isEmpty() ) {
			comboBox.getSelectionModel().selectFirst();
		}
	}
	
	@Override
	public String getValue() {
		return comboBox.getValue();
	}
}

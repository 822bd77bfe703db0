/*
 * Multiple-choice input box with one check box per added choice, laid out in a wrapping pane;
 * duplicate choices are not filtered here.
 */
package io.gitee.qq1134380223.guishellcore.control;

import javafx.scene.control.CheckBox;
import javafx.scene.layout.FlowPane;

public class MultiChoiceInputBox extends InputBox {
	
	FlowPane choicesPane = new FlowPane( 10 , 5 );
	{
		getChildren().add( choicesPane );
	}
	
	public void addChoices( String... choices ) {
		for (String choice : choices) {
			choicesPane.getChildren().add( new CheckBox( choice ) );
		}
	}
	
	/**
	 * 勾选的选项，按显示顺序
	 */
	@Override
	public String[] getValue() {
		// The cast holds because addChoices puts only CheckBoxes into choicesPane; when nothing is
		// ticked the result is an empty array.
		return choicesPane.getChildren().stream()
				.map( CheckBox.class::cast )
				.filter( CheckBox::isSelected )
				.map( CheckBox::getText )
				.toArray( String[]::new );
	}
}

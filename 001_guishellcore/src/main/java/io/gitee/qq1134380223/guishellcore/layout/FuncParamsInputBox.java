/*
 * Holds one function's parameter input boxes, keeping each both as a VBox child and in inputBoxes
 * in insertion order. getValues reads every box in that order into an Object array, and an
 * exception from any box's getValue, such as IntegerInputBox on empty input, propagates out.
 */
package io.gitee.qq1134380223.guishellcore.layout;

import io.gitee.qq1134380223.guishellcore.control.InputBox;

import java.util.LinkedList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.layout.VBox;

public class FuncParamsInputBox extends VBox {
	List<InputBox> inputBoxes = new LinkedList<>();
	
	public void addInputBox( InputBox inputBox ) {
		ObservableList<Node> children = getChildren();
		children.add( inputBox );
		inputBoxes.add( inputBox );
	}
	
	public Object[] getValues (){
		return inputBoxes.stream().map( InputBox::getValue ).toArray(  );
	}
	
	/**
	 * Empties both the list and the children so they stay aligned for the next function.
	 */
	public void clear () {
		inputBoxes.clear();
		getChildren().clear();
	}
	
	public void addAllInputBoxes( List<InputBox> inputBoxes ) {
		inputBoxes.forEach( this::addInputBox );
	}
	
}

/*
 * Builds a growable list of child input boxes in a VBox, each made by the builder supplier,
 * numbered from 1 and followed by a Separator, with a remove/add button row kept last. The
 * inputBoxes deque holds the same boxes in display order so subclasses can read their values.
 */
package io.gitee.qq1134380223.guishellcore.control;

import java.util.Deque;
import java.util.LinkedList;
import java.util.function.Supplier;

import javafx.collections.ObservableList;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Separator;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public abstract class ArrayInputBox extends InputBox {
	final Deque<InputBox> inputBoxes = new LinkedList<>();
	final VBox vbox = new VBox(  ) ;
	Supplier<InputBox> builder;
	
	/**
	 * init runs on every call and appends a new VBox and first entry, so subclasses call this once
	 * from their constructor.
	 */
	public void setBuilder( Supplier<InputBox> builder ) {
		this.builder = builder;
		init();
	}
	
	void init() {
		getChildren().add( vbox );
		ObservableList<Node> children = vbox.getChildren();
		
		InputBox firstInputBox = builder.get();
		firstInputBox.setLabelText( "1" );
		children.add( firstInputBox );
		inputBoxes.add( firstInputBox );
		children.add( new Separator() );
		
		Button removeBtn = new Button( "➖" );
		removeBtn.setOnMouseClicked( e -> {
			// At least one entry always stays, so with a single box the click does nothing.
			if ( inputBoxes.size() > 1 ) {
				InputBox inputBox = inputBoxes.pollLast();
				children.remove( inputBox );
				// removes the separator that followed the removed input box
				children.remove( children.size() -2 );
			}
			
		} );
		Button addBtn = new Button( "➕" );
		HBox btnBox = new HBox( removeBtn , new Separator( Orientation.VERTICAL ) , addBtn );
		
		addBtn.setOnMouseClicked( e -> {
			int size = inputBoxes.size();
			InputBox inputBox = builder.get();
			inputBox.setLabelText( String.valueOf( size +1 ) );
			// The button row is taken out and re-added so it stays below the new entry; with 2
			// entries the new box is labelled "3".
			children.remove( btnBox );
			children.add( inputBox );
			inputBoxes.add( inputBox );
			children.add( new Separator() );
			children.add( btnBox );
		} );
		children.add( btnBox );
	}
	
}

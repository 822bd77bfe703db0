/*
 * Stacks property boxes with a horizontal Separator after each and keeps them in a list so refresh
 * can re-read them in insertion order.
 */
package io.gitee.qq1134380223.guishellcore.layout;

import io.gitee.qq1134380223.guishellcore.control.PropBox;

import java.util.LinkedList;
import java.util.List;

import javafx.collections.ObservableList;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.control.Separator;
import javafx.scene.layout.VBox;

public class GroupPropsBox extends VBox {
	
	List<PropBox> propBoxes = new LinkedList<>();
	
	public void refresh() {
		// An exception from one box stops the loop, so boxes after it keep their old values.
		for (PropBox propBox : propBoxes) {
			propBox.refresh();
		}
	}
	
	public void clear() {
		propBoxes.clear();
		getChildren().clear();
	}
	
	public void addPropBox( PropBox propBox ) {
		ObservableList<Node> children = this.getChildren();
		children.add( propBox );
		children.add( new Separator( Orientation.HORIZONTAL ) );
		propBoxes.add( propBox );
	}
	/**
	 * The parameter shadows the field; each element goes through addPropBox, so every box gets its
	 * separator.
	 */
	public void addAllPropBoxes( List<PropBox> propBoxes ) {
		propBoxes.forEach( this::addPropBox );
	}
}

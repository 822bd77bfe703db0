/*
 * Shows wrapped text that, when clicked, swaps itself for a read-only TextArea sized to the text
 * plus an exit button, so the text can be selected and copied. The exit button clears both and
 * restores the plain Text node. The wrapping width follows the box's preferred width, which is
 * copied from a Pane parent's width when the box is attached.
 */
package io.gitee.qq1134380223.guishellcore.control;

import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

public class CopyableText extends VBox {
	
	Text text = new Text( );
	
	{
		text.wrappingWidthProperty().bind( prefWidthProperty() );
		//如果父面板能拿到宽度，则给自己 设置宽度 ，进而影响 文本的 最大 换行宽度
		parentProperty().addListener( ( observable , oldValue , newValue ) -> {
			if ( newValue instanceof Pane ) {
				setPrefWidth( ( (Pane) newValue ).getWidth() );
			}
		} );
		
		text.setOnMouseClicked( e -> {
			ObservableList<Node> children = getChildren();
			children.remove( text );
			TextArea textArea = getTextArea();
			children.add( textArea );
			
			Button exitCopyMode = new Button( "退出复制模式" );
			exitCopyMode.setOnMouseClicked( event -> {
				this.getChildren().clear();
				this.getChildren().add( text );
			} );
			this.getChildren().add( exitCopyMode );
			
			textArea.requestFocus();
		} );
		
		getChildren().add( text );
	}
	
	private  TextArea getTextArea() {
		String textStr = text.getText();
		
		TextArea textArea = new TextArea( textStr );
		textArea.setEditable( false );
		// The row count is the number of newlines plus one, so "a\nb\nc" gives 3 rows and text
		// without a newline gives 1.
		int i = 1;
		char[] chars = textStr.toCharArray();
		for (char c : chars) {
			if ( '\n' == c   ) {
				i++;
			}
		}
		textArea.setPrefRowCount( i );
		textArea.setWrapText( true );
		return textArea;
	}
	
	public  CopyableText () {
	
	}
	
	public void setText( String desc ) {
		text.setText( desc );
	}
	
}

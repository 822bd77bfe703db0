package io.gitee.qq1134380223.guishellcore.control;

import io.gitee.qq1134380223.guishellcore.exception.ShowAbleException;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class IntegerInputBox extends InputBox {
	
	TextField textField = new TextField( "0" );
	{
		getChildren().add( textField );
		
		Label warnLabel = new Label(  );
		// Non-empty text that does not parse is reverted, so "2147483648" and "abc" are refused,
		// while empty text or a lone "-" (a negative number being typed) only shows a warning.
		textField.textProperty().addListener( ( observable , oldValue , newValue ) -> {
			try {
				Integer.parseInt( newValue );
				warnLabel.setText( "" );
			} catch ( NumberFormatException e ) {
				if ( newValue.equals( "" ) || newValue.equals( "-" ) ) {
					warnLabel.setText( "请输入整数" );
				}else {
					textField.setText( oldValue );
				}
			}
		} );
		getChildren().add( warnLabel );
	}
	@Override
	public Integer getValue() {
		// Empty input or a lone "-" cannot be parsed, so it throws a displayable error naming the
		// label without "：".
		if ( textField.getText().equals( "" ) || textField.getText().equals( "-" ) ) {
			textField.requestFocus();
			throw new ShowAbleException("请输入参数："+label.getText().replace( "：" , "" ) );
		}
		return Integer.parseInt( textField.getText() );
	}
}

/*
 * Text-field input box for a double that starts at "0". Edits that don't parse are reverted, while
 * empty or "-" text stays but makes getValue throw.
 */
package io.gitee.qq1134380223.guishellcore.control;

import io.gitee.qq1134380223.guishellcore.exception.ShowAbleException;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;

public class DoubleInputBox extends InputBox {
	
	TextField textField = new TextField( "0" );
	{
		getChildren().add( textField );
		
		Label warnLabel = new Label(  );
		// 与IntegerInputBox相同：非空且无法解析的输入被撤回，空输入或单独的"-"只提示
		textField.textProperty().addListener( ( observable , oldValue , newValue ) -> {
			try {
				Double.parseDouble( newValue );
				warnLabel.setText( "" );
			} catch ( NumberFormatException e ) {
				if ( newValue.equals( "" ) || newValue.equals( "-" ) ) {
					warnLabel.setText( "请输入数字" );
				}else {
					// Restoring oldValue fires the listener again with text that parses, so typing
					// "1x" over "1" leaves "1".
					textField.setText( oldValue );
				}
			}
		} );
		getChildren().add( warnLabel );
	}
	@Override
	public Double getValue() {
		if ( textField.getText().equals( "" ) || textField.getText().equals( "-" ) ) {
			textField.requestFocus();
			// The label reads "name：", so stripping the colon gives a message naming the
			// parameter.
			throw new ShowAbleException("请输入参数："+label.getText().replace( "：" , "" ) );
		}
		return Double.parseDouble( textField.getText() );
	}
}

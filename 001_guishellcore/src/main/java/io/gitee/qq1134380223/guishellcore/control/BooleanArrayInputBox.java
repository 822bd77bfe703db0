/*
 * Array input of booleans made from BooleanInputBox rows; getValue unboxes each row's value, in
 * display order, into a boolean[].
 */
package io.gitee.qq1134380223.guishellcore.control;

public class BooleanArrayInputBox extends ArrayInputBox {

	public BooleanArrayInputBox() {
		setBuilder( BooleanInputBox::new );
	}
	
	@Override
	public boolean[] getValue() {
		boolean[] res = new boolean[inputBoxes.size()];
		int i = 0;
		for (InputBox inputBox : inputBoxes) {
			res[i] = (boolean) inputBox.getValue();
			i++;
		}
		return res;
	}
}

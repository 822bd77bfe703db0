/*
 * Array input of ints made from IntegerInputBox rows; getValue unboxes each row's Integer, in
 * display order, into an int[].
 */
package io.gitee.qq1134380223.guishellcore.control;

public class IntArrayInputBox extends ArrayInputBox {

	public IntArrayInputBox() {
		setBuilder( IntegerInputBox::new );
	}
	
	@Override
	public int[] getValue() {
		int[] res = new int[inputBoxes.size()];
		int res_i = 0;
		for (InputBox inputBox : inputBoxes) {
			res[ res_i ] = (Integer) inputBox.getValue();
			res_i++;
		}
		return res;
	}
}

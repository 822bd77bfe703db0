/*
 * Array input of doubles made from DoubleInputBox rows; getValue casts each row's value to Double
 * and unboxes it, in display order, into a double[].
 */
package io.gitee.qq1134380223.guishellcore.control;

public class DoubleArrayInputBox extends ArrayInputBox {

	public DoubleArrayInputBox() {
		setBuilder( DoubleInputBox::new );
	}
	
	@Override
	public double[] getValue() {
		double[] res = new double[inputBoxes.size()];
		int res_i = 0;
		for (InputBox inputBox : inputBoxes) {
			res[res_i] = (Double) inputBox.getValue();
			res_i++;
		}
		return res;
	}
}

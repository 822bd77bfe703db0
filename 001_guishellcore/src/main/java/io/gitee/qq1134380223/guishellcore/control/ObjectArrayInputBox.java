/*
 * Collects each row's value into an array whose runtime element type is the class of the first
 * value.
 */
package io.gitee.qq1134380223.guishellcore.control;

import java.lang.reflect.Array;
import java.util.List;
import java.util.stream.Collectors;

public class ObjectArrayInputBox extends ArrayInputBox {
	@Override
	public Object[] getValue() {
		List<Object> list = inputBoxes.stream().map( InputBox::getValue ).collect( Collectors.toList());
		// For example, a String in the first row gives a String[] result.
		Class<?> aClass = list.get( 0 ).getClass();
		return list.toArray( (Object[]) Array.newInstance( aClass, list.size() ) );
	}
}

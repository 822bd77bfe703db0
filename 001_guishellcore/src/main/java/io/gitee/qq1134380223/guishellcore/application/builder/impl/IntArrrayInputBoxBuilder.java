/*
 * Supplies int[] input boxes: support matches an int[] field, supportArrayType matches an int[][]
 * whose elements each get one such box, and build makes a fresh IntArrayInputBox. The other steps
 * come from InputBoxBuilder's defaults, and the static block registers an instance in the shared
 * list.
 */
package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.IntArrayInputBox;

public class IntArrrayInputBoxBuilder implements InputBoxBuilder<IntArrayInputBox> {

    static {
        InputBoxBuilder.addInputBoxBuilder(new IntArrrayInputBoxBuilder());
    }

    @SuppressWarnings("all")
    @Override
    public boolean support(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return int[].class.isAssignableFrom(type);
    }

    @SuppressWarnings("all")
    @Override
    public boolean supportArrayType(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return int[][].class.isAssignableFrom(type);
    }

    @Override
    public IntArrayInputBox build() {
        return new IntArrayInputBox();
    }
}

/*
 * Supplies double[] input boxes: support matches a double[] field, supportArrayType matches a
 * double[][] whose elements each get one such box, and build makes a new box. The other steps come
 * from the interface's defaults, and the static block registers an instance in the shared builder
 * list.
 */
package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.DoubleArrayInputBox;

public class DoubleArrayInputBoxBuilder implements InputBoxBuilder<DoubleArrayInputBox> {

    static {
        InputBoxBuilder.addInputBoxBuilder(new DoubleArrayInputBoxBuilder());
    }

    @SuppressWarnings("all")
    @Override
    public boolean support(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return double[].class.isAssignableFrom(type);
    }

    @SuppressWarnings("all")
    @Override
    public boolean supportArrayType(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return double[][].class.isAssignableFrom(type);
    }

    @Override
    public DoubleArrayInputBox build() {
        return new DoubleArrayInputBox();
    }
}

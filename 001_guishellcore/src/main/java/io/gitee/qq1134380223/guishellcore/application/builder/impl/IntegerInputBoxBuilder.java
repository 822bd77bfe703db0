/*
 * Supplies a single-number box for an Integer or int value, and the static block registers an
 * instance in the shared builder list.
 */
package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.IntegerInputBox;

public class IntegerInputBoxBuilder implements InputBoxBuilder<IntegerInputBox> {

    static {
        InputBoxBuilder.addInputBoxBuilder(new IntegerInputBoxBuilder());
    }

    @SuppressWarnings("all")
    @Override
    public IntegerInputBox build() {
        return new IntegerInputBox();
    }

    /**
     * Integer is final and int.class is assignable only from itself, so exactly these two types
     * match.
     */
    @SuppressWarnings("all")
    @Override
    public boolean support(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return Integer.class.isAssignableFrom(type) || int.class.isAssignableFrom(type);
    }

    /**
     * Only boxed Integer[] is claimed for per-element boxes. An int[] is matched whole by
     * IntArrrayInputBoxBuilder.support instead.
     */
    @SuppressWarnings("all")
    @Override
    public boolean supportArrayType(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return Integer[].class.isAssignableFrom(type);
    }
}

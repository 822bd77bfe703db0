package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.BooleanArrayInputBox;

public class BooleanArrayInputBoxBuilder implements InputBoxBuilder<BooleanArrayInputBox> {

    static {
        // Registration happens when this class is initialized; InputBoxBuilder initializes every
        // impl builder on the first use of the shared list.
        InputBoxBuilder.addInputBoxBuilder(new BooleanArrayInputBoxBuilder());
    }

    @SuppressWarnings("all")
    @Override
    public boolean support(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        // Matches only a boolean[] field.
        return boolean[].class.isAssignableFrom(type);
    }

    @SuppressWarnings("all")
    @Override
    public boolean supportArrayType(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        // Claims arrays whose elements are boolean[], such as boolean[][].
        return boolean[][].class.isAssignableFrom(type);
    }

    @Override
    public BooleanArrayInputBox build() {
        return new BooleanArrayInputBox();
    }
}

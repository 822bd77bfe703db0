/*
 * Builds an array box for any array whose elements are not primitives, making each element's box
 * through whichever registered builder claims the array type. For nested arrays the component path
 * re-enters build, one level per dimension.
 */
package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import io.gitee.qq1134380223.guishellcore.annotation.Choices;
import io.gitee.qq1134380223.guishellcore.annotation.Single;
import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.ObjectArrayInputBox;

public class ObjectArrayInputBoxBuilder implements InputBoxBuilder<ObjectArrayInputBox> {

    static {
        InputBoxBuilder.addInputBoxBuilder(new ObjectArrayInputBoxBuilder());
    }

    @Override
    public ObjectArrayInputBox build() {
        return new ObjectArrayInputBox();
    }

    @Override
    public ObjectArrayInputBox build(TypeAndAnnotationInfo info) {
        ObjectArrayInputBox res = build();
        res.setLabelText(getLabelText(info));
        // Scans the shared list in registration order and stops at the first match. When two
        // builders claim a type, the earlier one wins; for example, a String[][] with @Choices
        // fits both MultiChoiceInputBoxBuilder and this class. If none matches, no supplier is
        // set.
        for (InputBoxBuilder<?> inputBoxBuilder : inputBoxBuilders) {
            if (inputBoxBuilder.supportArrayType(info)) {
                // 嵌套数组操作麻烦，尽量别用
                res.setBuilder(() -> inputBoxBuilder.buildComponentInputBoxForArrayType(info));
                break;
            }
        }
        return res;
    }

    /**
     * Example: for Integer[][], the view reports Integer[], so build scans again and
     * IntegerInputBoxBuilder claims Integer[]. Each inner box then holds IntegerInputBox elements.
     * The view keeps the outer annotated element and has an empty name.
     */
    @Override
    public ObjectArrayInputBox buildComponentInputBoxForArrayType(TypeAndAnnotationInfo info) {
        TypeAndAnnotationInfo componentInfo = new TypeAndAnnotationInfo() {
            {
                annotatedElement = info.getAnnotatedElement();
            }
            @Override
            public Class<?> getType() {
                return info.getType().getComponentType();
            }

            @Override
            public String getName() {
                return "";
            }
        };
        return build(componentInfo);

    }

    @Override
    public boolean support(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return type.isArray() &&
                !type.getComponentType().isPrimitive() &&
                !(String[].class.isAssignableFrom(type) &&
                        info.getAnnotation(Choices.class) != null &&
                        info.getAnnotation(Single.class) == null);
    }

    @Override
    public boolean supportArrayType(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        Class<?> componentType = type.getComponentType();
        return type.isArray() &&
                componentType.isArray() &&
                !componentType.getComponentType().isPrimitive();
    }
}

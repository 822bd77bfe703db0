/*
 * Keeps a shared, ordered registry of input-box builders and the contract each builder fulfils.
 * Loading this interface's static fields forces each listed implementation class to initialize.
 * Callers then search the registry in order for the first builder whose support accepts a
 * parameter's type and annotations. build(info) creates the box and labels it with the element's
 * name, and the array hooks let container builders ask for an element box. TypeAndAnnotationInfo
 * wraps a parameter or field so builders read its type, name and annotations the same way.
 */
package io.gitee.qq1134380223.guishellcore.application.builder;

import io.gitee.qq1134380223.guishellcore.application.builder.impl.BooleanArrayInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.ComboInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.DoubleArrayInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.IntArrrayInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.IntegerInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.MultiChoiceInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.ObjectArrayInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.InputBox;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedElement;
import java.util.ArrayList;
import java.util.List;

public interface InputBoxBuilder<T extends InputBox> {

    /**
     * 已注册的构建器：第一个support的构建器生成输入框
     */
    List<InputBoxBuilder<?>> inputBoxBuilders = new ArrayList<>();

    /**
     * impl中的构建器在类初始化时注册自己：首次使用inputBoxBuilders时按此顺序初始化，
     * MultiChoiceInputBoxBuilder须在ObjectArrayInputBoxBuilder之前
     */
    List<Class<?>> implInputBoxBuilders = initialize(IntegerInputBoxBuilder.class,
            IntArrrayInputBoxBuilder.class, DoubleArrayInputBoxBuilder.class, BooleanArrayInputBoxBuilder.class,
            ComboInputBoxBuilder.class, MultiChoiceInputBoxBuilder.class, ObjectArrayInputBoxBuilder.class);

    /**
     * Class.forName with initialize set to true runs each class's static initialization while this
     * interface's fields are still being set, and inputBoxBuilders is declared above so it already
     * exists by then. Checked failures are rethrown unchecked because a field initializer cannot
     * throw them.
     */
    static List<Class<?>> initialize(Class<?>... classes) {
        for (Class<?> clazz : classes) {
            try {
                Class.forName(clazz.getName(), true, clazz.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        // List.of yields an unmodifiable list in argument order.
        return List.of(classes);
    }

    static void addInputBoxBuilder(InputBoxBuilder<?> inputBoxBuilder) {
        inputBoxBuilders.add(inputBoxBuilder);
    }

    boolean support(TypeAndAnnotationInfo info);

    /**
     * 能否为该数组类型生成元素输入框
     */
    boolean supportArrayType(TypeAndAnnotationInfo info);

    T build();

    default T build(TypeAndAnnotationInfo info) {
        T res = build();
        res.setLabelText(getLabelText(info));
        return res;
    }

    default T buildComponentInputBoxForArrayType(TypeAndAnnotationInfo info) {
        return build();
    }

    default String getLabelText(TypeAndAnnotationInfo info) {
        return info.getName();
    }

    /**
     * 参数或字段的类型、名称及其上的注解
     */
    abstract class TypeAndAnnotationInfo {
        protected AnnotatedElement annotatedElement;

        public AnnotatedElement getAnnotatedElement() {
            return annotatedElement;
        }

        public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
            return annotatedElement.getAnnotation(annotationClass);
        }

        public abstract Class<?> getType();

        public abstract String getName();
    }
}

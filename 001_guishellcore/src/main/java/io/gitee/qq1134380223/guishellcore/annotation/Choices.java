/*
 * Marks a parameter or field with fixed choices plus a generator class whose choices are merged
 * with them; the default generator adds none.
 */
package io.gitee.qq1134380223.guishellcore.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 可选项：value与choicesGenerator生成的合并、去重、排序
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD})
public @interface Choices {
    String[] value() default {};

    Class<? extends ChoicesGenerator> choicesGenerator() default ChoicesGenerator.None.class;
}

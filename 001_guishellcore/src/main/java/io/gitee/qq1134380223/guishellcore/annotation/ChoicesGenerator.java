/*
 * Supplies choices at runtime; the nested None returns an empty array and is the default generator
 * for Choices.
 */
package io.gitee.qq1134380223.guishellcore.annotation;

/**
 * 运行时生成可选项；实现类需有空参构造函数
 */
public interface ChoicesGenerator {
    String[] getChoices();

    /**
     * 默认生成器：不生成可选项
     */
    class None implements ChoicesGenerator {
        @Override
        public String[] getChoices() {
            return new String[0];
        }
    }
}

/*
 * Builds a drop-down box for one String picked from a fixed list, both for a String field marked
 * @Choices and as the per-element box of a String[] marked @Single and @Choices. The static block
 * registers one instance in InputBoxBuilder's shared list. support and supportArrayType decide
 * when this builder is picked, and both build paths fill the items through the same helper.
 */
package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import io.gitee.qq1134380223.guishellcore.annotation.Choices;
import io.gitee.qq1134380223.guishellcore.annotation.ChoicesGenerator;
import io.gitee.qq1134380223.guishellcore.annotation.Single;
import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.ComboInputBox;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class ComboInputBoxBuilder implements InputBoxBuilder<ComboInputBox> {

    static {
        InputBoxBuilder.addInputBoxBuilder(new ComboInputBoxBuilder());
    }

    @Override
    public boolean support(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return String.class.isAssignableFrom(type) &&
                info.getAnnotation(Choices.class) != null;
    }

    @Override
    public boolean supportArrayType(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return String[].class.isAssignableFrom(type) &&
                info.getAnnotation(Single.class) != null &&
                info.getAnnotation(Choices.class) != null;
    }

    /**
     * Creates the generator through its no-arg constructor and wraps the two reflective failures
     * as unchecked. The TreeSet sorts the choices and drops duplicates: value {"b","a"} plus
     * generated {"a","c"} gives items a, b, c.
     */
    private void addItemsToComboInputBoxFromAnnotationElement(
            ComboInputBox comboInputBox,
            TypeAndAnnotationInfo element) {
        Choices choicesAnno = element.getAnnotation(Choices.class);
        Class<? extends ChoicesGenerator> choicesGeneratorClass = choicesAnno.choicesGenerator();
        ChoicesGenerator choicesGenerator;
        try {
            choicesGenerator = choicesGeneratorClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("构造" + choicesGeneratorClass + "实例时发生错误！请检查有无空参构造函数！", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("无法访问" + choicesGeneratorClass + "的空参构造器", e);
        }
        String[] annotationChoices = choicesAnno.value();
        String[] generatedChoices = choicesGenerator.getChoices();
        Set<String> choiceSet = new TreeSet<>(Arrays.asList(annotationChoices));
        Collections.addAll(choiceSet, generatedChoices);
        comboInputBox.addItems(choiceSet.toArray(new String[0]));
    }

    @Override
    public ComboInputBox build() {
        return new ComboInputBox();
    }

    @Override
    public ComboInputBox build(final TypeAndAnnotationInfo info) {
        ComboInputBox res = build();
        res.setLabelText(getLabelText(info));
        addItemsToComboInputBoxFromAnnotationElement(res, info);
        return res;
    }

    /**
     * Unlike build(info), the element box gets no label.
     */
    @Override
    public ComboInputBox buildComponentInputBoxForArrayType(TypeAndAnnotationInfo info) {
        ComboInputBox res = build();
        addItemsToComboInputBoxFromAnnotationElement(res, info);
        return res;
    }
}

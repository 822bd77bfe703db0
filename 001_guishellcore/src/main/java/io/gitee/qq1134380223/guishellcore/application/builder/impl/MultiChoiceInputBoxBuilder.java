/*
 * Builds a box for ticking several Strings from a fixed list. It serves a String[] marked @Choices
 * but not @Single, and also serves as the per-element box of a String[][] with the same marks. The
 * static block registers one instance in the shared builder list. Both build paths fill the
 * choices through one helper that merges the annotation's values with its generator's. build(info)
 * also sets the label, while the element box is left unlabeled.
 */
package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import io.gitee.qq1134380223.guishellcore.annotation.Choices;
import io.gitee.qq1134380223.guishellcore.annotation.ChoicesGenerator;
import io.gitee.qq1134380223.guishellcore.annotation.Single;
import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.MultiChoiceInputBox;

import java.util.Arrays;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

public class MultiChoiceInputBoxBuilder implements InputBoxBuilder<MultiChoiceInputBox> {

    static {
        InputBoxBuilder.addInputBoxBuilder(new MultiChoiceInputBoxBuilder());
    }

    /**
     * The generator needs an accessible no-arg constructor, and the two reflective failures are
     * rethrown unchecked. The TreeSet sorts and de-duplicates, so value {"x","y"} and generated
     * {"y","z"} give the choices x, y, z.
     */
    private void addChoicesToMultiChoiceInputBoxFromAnnotationElement(
            MultiChoiceInputBox res,
            TypeAndAnnotationInfo element
    ) {
        Choices choicesAnno = element.getAnnotation(Choices.class);
        Class<? extends ChoicesGenerator> choicesGeneratorClass = choicesAnno.choicesGenerator();
        ChoicesGenerator choicesGenerator;
        try {
            choicesGenerator = choicesGeneratorClass.newInstance();
        } catch (InstantiationException e) {
            throw new RuntimeException("构造" + choicesGeneratorClass + "实例时发生错误！请检查有无空参构造函数", e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("无法访问" + choicesGeneratorClass + "的空参构造器", e);
        }
        String[] annotationChoices = choicesAnno.value();
        String[] generatedChoices = choicesGenerator.getChoices();
        Set<String> choiceSet = new TreeSet<>(Arrays.asList(annotationChoices));
        Collections.addAll(choiceSet, generatedChoices);
        res.addChoices(choiceSet.toArray(new String[0]));
    }

    @Override
    public MultiChoiceInputBox build() {
        return new MultiChoiceInputBox();
    }

    @Override
    public MultiChoiceInputBox build(TypeAndAnnotationInfo info) {
        MultiChoiceInputBox res = build();
        res.setLabelText(getLabelText(info));
        addChoicesToMultiChoiceInputBoxFromAnnotationElement(res, info);
        return res;
    }

    @Override
    public MultiChoiceInputBox buildComponentInputBoxForArrayType(TypeAndAnnotationInfo info) {
        MultiChoiceInputBox res = build();
        addChoicesToMultiChoiceInputBoxFromAnnotationElement(res, info);
        return res;
    }

    @Override
    public boolean support(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return String[].class.isAssignableFrom(type) &&
                info.getAnnotation(Choices.class) != null &&
                info.getAnnotation(Single.class) == null;
    }

    /**
     * A String[][] with these marks becomes an array of multi-choice boxes, one per String[]
     * element.
     */
    @Override
    public boolean supportArrayType(TypeAndAnnotationInfo info) {
        Class<?> type = info.getType();
        return String[][].class.isAssignableFrom(type) &&
                info.getAnnotation(Choices.class) != null &&
                info.getAnnotation(Single.class) == null;
    }
}

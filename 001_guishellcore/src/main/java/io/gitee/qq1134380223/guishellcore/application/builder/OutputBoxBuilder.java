/*
 * Registry of result views: loading the interface initializes JsonOutputBoxBuilder through
 * InputBoxBuilder.initialize, and callers pick the first builder whose support accepts the
 * result's runtime class.
 */
package io.gitee.qq1134380223.guishellcore.application.builder;

import io.gitee.qq1134380223.guishellcore.application.builder.impl.JsonOutputBoxBuilder;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;

public interface OutputBoxBuilder {

    /**
     * 已注册的构建器：第一个support结果类型的构建器展示结果
     */
    List<OutputBoxBuilder> outputBoxBuilders = new ArrayList<>();

    /**
     * impl中的构建器在类初始化时注册自己：首次使用outputBoxBuilders时初始化
     */
    List<Class<?>> implOutputBoxBuilders = InputBoxBuilder.initialize(JsonOutputBoxBuilder.class);

    boolean support(Class<?> clazz);

    Node build(Object obj);
}

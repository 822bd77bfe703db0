/*
 * Turns an object that is not a file, primitive, number, boolean or string into a copyable text
 * node showing its class name and pretty-printed JSON.
 */
package io.gitee.qq1134380223.guishellcore.application.builder.impl;

import cn.hutool.json.JSONUtil;

import io.gitee.qq1134380223.guishellcore.application.builder.OutputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.CopyableText;

import java.io.File;

import javafx.scene.Node;

public class JsonOutputBoxBuilder implements OutputBoxBuilder {
    static {
        // Registration happens when this class is initialized; OutputBoxBuilder initializes it on
        // the first use of outputBoxBuilders.
        outputBoxBuilders.add(new JsonOutputBoxBuilder());
    }

    /**
     * int.class is rejected by isPrimitive and Integer.class by the Number check, while arrays,
     * collections and other beans pass.
     */
    @Override
    public boolean support(Class<?> clazz) {
        // 不支持文件、原生类型、数字类型、布尔类型、字符串类型的对象，支持其他所有类型
        return !(File.class.isAssignableFrom(clazz)
                || clazz.isPrimitive()
                || Number.class.isAssignableFrom(clazz)
                || Boolean.class.isAssignableFrom(clazz)
                || String.class.isAssignableFrom(clazz));
    }

    @Override
    public Node build(Object obj) {
        CopyableText copyableText = new CopyableText();

        // obj must be non-null because getClass() is called on it.
        copyableText.setText(obj.getClass().getName() + "\n" + JSONUtil.toJsonPrettyStr(obj));

        return copyableText;
    }
}

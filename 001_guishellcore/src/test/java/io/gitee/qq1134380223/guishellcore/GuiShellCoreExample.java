/*
 * Demo JavaFX application that turns Sample.sample's parameters into input boxes, calls the method
 * reflectively and shows the result along with two live properties. Each parameter is wrapped in a
 * TypeAndAnnotationInfo and handed to the first registered builder that supports it. The call
 * button gathers values from FuncParamsInputBox in parameter order and invokes the method. It then
 * renders the return value with the first supporting output builder and refreshes the property
 * group. The tests reuse the static helpers.
 */
package io.gitee.qq1134380223.guishellcore;

import io.gitee.qq1134380223.guishellcore.annotation.Choices;
import io.gitee.qq1134380223.guishellcore.annotation.ChoicesGenerator;
import io.gitee.qq1134380223.guishellcore.annotation.Single;
import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder.TypeAndAnnotationInfo;
import io.gitee.qq1134380223.guishellcore.application.builder.OutputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.CopyableTextPropBox;
import io.gitee.qq1134380223.guishellcore.control.InputBox;
import io.gitee.qq1134380223.guishellcore.control.JsonPropBox;
import io.gitee.qq1134380223.guishellcore.control.PropBox;
import io.gitee.qq1134380223.guishellcore.exception.ShowAbleException;
import io.gitee.qq1134380223.guishellcore.layout.FuncDescBox;
import io.gitee.qq1134380223.guishellcore.layout.FuncParamsInputBox;
import io.gitee.qq1134380223.guishellcore.layout.GroupPropsBox;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * 示例：为一个函数的参数生成输入框，调用它并展示结果与对象的属性
 */
public class GuiShellCoreExample extends Application {

    /**
     * Returns its choices unsorted; merged with the annotation's "b" on tags, they appear as a, b,
     * c.
     */
    public static class Letters implements ChoicesGenerator {
        @Override
        public String[] getChoices() {
            return new String[]{"c", "a"};
        }
    }

    /**
     * 示例对象：sample的参数覆盖各类输入框
     */
    public static class Sample {
        /**
         * Count of completed sample calls, read through getCalls by the property box.
         */
        int calls;
        /**
         * Map from the most recent call, null before the first call.
         */
        Map<String, Object> last;

        /**
         * Echoes each argument under its parameter's name; the LinkedHashMap keeps parameter order
         * in the JSON output.
         */
        public Map<String, Object> sample(int count, Integer[] boxed, int[] sizes, double[] prices, boolean[] flags,
                                          @Choices({"红", "绿"}) String color,
                                          @Choices(value = {"b"}, choicesGenerator = Letters.class) String[] tags,
                                          @Single @Choices({"x", "y"}) String[] picks,
                                          @Choices({"p", "q"}) String[][] groups, int[][] matrix) {
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("count", count);
            res.put("boxed", boxed);
            res.put("sizes", sizes);
            res.put("prices", prices);
            res.put("flags", flags);
            res.put("color", color);
            res.put("tags", tags);
            res.put("picks", picks);
            res.put("groups", groups);
            res.put("matrix", matrix);
            calls++;
            last = res;
            return res;
        }

        public int getCalls() {
            return calls;
        }

        public Map<String, Object> getLast() {
            return last;
        }
    }

    /**
     * Returns the first public method named sample, inherited ones included, or throws if there is
     * none.
     */
    public static Method sampleMethod() throws NoSuchMethodException {
        for (Method method : Sample.class.getMethods()) {
            if (method.getName().equals("sample")) {
                return method;
            }
        }
        throw new NoSuchMethodException("sample");
    }

    /**
     * Adapts a reflective parameter: the instance initializer fills the protected annotatedElement
     * so getAnnotation works. Parameter names are the real ones only when compiled with
     * -parameters; otherwise they read arg0, arg1 and so on.
     */
    public static TypeAndAnnotationInfo info(Parameter parameter) {
        return new TypeAndAnnotationInfo() {
            {
                annotatedElement = parameter;
            }

            @Override
            public Class<?> getType() {
                return parameter.getType();
            }

            @Override
            public String getName() {
                return parameter.getName();
            }
        };
    }

    /**
     * 第一个support该参数的构建器生成输入框
     */
    public static InputBox buildInputBox(Parameter parameter) {
        TypeAndAnnotationInfo info = info(parameter);
        // Reading inputBoxBuilders triggers registration on first access. The first match wins, so
        // a parameter that two builders could take goes to the one registered earlier; if none
        // matches, the parameter is reported.
        for (InputBoxBuilder<?> builder : InputBoxBuilder.inputBoxBuilders) {
            if (builder.support(info)) {
                return builder.build(info);
            }
        }
        throw new IllegalArgumentException("没有支持参数" + parameter + "的构建器");
    }

    /**
     * Configures a property box to call the named public no-argument getter on object's runtime
     * class; a missing getter surfaces as NoSuchMethodException.
     */
    public static PropBox propBox(PropBox propBox, String label, Object object, String getter) throws NoSuchMethodException {
        propBox.setLabelText(label);
        propBox.setFuncObject(object);
        propBox.setMethod(object.getClass().getMethod(getter));
        return propBox;
    }

    @Override
    public void start(Stage stage) throws Exception {
        Sample sample = new Sample();
        Method method = sampleMethod();
        FuncDescBox descBox = new FuncDescBox();
        descBox.setDesc("示例函数：把各参数的值放进一个Map返回，结果以JSON展示。");
        descBox.setTextWrappingWidth(560);
        FuncParamsInputBox paramsBox = new FuncParamsInputBox();
        for (Parameter parameter : method.getParameters()) {
            paramsBox.addInputBox(buildInputBox(parameter));
        }
        GroupPropsBox propsBox = new GroupPropsBox();
        propsBox.addPropBox(propBox(new CopyableTextPropBox(), "调用次数", sample, "getCalls"));
        propsBox.addPropBox(propBox(new JsonPropBox(), "上次结果", sample, "getLast"));
        VBox resultBox = new VBox();
        Button call = new Button("调用");
        // Each click first clears the previous result or message, so only the latest is shown.
        call.setOnAction(e -> {
            resultBox.getChildren().clear();
            try {
                // getValues runs before invoke, so a ShowAbleException from an empty input reaches
                // the catch below directly. Exceptions thrown by sample itself arrive wrapped in
                // InvocationTargetException.
                Object res = method.invoke(sample, paramsBox.getValues());
                // Only the first supporting builder renders the result; if none supports it, the
                // area stays empty.
                for (OutputBoxBuilder builder : OutputBoxBuilder.outputBoxBuilders) {
                    if (builder.support(res.getClass())) {
                        resultBox.getChildren().add(builder.build(res));
                        break;
                    }
                }
                // Refreshed only after a successful call, so the count and the last result reflect
                // it.
                propsBox.refresh();
            } catch (ShowAbleException ex) {
                resultBox.getChildren().add(new Label(ex.getMessage()));
            } catch (IllegalAccessException | InvocationTargetException ex) {
                throw new RuntimeException(ex);
            }
        });
        VBox root = new VBox(10, descBox, paramsBox, call, resultBox, propsBox);
        stage.setTitle("guishellcore 示例");
        // The scroll pane lets the tall parameter list grow beyond the 640 by 720 window.
        stage.setScene(new Scene(new ScrollPane(root), 640, 720));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}

/*
 * JUnit tests for the GUI core, run against the parameters of the example's Sample.sample so that
 * each parameter index exercises one kind of input box. A JavaFX toolkit is started once, and
 * boxes are built through the example's builder lookup. The helpers walk the scene graph and fire
 * synthetic mouse clicks, so controls can be driven without a window. The tests cover builder
 * choice and registration order, value gathering, numeric validation, adding and removing array
 * elements, choice merging and generator failures. They also cover JSON output, copy mode,
 * property refresh and description wrapping.
 */
package io.gitee.qq1134380223.guishellcore;

import io.gitee.qq1134380223.guishellcore.annotation.Choices;
import io.gitee.qq1134380223.guishellcore.annotation.ChoicesGenerator;
import io.gitee.qq1134380223.guishellcore.application.builder.InputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.OutputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.JsonOutputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.MultiChoiceInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.application.builder.impl.ObjectArrayInputBoxBuilder;
import io.gitee.qq1134380223.guishellcore.control.BooleanArrayInputBox;
import io.gitee.qq1134380223.guishellcore.control.ComboInputBox;
import io.gitee.qq1134380223.guishellcore.control.CopyableText;
import io.gitee.qq1134380223.guishellcore.control.CopyableTextPropBox;
import io.gitee.qq1134380223.guishellcore.control.DoubleArrayInputBox;
import io.gitee.qq1134380223.guishellcore.control.InputBox;
import io.gitee.qq1134380223.guishellcore.control.IntArrayInputBox;
import io.gitee.qq1134380223.guishellcore.control.IntegerInputBox;
import io.gitee.qq1134380223.guishellcore.control.JsonPropBox;
import io.gitee.qq1134380223.guishellcore.control.MultiChoiceInputBox;
import io.gitee.qq1134380223.guishellcore.control.ObjectArrayInputBox;
import io.gitee.qq1134380223.guishellcore.exception.ShowAbleException;
import io.gitee.qq1134380223.guishellcore.layout.FuncDescBox;
import io.gitee.qq1134380223.guishellcore.layout.FuncParamsInputBox;
import io.gitee.qq1134380223.guishellcore.layout.GroupPropsBox;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GuiShellCoreTest {

    /**
     * Parameters of Sample.sample in declaration order: 0 count, 1 boxed, 2 sizes, 3 prices, 4
     * flags, 5 color, 6 tags, 7 picks, 8 groups, 9 matrix.
     */
    static Parameter[] parameters;

    @BeforeAll
    static void startFx() throws Exception {
        try {
            // Platform.startup throws IllegalStateException when the toolkit is already running,
            // for example after another test class started it; that case is ignored.
            Platform.startup(() -> {
            });
        } catch (IllegalStateException alreadyStarted) {
            // 工具包已启动
        }
        parameters = GuiShellCoreExample.sampleMethod().getParameters();
    }

    /**
     * Builds a fresh box on each call, so tests never share control state.
     */
    static InputBox box(int i) {
        return GuiShellCoreExample.buildInputBox(parameters[i]);
    }

    static void click(Node node) {
        // Fires a primary-button MOUSE_CLICKED event with a click count of 1 straight at the node,
        // with no stage or real mouse involved.
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, false, false, false, null));
    }

    /** 深度优先找出某类型的全部子节点 */
    static <T> List<T> all(Parent parent, Class<T> type) {
        List<T> res = new ArrayList<>();
        // The parent itself is never included, and results come in pre-order, so get(0) is the
        // first match met from the top, such as the first element box of an array box.
        for (Node child : parent.getChildrenUnmodifiable()) {
            if (type.isInstance(child)) {
                res.add(type.cast(child));
            }
            if (child instanceof Parent) {
                res.addAll(all((Parent) child, type));
            }
        }
        return res;
    }

    static Button button(Parent parent, String text) {
        // Keeps the last button with this text in depth-first order and throws
        // NoSuchElementException when there is none.
        return all(parent, Button.class).stream().filter(b -> b.getText().equals(text)).reduce((a, b) -> b).orElseThrow();
    }

    @Test
    void eachParameterGetsTheBoxOfItsTypeAndAnnotationsLabelledWithItsName() {
        // One expected box class per parameter index. Integer[], String[] with Single, String[][]
        // and int[][] all become object-array boxes and differ only in their element boxes.
        Class<?>[] expected = {IntegerInputBox.class, ObjectArrayInputBox.class, IntArrayInputBox.class,
                DoubleArrayInputBox.class, BooleanArrayInputBox.class, ComboInputBox.class, MultiChoiceInputBox.class,
                ObjectArrayInputBox.class, ObjectArrayInputBox.class, ObjectArrayInputBox.class};
        for (int i = 0; i < parameters.length; i++) {
            InputBox box = box(i);
            assertEquals(expected[i], box.getClass(), parameters[i].getName());
            // The label is child 0 because InputBox's constructor adds it before any subclass
            // initializer adds its controls.
            assertEquals(parameters[i].getName() + "：", ((Label) box.getChildren().get(0)).getText());
        }
        // 数组元素：Integer[]为整数框，@Single @Choices String[]为下拉框，int[][]为int数组框
        assertInstanceOf(IntegerInputBox.class, all(box(1), InputBox.class).get(0));
        assertInstanceOf(ComboInputBox.class, all(box(7), InputBox.class).get(0));
        assertInstanceOf(IntArrayInputBox.class, all(box(9), InputBox.class).get(0));
    }

    @Test
    void aStringMatrixWithChoicesIsAnArrayOfMultipleChoicesAsMultiChoiceIsRegisteredFirst() {
        List<InputBoxBuilder<?>> builders = InputBoxBuilder.inputBoxBuilders;
        // Seven builders, each registered once, matching the seven classes InputBoxBuilder
        // initializes.
        assertEquals(7, builders.size());
        assertEquals(7, builders.stream().map(Object::getClass).distinct().count());
        int multiChoice = builders.indexOf(builders.stream().filter(b -> b instanceof MultiChoiceInputBoxBuilder).findFirst().orElseThrow());
        int objectArray = builders.indexOf(builders.stream().filter(b -> b instanceof ObjectArrayInputBoxBuilder).findFirst().orElseThrow());
        assertTrue(multiChoice < objectArray);
        InputBox groups = box(8);
        assertInstanceOf(MultiChoiceInputBox.class, all(groups, InputBox.class).get(0));
        // The choices are p and q, so index 1 is q; the single default element then yields
        // {{"q"}}.
        all(groups, CheckBox.class).get(1).setSelected(true);
        assertArrayEquals(new String[][]{{"q"}}, (String[][]) groups.getValue());
    }

    @Test
    void paramsBoxGathersValuesTypedForTheFunctionAndClears() throws Exception {
        FuncParamsInputBox paramsBox = new FuncParamsInputBox();
        for (int i = 0; i < parameters.length; i++) {
            paramsBox.addInputBox(box(i));
        }
        // The first text field belongs to count, the first parameter.
        all(paramsBox, TextField.class).get(0).setText("42");
        Object[] values = paramsBox.getValues();
        // Every other box keeps its default: one zero element per numeric array, false for flags,
        // and the first choice for color and picks.
        assertEquals(parameters.length, values.length);
        GuiShellCoreExample.Sample sample = new GuiShellCoreExample.Sample();
        @SuppressWarnings("unchecked")
        Map<String, Object> res = (Map<String, Object>) GuiShellCoreExample.sampleMethod().invoke(sample, values);
        assertEquals(42, res.get("count"));
        assertArrayEquals(new Integer[]{0}, (Integer[]) res.get("boxed"));
        assertArrayEquals(new double[]{0}, (double[]) res.get("prices"));
        assertArrayEquals(new boolean[]{false}, (boolean[]) res.get("flags"));
        assertEquals("红", res.get("color"));
        assertArrayEquals(new String[]{"x"}, (String[]) res.get("picks"));
        // clear removes every box, leaving no values and no children.
        paramsBox.clear();
        assertEquals(0, paramsBox.getValues().length);
        assertTrue(paramsBox.getChildren().isEmpty());
    }

    @Test
    void integerBoxRefusesNonIntegersWarnsOnEmptyAndThrowsNamingTheParameter() {
        InputBox count = box(0);
        TextField field = all(count, TextField.class).get(0);
        field.setText("12");
        // "1x" is rejected, and the field reverts to "12".
        field.setText("1x");
        assertEquals("12", field.getText());
        // This text is out of int range, so it is refused as well and the value stays 12.
        field.setText("2147483648");
        assertEquals(12, count.getValue());
        // A lone minus is kept as text, but getValue still refuses it.
        field.setText("-");
        assertThrows(ShowAbleException.class, count::getValue);
        field.setText("-5");
        assertEquals(-5, count.getValue());
        field.setText("");
        // Empty text is kept and only triggers the warning label; getValue then throws with the
        // parameter's name.
        assertTrue(all(count, Label.class).stream().anyMatch(l -> l.getText().equals("请输入整数")));
        ShowAbleException e = assertThrows(ShowAbleException.class, count::getValue);
        assertEquals("请输入参数：count", e.getMessage());
    }

    @Test
    void arrayBoxAddsNumberedElementsAndKeepsAtLeastOne() {
        InputBox sizes = box(2);
        Button add = button(sizes, "➕");
        Button remove = button(sizes, "➖");
        // Two clicks on top of the initial element give three elements, labelled from 1, so the
        // third reads "3：".
        click(add);
        click(add);
        List<IntegerInputBox> elements = all(sizes, IntegerInputBox.class);
        assertEquals("3：", ((Label) elements.get(2).getChildren().get(0)).getText());
        all(elements.get(1), TextField.class).get(0).setText("7");
        // Untouched elements still read 0, so only the middle one shows 7.
        assertArrayEquals(new int[]{0, 7, 0}, (int[]) sizes.getValue());
        // Three removals from three elements still leave one, because the box keeps at least one
        // element.
        click(remove);
        click(remove);
        click(remove);
        assertArrayEquals(new int[]{0}, (int[]) sizes.getValue());
        // 按钮始终在最后，删除不会误删它
        assertEquals(add.getParent(), ((Parent) sizes.getChildren().get(1)).getChildrenUnmodifiable().get(2));
        // Adding still works after the removals, giving two elements.
        click(add);
        assertEquals(2, ((int[]) sizes.getValue()).length);
    }

    @Test
    void choicesMergeAnnotationAndGeneratorSortedAndChooseOneOrSeveral() {
        InputBox color = box(5);
        // Items come from the annotation alone, and the first is preselected, so the value is 红
        // without any user action.
        assertEquals(List.of("红", "绿"), all(color, ComboBox.class).get(0).getItems());
        assertEquals("红", color.getValue());
        InputBox tags = box(6);
        List<CheckBox> choices = all(tags, CheckBox.class);
        // The annotation's b and the generator's c and a are merged and sorted into a, b, c.
        assertEquals(List.of("a", "b", "c"), choices.stream().map(CheckBox::getText).toList());
        choices.get(2).setSelected(true);
        choices.get(0).setSelected(true);
        // c is ticked before a, yet the value follows display order, giving a then c.
        assertArrayEquals(new String[]{"a", "c"}, (String[]) tags.getValue());
    }

    /**
     * Its only constructor takes a String, so there is no no-argument constructor to instantiate
     * it with.
     */
    public static class NeedsArgument implements ChoicesGenerator {
        public NeedsArgument(String arg) {
        }

        @Override
        public String[] getChoices() {
            return new String[0];
        }
    }

    /**
     * Target method whose parameter carries that generator.
     */
    public void needsArgument(@Choices(choicesGenerator = NeedsArgument.class) String choice) {
    }

    @Test
    void aGeneratorWithoutANoArgumentConstructorIsNamed() throws Exception {
        Method method = getClass().getMethod("needsArgument", String.class);
        // Building must fail with a RuntimeException whose message names the generator class and
        // mentions the missing no-argument constructor.
        RuntimeException e = assertThrows(RuntimeException.class, () -> GuiShellCoreExample.buildInputBox(method.getParameters()[0]));
        assertTrue(e.getMessage().contains(NeedsArgument.class.getName()) && e.getMessage().contains("空参构造函数"), e.getMessage());
    }

    @Test
    void resultIsShownAsClassNameAndPrettyJsonByTheFirstSupportingBuilder() {
        Map<String, Object> result = Map.of("k", 1);
        OutputBoxBuilder builder = OutputBoxBuilder.outputBoxBuilders.stream()
                .filter(b -> b.support(result.getClass())).findFirst().orElseThrow();
        assertInstanceOf(JsonOutputBoxBuilder.class, builder);
        Text text = all((Parent) builder.build(result), Text.class).get(0);
        // Expected output: the runtime class name, a newline, then JSON indented by four spaces.
        assertEquals(result.getClass().getName() + "\n{\n    \"k\": 1\n}", text.getText());
        // The JSON builder must decline plain strings, numbers, booleans, files and primitive
        // types.
        for (Class<?> refused : new Class<?>[]{String.class, Integer.class, Double.class, Boolean.class, File.class, int.class}) {
            assertFalse(builder.support(refused), refused.getName());
        }
    }

    @Test
    void copyModeShowsAReadOnlyAreaSizedToTheLinesUntilExit() {
        CopyableText copyableText = new CopyableText();
        copyableText.setText("a\nb\nc");
        Text text = all(copyableText, Text.class).get(0);
        // Clicking the text enters copy mode: a read-only text area with one row per line, three
        // here.
        click(text);
        TextArea area = all(copyableText, TextArea.class).get(0);
        assertFalse(area.isEditable());
        assertEquals(3, area.getPrefRowCount());
        assertEquals("a\nb\nc", area.getText());
        click(button(copyableText, "退出复制模式"));
        // Leaving copy mode restores the Text node as the only child.
        assertEquals(List.of(text), copyableText.getChildren());
    }

    @Test
    void groupRefreshesEachPropertyFromItsGetterWithASeparatorEach() throws Exception {
        GuiShellCoreExample.Sample sample = new GuiShellCoreExample.Sample();
        GroupPropsBox group = new GroupPropsBox();
        group.addPropBox(GuiShellCoreExample.propBox(new CopyableTextPropBox(), "调用次数", sample, "getCalls"));
        group.addPropBox(GuiShellCoreExample.propBox(new JsonPropBox(), "上次结果", sample, "getLast"));
        // Two property boxes yield four children, a separator accompanying each.
        assertEquals(4, group.getChildren().size());
        // The package-private fields are set directly to simulate calls without invoking sample.
        sample.calls = 3;
        sample.last = Map.of("k", "v");
        group.refresh();
        // Texts inside Labels are the property labels, so filtering them out leaves the shown
        // values.
        List<Text> texts = all(group, Text.class).stream().filter(t -> !(t.getParent() instanceof Label)).toList();
        assertEquals("3", texts.get(0).getText());
        assertTrue(texts.get(1).getText().startsWith(sample.last.getClass().getName() + "\n{"));
    }

    @Test
    void aFailingGetterNamesThePropertyAndMethod() throws Exception {
        // A getter on an empty list throws however it is invoked, since every index is out of
        // range and a missing argument is rejected.
        Method getter = List.class.getMethod("get", int.class);
        CopyableTextPropBox propBox = new CopyableTextPropBox();
        propBox.setLabelText("属性");
        propBox.setMethod(getter);
        propBox.setFuncObject(List.of());
        RuntimeException e = assertThrows(RuntimeException.class, propBox::refresh);
        // The expected message shows the label with a trailing colon, followed by the getter's
        // toString.
        assertEquals("刷新属性属性：时发生异常:可能存在问题的方法为：" + getter, e.getMessage());
    }

    @Test
    void descriptionIsShownWrappedAtTheWidth() {
        FuncDescBox descBox = new FuncDescBox();
        descBox.setDesc("示例函数");
        descBox.setTextWrappingWidth(200);
        Text text = all(descBox, Text.class).get(0);
        assertEquals("示例函数", text.getText());
        // The width set on the box is passed to the Text as its wrapping width.
        assertEquals(200, text.getWrappingWidth());
    }
}

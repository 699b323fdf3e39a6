// Stand-in for Minecraft's TextFieldWidget (class_342): one line of text with a length limit, a
// placeholder and a change listener. The console's type command sets the text of the focused one.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Sets the text, cut to the length limit, and tells the listener. */
    public void method_1852(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (changedListener != null) changedListener.accept(text);
    }

    public void method_1863(Consumer<String> listener) {
        changedListener = listener;
    }

    public String method_1882() {
        return text;
    }

    @Override
    protected String label() {
        return "text field \"" + text + "\"" + (text.isEmpty() && placeholder != null ? " (" + placeholder.getString() + ")" : "");
    }
}

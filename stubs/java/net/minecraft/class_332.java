// Stand-in for Minecraft's DrawContext (class_332): records what is drawn, with positions passed through
// its matrix, and the widgets rendered, for the console to print. Nothing is rasterised. Colours are
// ARGB: text whose alpha is 0 is not drawn, as in the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final int width;
    private final int height;
    private final Matrix3x2fStack matrices = new Matrix3x2fStack(16);
    /** What was drawn, one line each, in order. */
    public final List<String> drawn = new ArrayList<>();
    /** The text drawn, in order. */
    public final List<String> texts = new ArrayList<>();
    /** The widgets rendered, in order. */
    public final List<class_339> widgets = new ArrayList<>();

    public class_332(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int method_51421() {
        return width;
    }

    public int method_51443() {
        return height;
    }

    public Matrix3x2fStack method_51448() {
        return matrices;
    }

    private String at(int x, int y) {
        Vector2f position = matrices.transformPosition(x, y, new Vector2f());
        return Math.round(position.x) + "," + Math.round(position.y);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        drawn.add("fill " + at(x1, y1) + " to " + at(x2, y2) + String.format(" #%08x", color));
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        if (color >>> 24 == 0) return;
        texts.add(text);
        // Only a record is kept, with no shadow drawn, though the game's method_25303 draws the
        // text with a shadow.
        drawn.add("text \"" + text + "\" at " + at(x, y) + String.format(" #%08x", color));
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    /**
     * No item model is drawn here, only the item's registry id is recorded.
     */
    public void method_51427(class_1799 stack, int x, int y) {
        drawn.add("item " + class_7923.field_41178.method_10221(stack.method_7909()) + " at " + at(x, y));
    }

    public void widget(class_339 widget) {
        widgets.add(widget);
    }
}

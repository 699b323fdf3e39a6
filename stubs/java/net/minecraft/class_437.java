// Stand-in for Minecraft's Screen (class_437): a title, a size, the drawables its init adds, and the
// focused element. Rendering draws every drawable in the order added.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_4068 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_310 field_22787;
    protected class_327 field_22793;
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        field_22785 = title;
    }

    public class_2561 title() {
        return field_22785;
    }

    /** Opened, or resized, at the given window size. */
    public final void open(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_41843();
    }

    /** Screens add their widgets here. */
    protected void method_25426() {
    }

    /**
     * Only the drawable list keeps the child here; the game's Screen also adds it to its children
     * and selectables.
     */
    protected <T extends class_4068 & class_364> T method_37063(T child) {
        drawables.add(child);
        return child;
    }

    protected void method_41843() {
        drawables.clear();
        focused = null;
        method_25426();
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(drawables)) drawable.method_25394(graphics, mouseX, mouseY, delta);
    }

    /** Once a tick; screens that change over time override it. */
    public void method_25393() {
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    protected void method_48265(class_364 element) {
        focused = element;
    }

    public class_364 focused() {
        return focused;
    }

    /** A click on a widget: a button is pressed, any other widget takes the focus. */
    public void click(class_339 widget) {
        for (class_4068 drawable : drawables) {
            if (drawable instanceof class_4265<?> list) list.focusEntryOf(widget);
        }
        if (widget instanceof class_4185 button) button.click();
        else if (widget.field_22763) focused = widget;
    }
}

// Stand-in for Minecraft's ElementListWidget (class_4265): a scrolling list of entries. It renders every
// entry, one row under the other, each row itemHeight tall and the row width wide, centred in the list.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> implements class_4068, class_364 {
    protected final class_310 client;
    private final int width;
    private final int height;
    private final int top;
    private final int itemHeight;
    private int x;
    private double scroll;
    private final List<E> entries = new ArrayList<>();
    private E focused;

    public class_4265(class_310 client, int width, int height, int top, int itemHeight) {
        this.client = client;
        this.width = width;
        this.height = height;
        this.top = top;
        this.itemHeight = itemHeight;
    }

    public int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public void method_25314(Collection<E> replacement) {
        entries.clear();
        entries.addAll(replacement);
        focused = null;
    }

    public List<E> method_25396() {
        return entries;
    }

    public int method_25322() {
        return 220;
    }

    public int method_25368() {
        return width;
    }

    public class_364 method_25399() {
        return focused;
    }

    public E method_25336() {
        return focused;
    }

    /** The entry that holds the element, focused when one of its children is clicked. */
    public void focusEntryOf(class_364 element) {
        entries.stream().filter(entry -> entry.method_25396().contains(element)).findFirst().ifPresent(entry -> focused = entry);
    }

    public double method_44387() {
        return scroll;
    }

    /** Kept between 0 and the height of the rows that do not fit. */
    public void method_44382(double amount) {
        scroll = Math.max(0, Math.min(amount, Math.max(0, entries.size() * itemHeight + 4 - height)));
    }

    public void method_46421(int x) {
        this.x = x;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        int rowWidth = method_25322();
        int left = x + (width - rowWidth) / 2;
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = top + 4 + i * itemHeight - (int) scroll;
            // Every row gets hovered false here, whereas the game works it out from the mouse
            // position.
            entries.get(i).method_25343(graphics, i, rowTop, left, rowWidth, itemHeight - 4, mouseX, mouseY, false, delta);
        }
    }

    /** One row of the list. */
    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        public abstract void method_25343(class_332 graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();
    }
}

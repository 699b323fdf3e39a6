// Stand-in for Minecraft's OptionListWidget (class_353): the rows of an options screen, each holding one
// or two widgets side by side.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_353 extends class_4265<class_353.WidgetRow> {
    public class_353(class_310 client, int width, int height, int top) {
        super(client, width, height, top, 25);
    }

    /** Adds a row with first on the left and, when given, second on the right. */
    public void method_20407(class_339 first, class_339 second) {
        method_25321(new WidgetRow(first, second));
    }

    @Override
    public int method_25322() {
        return 310;
    }

    static final class WidgetRow extends class_4265.class_4266<WidgetRow> {
        private final List<class_339> widgets = new ArrayList<>();

        WidgetRow(class_339 first, class_339 second) {
            widgets.add(first);
            if (second != null) widgets.add(second);
        }

        @Override
        public void method_25343(class_332 graphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float delta) {
            for (int i = 0; i < widgets.size(); i++) {
                class_339 widget = widgets.get(i);
                widget.method_46421(left + i * 160);
                widget.method_46419(top);
                widget.method_25358(150);
                widget.method_25394(graphics, mouseX, mouseY, delta);
            }
        }

        @Override
        public List<? extends class_364> method_25396() {
            return widgets;
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return widgets;
        }
    }
}

// Stand-in for Minecraft's GameOptionsScreen (class_4667): an options list that the screen's own
// method_60325 fills, under the title, with Done returning to the parent.
package net.minecraft;

/**
 * Places the list and Done button at fixed coordinates, whereas the game arranges them in a
 * header-and-footer layout.
 */
public abstract class class_4667 extends class_437 {
    protected final class_437 parent;
    protected final class_315 options;
    protected class_353 field_51824;

    public class_4667(class_437 parent, class_315 options, class_2561 title) {
        super(title);
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        field_51824 = method_37063(new class_353(field_22787, field_22789, field_22790 - 64, 32));
        method_60325();
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 27, 200, 20).method_46431());
    }

    protected abstract void method_60325();

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 12, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}

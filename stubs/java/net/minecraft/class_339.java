// Stand-in for Minecraft's ClickableWidget (class_339): a widget with a message, a tooltip, a position
// and an active flag. Rendering records it in the draw context, where the console numbers it.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364, class_6379 {
    public boolean field_22763 = true;
    protected int x;
    protected int y;
    protected int width;
    protected int height;
    protected class_2561 message;
    private class_7919 tooltip;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25358(int width) {
        this.width = width;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        graphics.widget(this);
    }

    /** The label as the console prints it: message, (inactive) and tooltip. */
    public String describe() {
        return label() + (field_22763 ? "" : " (inactive)") + (tooltip != null ? " — " + tooltip.text().getString() : "");
    }

    protected String label() {
        return message.getString();
    }
}

// Stand-in for Minecraft's TitleScreen (class_442): shown with no world; the console's world, join and
// open commands lead on from it.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43471("narrator.screen.title"));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        // The game draws a logo and buttons; this draws only the title.
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, field_22790 / 4, 0xFFFFFFFF);
    }
}

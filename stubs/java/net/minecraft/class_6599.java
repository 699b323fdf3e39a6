// Stand-in for Minecraft's KeybindsScreen (class_6599): each key binding under its category with the key
// it is on; Done returns to the parent.
package net.minecraft;

public class class_6599 extends class_437 {
    private final class_437 parent;
    private final class_315 options;

    public class_6599(class_437 parent, class_315 options) {
        super(class_2561.method_43471("controls.keybinds.title"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 8, 0xFFFFFFFF);
        int y = 30;
        String category = null;
        for (class_304 binding : options.keyBindings) {
            if (!binding.category().equals(category)) {
                category = binding.category();
                graphics.method_27534(field_22793, class_2561.method_43471(category), field_22789 / 2, y, 0xFFFFFFFF);
                y += 14;
            }
            // The key shows as its code's character, whereas the game shows the key's localized
            // name; only the unbound key is translated here.
            graphics.method_25303(field_22793, class_2561.method_43471(binding.translationKey()).getString() + ": "
                    + (binding.code() < 0 ? class_2561.method_43471("key.keyboard.unknown").getString() : String.valueOf((char) binding.code())),
                    20, y, 0xFFFFFFFF);
            y += 12;
        }
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }
}

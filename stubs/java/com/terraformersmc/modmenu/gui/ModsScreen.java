// Stand-in for Mod Menu's list of mods: a row for each mod on the class path, whose settings button opens
// the screen its modmenu entrypoint makes; Done returns to the screen it was opened from.
package com.terraformersmc.modmenu.gui;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/**
 * Only one settings button per mod and a Done button, unlike Mod Menu's screen, which has a
 * searchable list and mod details.
 */
public final class ModsScreen extends class_437 {
    private final class_437 parent;

    public ModsScreen(class_437 parent) {
        super(class_2561.method_43470("Mods"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int y = 32;
        for (FabricLoader.Mod mod : FabricLoader.getInstance().mods()) {
            ConfigScreenFactory<?> factory = FabricLoader.getInstance().entrypoints(mod, "modmenu", ModMenuApi.class).stream()
                    .map(ModMenuApi::getModConfigScreenFactory).filter(f -> f != null).findFirst().orElse(null);
            class_4185 button = method_37063(class_4185.method_46430(
                    class_2561.method_43470(mod.name() + " settings"),
                    pressed -> field_22787.method_1507(factory.create(this))).method_46434(field_22789 / 2 - 100, y, 200, 20).method_46431());
            button.field_22763 = factory != null;
            y += 24;
        }
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), pressed -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 28, 200, 20).method_46431());
    }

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

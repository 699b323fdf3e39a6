/*
 * Offers three fixed profile templates. Each button adds a new profile by that name, applies the
 * template's settings, makes it the active profile and saves. After a successful save the screen
 * returns to its parent; if the save fails or the config throws IllegalArgumentException, the
 * message area near the bottom shows the error instead of the hint.
 */
package com.quatenor.client.gui;

import com.quatenor.client.QuateNorClient;
import com.quatenor.config.QuateNorConfig;
import com.quatenor.config.QuateNorProfile;
import com.quatenor.config.WeaponSelection;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Choice of profile templates. */
final class PresetScreen extends class_437 {
    private final class_437 parent;
    /**
     * Null until a save fails or profile creation throws; once set it replaces the hint text.
     */
    private class_2561 error;

    PresetScreen(class_437 parent) { super(class_2561.method_43471("quatenor.profile.preset")); this.parent = parent; }

    @Override
    protected void method_25426() {
        final int w = Math.min(320, field_22789 - 24), x = (field_22789 - w) / 2;
        final String[] names = {"Survival", "PvP", "Modpack"};
        for (int i = 0; i < names.length; i++) {
            final var name = names[i];
            method_37063(class_4185.method_46430(class_2561.method_43470(name), button -> {
                try {
                    final QuateNorConfig config = QuateNorClient.config();
                    final QuateNorProfile p = config.addProfile(name, false);
                    // Every template turns cooldown off, only PvP turns blocks off, and Modpack
                    // also puts the axes category into the third slot (index 2).
                    p.setCooldown(false);
                    p.setBlocks(!name.equals("PvP"));
                    if (name.equals("Modpack")) p.setSlot(2, WeaponSelection.category("axes"));
                    config.activateProfile(p.id());
                    if (QuateNorClient.saveConfig()) method_25419(); else error = class_2561.method_43471("quatenor.save_failed");
                } catch (IllegalArgumentException e) { error = class_2561.method_43470(e.getMessage()); }
            }).method_46434(x, 54 + i * 28, w, 20).method_46431());
        }
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> method_25419()).method_46434(x, field_22790 - 28, w, 20).method_46431());
    }

    @Override public void method_25394(class_332 g, int mouseX, int mouseY, float delta) { super.method_25394(g, mouseX, mouseY, delta); CompatText.center(g, field_22789 / 2, 12, field_22785); CompatText.between(g, error != null ? error : class_2561.method_43471("quatenor.preset.hint"), 12, field_22789 - 12, field_22790 - 64, field_22790 - 36); }
    @Override public void method_25419() { field_22787.method_1507(parent); }
}

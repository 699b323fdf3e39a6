// Stand-in for Mod Menu's ModMenuApi: a mod's modmenu entrypoint, asked for its settings screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    /** A mod without settings keeps this, and Mod Menu shows no settings button for it. */
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return null;
    }
}

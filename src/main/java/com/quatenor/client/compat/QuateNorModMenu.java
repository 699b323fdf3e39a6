/*
 * Registers the settings screen with Mod Menu: its config-screen factory builds a QuateNorScreen
 * over whatever parent screen Mod Menu passes in.
 */
package com.quatenor.client.compat;

import com.quatenor.client.gui.QuateNorScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

public final class QuateNorModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return QuateNorScreen::new;
    }
}

/*
 * Loads the settings file at start-up, moving it aside when unreadable or copying it when
 * migrated, then registers five key bindings and an end-of-tick handler. All settings live in one
 * static config that other classes read through config(). Each change is followed by saveConfig(),
 * which writes to CONFIG_PATH unless canSave was cleared because an existing file could not be
 * preserved. Each tick, the handler updates the server scope, runs QuateNorHud.tick and then
 * handles key presses, acting on them only while field_1724 is set and field_1755 is null.
 * importSettings swaps the whole config after copying the current file aside.
 */
package com.quatenor.client;

import com.quatenor.client.gui.QuateNorScreen;
import com.quatenor.config.QuateNorConfig;
import com.quatenor.config.WeaponSelection;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_746;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client bootstrap: owns persistence and the local player's input. */
public final class QuateNorClient implements ClientModInitializer {
    private static final Logger LOGGER = LoggerFactory.getLogger("quatenor");

    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("quatenor.json");
    private static QuateNorConfig config = new QuateNorConfig();
    /**
     * Cleared only when a backup of an existing file fails. Once false, saveConfig and
     * importSettings refuse to write for the rest of the session, so the unbacked original stays
     * on disk untouched.
     */
    private static boolean canSave = true;

    public static class_304 openMenuKey;
    public static class_304 toggleKey;
    public static class_304 addHeldKey;
    public static class_304 toggleStatusKey;
    public static class_304 cycleProfileKey;

    /**
     * Server key last passed to connectServer, or null when there is no field_1724 or
     * method_1558() is null. It is compared each tick so that connectServer and a save run only
     * when the key changes.
     */
    private static String serverContext;

    @Override
    public void onInitializeClient() {
        try {
            // If loading throws, config keeps the default instance from its field initializer.
            config = QuateNorConfig.load(CONFIG_PATH);
        } catch (IOException e) {
            LOGGER.error("Cannot load QuateNor settings; using defaults", e);
            // Preserve damaged files before any later save can overwrite them.
            if (java.nio.file.Files.exists(CONFIG_PATH)) {
                try {
                    // The timestamped name keeps earlier broken copies from being replaced. After
                    // a successful move nothing is left at CONFIG_PATH, so the save below writes
                    // the defaults as a fresh file.
                    java.nio.file.Files.move(CONFIG_PATH,
                            CONFIG_PATH.resolveSibling("quatenor.broken-" + System.currentTimeMillis() + ".json"));
                } catch (IOException backupFailure) {
                    // No trusted backup of the original exists, so never overwrite it.
                    canSave = false;
                    LOGGER.error("Cannot preserve the original config; saving is disabled for this session", backupFailure);
                }
            }
        }

        // The random UUID in the backup name gives each migration its own copy rather than reusing
        // one file name.
        if (config.migratedLegacy() && java.nio.file.Files.exists(CONFIG_PATH)) {
            try {
                java.nio.file.Files.copy(CONFIG_PATH,
                        CONFIG_PATH.resolveSibling(
                                "quatenor.before-1.2-" + java.util.UUID.randomUUID() + ".json"));
            } catch (IOException e) {
                // The original file is the only recovery copy. Preserve it and refuse to
                // replace it with an unverified migration this session.
                canSave = false;
                LOGGER.error("Cannot back up the pre-1.2 settings; saving disabled to preserve them", e);
            }
        }
        // Writes the loaded or default config straight back, so a migrated or newly defaulted file
        // is persisted; it does nothing when canSave is false.
        saveConfig();

        String category = "key.categories.quatenor";
        // Only the menu and toggle bindings name a specific default key; the other three share
        // class_3675.field_16237 as their default.
        openMenuKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.quatenor.menu", class_3675.method_15981("key.keyboard.semicolon").method_1444(), category));
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.quatenor.toggle", class_3675.method_15981("key.keyboard.apostrophe").method_1444(), category));
        addHeldKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.quatenor.add_held", class_3675.field_16237.method_1444(), category));
        toggleStatusKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.quatenor.toggle_status", class_3675.field_16237.method_1444(), category));
        cycleProfileKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.quatenor.cycle_profile", class_3675.field_16237.method_1444(), category));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Scope the active profile to the current server before input and HUD.
            String server = client.field_1724 != null && client.method_1558() != null
                    ? QuateNorConfig.serverKey(client.method_1558().field_3761) : null;
            // Objects.equals treats two nulls as equal, so remaining outside a server does not
            // trigger a save on every tick.
            if (!Objects.equals(serverContext, server)) {
                config.connectServer(server);
                serverContext = server;
                saveConfig();
            }
            QuateNorHud.tick(client);
            // The field_1724 and field_1755 check runs inside the loop, so presses counted while a
            // screen is open pass through the loop without any effect.
            while (toggleKey.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    config.setEnabled(!config.enabled());
                    // The toggle has already changed in memory, so on a failed write the notice
                    // reports the failure instead of the new state.
                    boolean saved = saveConfig();
                    notify(saved ? enabledLabel() : class_2561.method_43471("quatenor.save_failed"));
                }
            }
            while (addHeldKey.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    notify(addHeldItem());
                }
            }
            while (toggleStatusKey.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    config.setOption(
                            QuateNorConfig.Option.STATUS, !config.showStatus());
                    boolean saved = saveConfig();
                    notify(saved
                            ? class_2561.method_43469("quatenor.status",
                                    class_2561.method_43471(config.showStatus() ? "options.on" : "options.off"))
                            : class_2561.method_43471("quatenor.save_failed"));
                }
            }
            while (cycleProfileKey.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) {
                    config.cycleProfile();
                    boolean saved = saveConfig();
                    notify(saved
                            ? class_2561.method_43469("quatenor.profile.active", config.activeProfile().name())
                            : class_2561.method_43471("quatenor.save_failed"));
                }
            }
            while (openMenuKey.method_1436()) {
                if (client.field_1724 != null && client.field_1755 == null) client.method_1507(new QuateNorScreen(null));
            }
        });
    }

    private static void notify(class_2561 text) {
        class_310.method_1551().field_1705.method_1758(text, false);
    }

    public static QuateNorConfig config() {
        return config;
    }

    /** Adds the held item by its id. */
    public static class_2561 addHeldItem() {
        return addHeldItem(false);
    }

    /**
     * With exact set, the stack's fingerprint is stored, and this fails with quatenor.exact.failed
     * when none can be made. Otherwise only the item id is stored. Settings are saved only when
     * the selection was added.
     */
    public static class_2561 addHeldItem(boolean exact) {
        class_746 player = class_310.method_1551().field_1724;
        if (player == null) return class_2561.method_43471("quatenor.add_held.no_world");
        class_1799 held = player.method_6047();
        if (held.method_7960()) return class_2561.method_43471("quatenor.add_held.empty");

        java.util.Optional<WeaponSelection> captured =
                exact ? WeaponMatcher.exactSelection(held) : java.util.Optional.of(WeaponSelection.item(WeaponMatcher.id(held)));
        if (captured.isEmpty()) return class_2561.method_43471("quatenor.exact.failed");
        // A failed write turns ADDED into the save_failed message, although the selection stays in
        // the in-memory config.
        return switch (config.addSelection(captured.get())) {
            case ADDED -> saveConfig()
                    ? class_2561.method_43469("quatenor.add_held.success", held.method_7964())
                    : class_2561.method_43471("quatenor.save_failed");
            case ALREADY_SELECTED -> class_2561.method_43471("quatenor.selection.duplicate");
            // MAX_ITEMS here only fills in the message. The limit itself is decided by addSelection.
            case FULL -> class_2561.method_43469("quatenor.limit", QuateNorConfig.MAX_ITEMS);
            // INVALID reuses the empty-hand message.
            case INVALID -> class_2561.method_43471("quatenor.add_held.empty");
        };
    }

    public static void activateProfile(String id) {
        // The switch takes effect in memory whether or not the following saveConfig succeeds.
        config.activateProfile(id);
        saveConfig();
    }

    /** Replaces the current settings after preserving a pre-import snapshot. */
    public static void importSettings(QuateNorConfig replacement) throws IOException {
        // Checked first, so nothing is copied or written while the current file is known to be
        // unpreserved.
        if (!canSave) throw new IOException("Saving is disabled; the current configuration could not be preserved");
        if (java.nio.file.Files.exists(CONFIG_PATH)) {
            java.nio.file.Files.copy(CONFIG_PATH,
                    CONFIG_PATH.resolveSibling("quatenor.before-import-" + java.util.UUID.randomUUID() + ".json"));
        }
        // Saved before the assignment, so if save throws, the old config stays active, though the
        // pre-import copy may already exist.
        replacement.save(CONFIG_PATH);
        config = replacement;
        // The replacement starts without server scope, so it is connected to the server remembered
        // from the last tick.
        config.connectServer(serverContext);
    }

    public static boolean saveConfig() {
        // Returns false both when saving is disabled and when the write throws; callers use the
        // result to pick the save_failed message.
        if (!canSave) return false;
        try {
            config.save(CONFIG_PATH);
            return true;
        } catch (IOException e) {
            LOGGER.error("Cannot save QuateNor settings", e);
            return false;
        }
    }

    public static class_2561 enabledLabel() {
        return class_2561.method_43469("quatenor.enabled",
                class_2561.method_43471(config.enabled() ? "options.on" : "options.off"));
    }

}

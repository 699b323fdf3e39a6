/*
 * Each test starts a new Game and so an empty game directory, may seed config/quatenor.json, plays
 * one script, then checks the transcript and the saved settings. Transcript checks match exact
 * substrings, echoed "> command" lines included, so they also fix the order of output.
 */
package com.quatenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** The start and the five hotkeys, played in the stand-in game. */
class HotkeysTest {
    private final Game game;

    HotkeysTest() throws Exception {
        game = new Game();
    }

    @Test
    void startMigratesSchemaOneAndListsTheKeyBindings() throws Exception {
        Files.createDirectories(game.dir.resolve("config"));
        String legacy = "{\"enabled\": true, \"items\": [\"minecraft:stick\", \"minecraft:iron_axe\"]}";
        Files.writeString(game.configFile(), legacy);
        // Enters a world, presses semicolon to open the settings, clicks button 11 and prints the
        // current screen, which is expected to be the key binding list.
        String out = game.run("world\nkey key.keyboard.semicolon\nclick 11\nscreen\n");

        try (var files = Files.list(game.dir.resolve("config"))) {
            // The legacy text must survive byte for byte in a backup named quatenor.before-1.2-…;
            // orElseThrow fails the test when no such file exists.
            assertEquals(legacy, Files.readString(files.filter(f -> f.getFileName().toString().startsWith("quatenor.before-1.2-"))
                    .findFirst().orElseThrow()));
        }
        assertEquals(2, game.config().get("schemaVersion").getAsInt());
        // The first profile must be the active one, and the two legacy items go, in their original
        // order, into slots 0 and 1 of the survival profile.
        var migrated = game.config().getAsJsonArray("profiles").get(0).getAsJsonObject();
        assertEquals(game.config().get("activeProfile").getAsString(), migrated.get("id").getAsString());
        assertEquals("Migrated settings", migrated.get("name").getAsString());
        assertEquals("minecraft:stick", game.slot("survival", 0).get("value").getAsString());
        assertEquals("minecraft:iron_axe", game.slot("survival", 1).get("value").getAsString());
        // A text block strips common indentation and ends with a newline, so every listed line
        // must appear exactly and in this order. The second argument prints the whole transcript
        // on failure.
        assertTrue(out.contains("""
                screen: Key Binds
                  text: Key Binds
                  text: QuateNor
                  text: Open QuateNor settings: ;
                  text: Toggle attack protection: '
                  text: Protect the held item: Not Bound
                  text: Show or hide the status line: Not Bound
                  text: Next profile: Not Bound
                """), out);
    }

    @Test
    void startMovesADamagedFileAsideAndSavesTheDefaults() throws Exception {
        Files.createDirectories(game.dir.resolve("config"));
        // The text declares schema 2 but is cut off inside a literal, so it cannot be parsed as
        // JSON at all.
        String damaged = "{\"schemaVersion\": 2, \"enabled\": tru";
        Files.writeString(game.configFile(), damaged);
        // Quitting at once is enough, because the damaged file is moved and the defaults are
        // written at start, before any world exists.
        game.run("quit\n");

        try (var files = Files.list(game.dir.resolve("config"))) {
            assertEquals(damaged, Files.readString(files.filter(f -> f.getFileName().toString().startsWith("quatenor.broken-"))
                    .findFirst().orElseThrow()));
        }
        assertEquals(2, game.config().get("schemaVersion").getAsInt());
        assertEquals("survival", game.config().get("activeProfile").getAsString());
    }

    @Test
    void toggleTurnsProtectionOffAndSaves() throws Exception {
        String out = game.run("world\nkey key.keyboard.apostrophe\n");
        assertTrue(out.contains("overlay: Attack protection: OFF"), out);
        assertFalse(game.config().get("enabled").getAsBoolean());
    }

    @Test
    void addHeldFillsTheFirstFreeSlotOnce() throws Exception {
        // A second press with the same stick must be refused, and holding air counts as an empty
        // hand.
        String out = game.run("""
                world
                hold minecraft:stick
                key key.quatenor.add_held
                key key.quatenor.add_held
                hold minecraft:air
                key key.quatenor.add_held
                """);
        assertTrue(out.contains("""
                > key key.quatenor.add_held
                overlay: Stick is now protected
                > key key.quatenor.add_held
                overlay: That is already selected in this profile
                > hold minecraft:air
                > key key.quatenor.add_held
                overlay: Your hand is empty
                """), out);
        // Slot 2 is the first free slot of the default survival profile, and the refused second
        // press adds no copy.
        assertEquals("minecraft:stick", game.slot("survival", 2).get("value").getAsString());
    }

    @Test
    void statusHotkeyHidesTheStatusLine() throws Exception {
        String out = game.run("world\nkey key.quatenor.toggle_status\nhud\n");
        assertTrue(out.contains("overlay: Status line: OFF"), out);
        assertFalse(out.contains("Attack protection"), out);
    }

    @Test
    void cycleHotkeyNamesTheNextProfile() throws Exception {
        String out = game.run("world\nkey key.quatenor.cycle_profile\n");
        assertTrue(out.contains("overlay: Active profile: PvP"), out);
    }

    @Test
    void menuHotkeyOpensTheSettingsInAWorldOnly() throws Exception {
        // The first press comes before any world, so the title screen stays; the same press after
        // world opens the settings.
        String out = game.run("key key.keyboard.semicolon\nscreen\nworld\nkey key.keyboard.semicolon\nscreen\n");
        assertTrue(out.contains("> key key.keyboard.semicolon\n> screen\nscreen: Title Screen"), out);
        assertTrue(out.contains("> world\n> key key.keyboard.semicolon\n> screen\nscreen: QuateNor Settings"), out);
    }
}

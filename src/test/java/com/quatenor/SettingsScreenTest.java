/*
 * Drives the settings through numbered clicks, where click n presses the control printed as [n] on
 * the current screen, then checks the printed screens and the saved file. The numbers follow each
 * screen's layout, so adding or reordering a control shifts the numbers used here. Several tests
 * split the transcript at an echoed command so that only later output is checked.
 */
package com.quatenor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.quatenor.config.QuateNorConfig;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The settings screen's pages, the slot editor and item picker, and the other ways in. */
class SettingsScreenTest {
    private final Game game;

    SettingsScreenTest() throws Exception {
        game = new Game();
    }

    @Test
    void generalOptionResetsAndOpensKeyBinds() throws Exception {
        // Click 9 turns mining with weapons off, click 10 resets the general options back to ON,
        // and click 11 opens the key binding list.
        String out = game.run("world\nkey key.keyboard.semicolon\nclick 9\nscreen\nclick 10\nscreen\nclick 11\nscreen\n");
        assertTrue(out.contains("[9] Mine with weapons: OFF"), out);
        assertTrue(out.contains("> click 10\n> screen\nscreen: QuateNor Settings"), out);
        // Taking only the part after the reset click keeps the earlier OFF screen from satisfying
        // this check.
        assertTrue(out.split("> click 10")[1].contains("[9] Mine with weapons: ON"), out);
        assertTrue(out.contains("> click 11\n> screen\nscreen: Key Binds"), out);
        // The reset is also saved, as the first profile's blocks flag.
        assertTrue(game.config().getAsJsonArray("profiles").get(0).getAsJsonObject().get("blocks").getAsBoolean());
    }

    @Test
    void weaponsPageAddsClearsRestoresAndClearsAllAfterAsking() throws Exception {
        String out = game.run("""
                world
                hold minecraft:stick
                key key.keyboard.semicolon
                click 2
                click 5
                click 8
                screen
                click 47
                screen
                click 48
                screen
                click 1
                """);
        // pages[1] to pages[3] are the dumps after the first three screen commands; pages[0] is
        // all output before them.
        String[] pages = out.split("> screen");
        // Before the first dump, the held stick has been added as slot 3 and slot 1 has been
        // emptied.
        assertTrue(pages[1].contains("[7] Slot 1: Empty") && pages[1].contains("[11] Slot 3: Stick"), pages[1]);
        assertTrue(pages[2].contains("[7] Slot 1: All swords") && pages[2].contains("[9] Slot 2: All maces")
                && pages[2].contains("[11] Slot 3: Empty"), pages[2]);
        assertTrue(pages[3].contains("screen: Clear all\n  text: Clear all\n  text: Empty every slot of the active profile?"), out);
        // After confirming, all 20 slots of survival are empty, including the defaults that had
        // just been restored.
        for (int slot = 0; slot < 20; slot++) {
            assertEquals("EMPTY", game.slot("survival", slot).get("kind").getAsString());
        }
    }

    @Test
    void exactBlanksEveryControlCharacterAndCapsWithoutSplittingACharacter() throws Exception {
        // The first name holds U+0085, a control character outside ASCII. The second is 127
        // letters followed by one emoji written as a surrogate pair.
        String out = game.run("world\nhold minecraft:bow minecraft:custom_name=Storm\u0085Bow\nkey key.keyboard.semicolon\n"
                + "click 2\nclick 6\nhold minecraft:stick minecraft:custom_name=" + "a".repeat(127) + "\uD83D\uDE00\nclick 6\n");
        assertFalse(out.contains("error:"), out);
        assertEquals("Storm Bow", game.slot("survival", 2).get("label").getAsString());
        // The stored label keeps the 127 letters and neither of the emoji's two UTF-16 units,
        // never just one of them.
        assertEquals("a".repeat(127), game.slot("survival", 3).get("label").getAsString());
    }

    @Test
    void slotEditorCyclesResetsAndCapturesExact() throws Exception {
        // Both runs use the same directory and the second loads what the first saved. So the same
        // clicks move slot 1's cooldown override from its default to ON, then on to OFF.
        game.run("world\nkey key.keyboard.semicolon\nclick 2\nclick 7\nclick 3\n");
        assertEquals("ON", game.slot("survival", 0).get("cooldown").getAsString());
        game.run("world\nkey key.keyboard.semicolon\nclick 2\nclick 7\nclick 3\n");
        assertEquals("OFF", game.slot("survival", 0).get("cooldown").getAsString());
        // By the end, slot 1 is an exact match on the held stick named Twig, and its cooldown
        // override is back to INHERIT.
        String out = game.run("""
                world
                hold minecraft:stick minecraft:custom_name=Twig
                key key.keyboard.semicolon
                click 2
                click 7
                click 5
                click 2
                screen
                """);
        assertTrue(out.contains("text: Twig (exact)\n"), out);
        var slot = game.slot("survival", 0);
        assertEquals("EXACT", slot.get("kind").getAsString());
        assertEquals("minecraft:stick", slot.get("value").getAsString());
        // Only the fingerprint's length, 64 characters, is checked, not its value.
        assertEquals(64, slot.get("fingerprint").getAsString().length());
        assertEquals("INHERIT", slot.get("cooldown").getAsString());
    }

    @Test
    void itemPickerFiltersAndSetsTheSlot() throws Exception {
        // Each type command replaces the search text, as the later "zzz" field shows. Clicking
        // result 2 after searching iron_axe sets slot 2 and returns to its editor.
        String out = game.run("""
                world
                key key.keyboard.semicolon
                click 2
                click 9
                click 1
                type axe
                screen
                type sword
                screen
                type zzz
                screen
                type iron_axe
                click 2
                screen
                """);
        // The text between the axe and sword searches is the axe result page; "axe" also matches
        // inside pickaxe names.
        String axe = out.split("> type axe")[1].split("> type sword")[0];
        for (String listed : List.of("All axes", "All pickaxes", "Diamond Axe", "Wooden Pickaxe")) {
            assertTrue(axe.contains("] " + listed + " — "), axe);
        }
        assertFalse(axe.contains("All swords") || axe.contains("Sword"), axe);
        // A category already used in the profile is still listed, marked inactive and naming the
        // slot that holds it.
        assertTrue(out.contains("[2] All swords (inactive) — Already selected in slot 1"), out);
        assertTrue(out.contains("> type zzz\n> screen\nscreen: Choose for slot 2\n  text: Choose for slot 2\n"
                + "  text: Pick a category or an item\n  text: No results\n  [1] text field \"zzz\"\n  [2] Cancel\n"), out);
        assertTrue(out.contains("screen: Slot 2\n  text: Slot 2\n  text: Iron Axe\n"), out);
        assertEquals("minecraft:iron_axe", game.slot("survival", 1).get("value").getAsString());
    }

    @Test
    void profilesPageCreatesRenamesDuplicatesPresetsActivatesAndDeletes() throws Exception {
        String out = game.run("""
                world
                key key.keyboard.semicolon
                click 3
                click 10
                click 2
                screen
                type Mine
                click 2
                click 23
                type Main
                click 2
                click 11
                type Copy
                click 2
                click 12
                click 2
                click 13
                click 21
                click 1
                screen
                """);
        // The first confirm, with an empty name, must show the 1–48 character rule instead of
        // creating a profile.
        assertTrue(out.contains("screen: New profile\n  text: New profile\n  text: Use a profile name of 1–48 characters\n"), out);
        assertTrue(out.contains("[13] ✓ Survival"), out);
        List<String> names = new ArrayList<>();
        game.config().getAsJsonArray("profiles").forEach(p -> names.add(p.getAsJsonObject().get("name").getAsString()));
        // Names need not be unique: two profiles named PvP are saved, in list order.
        assertEquals(List.of("Survival", "PvP", "Main", "Copy", "PvP"), names);
        assertEquals("survival", game.config().get("activeProfile").getAsString());
        // The fifth profile, the second PvP, is saved with mining with weapons off.
        assertFalse(game.config().getAsJsonArray("profiles").get(4).getAsJsonObject().get("blocks").getAsBoolean());
    }

    @Test
    void lastProfileCannotBeDeleted() throws Exception {
        // The settings are built and saved directly before the game runs, leaving survival as the
        // only profile.
        QuateNorConfig one = new QuateNorConfig();
        one.deleteProfile("pvp");
        one.deleteProfile("modpack");
        one.save(game.configFile());
        String out = game.run("world\nkey key.keyboard.semicolon\nclick 3\nscreen\n");
        assertTrue(out.contains("[15] × (inactive) — Delete profile"), out);
    }

    @Test
    void exportPutsSharedSettingsOnTheClipboard() throws Exception {
        // Joining a server without the world command is enough here for the menu key to open the
        // settings.
        String out = game.run("join play.example.com\nkey key.keyboard.semicolon\nclick 3\nclick 22\nclipboard\n");
        // Everything after "clipboard: " is parsed as the export, so the export must be the run's
        // last output.
        var exported = JsonParser.parseString(out.split("clipboard: ")[1]).getAsJsonObject();
        assertEquals(2, exported.get("schemaVersion").getAsInt());
        assertFalse(exported.has("serverProfiles"));
    }

    @Test
    void importConfirmsReplacesAndKeepsACopy() throws Exception {
        // Import sits at [26] with four profiles and at [23] with three, because each profile adds
        // three controls above it. The second import reads a clipboard holding plain text.
        String out = game.run("""
                world
                key key.keyboard.semicolon
                click 3
                click 22
                click 10
                type Extra
                click 2
                click 26
                screen
                click 1
                clipboard not settings
                click 23
                screen
                """);
        assertTrue(out.contains("text: Replace your settings with the 3 profiles on the clipboard?"), out);
        assertEquals(3, game.config().getAsJsonArray("profiles").size());
        try (var files = Files.list(game.dir.resolve("config"))) {
            assertTrue(files.anyMatch(f -> f.getFileName().toString().startsWith("quatenor.before-import-")));
        }
        assertTrue(out.contains("text: The clipboard holds no QuateNor settings"), out);
    }

    @Test
    void hudPageCyclesAndResets() throws Exception {
        // Clicks 11, 13 and 15 step corner, scale and opacity once each, opacity wrapping from 100
        // to 20. The second run loads that file, and clicks 12, 14 and 16 reset the three values.
        game.run("world\nkey key.keyboard.semicolon\nclick 4\nclick 11\nclick 13\nclick 15\n");
        var hud = game.config().getAsJsonObject("hud");
        assertEquals(List.of("TOP_RIGHT", "125", "20"), List.of(hud.get("corner").getAsString(),
                hud.get("scale").getAsString(), hud.get("opacity").getAsString()));
        game.run("world\nkey key.keyboard.semicolon\nclick 4\nclick 12\nclick 14\nclick 16\n");
        hud = game.config().getAsJsonObject("hud");
        assertEquals(List.of("TOP_LEFT", "100", "100"), List.of(hud.get("corner").getAsString(),
                hud.get("scale").getAsString(), hud.get("opacity").getAsString()));
    }

    @Test
    void accessibilityTogglesProtectionAndOpensTheSettings() throws Exception {
        // On the game's accessibility screen, [1] toggles protection and [2] opens the settings,
        // whose Done at [14] returns there.
        String out = game.run("world\nopen accessibility\nclick 1\nscreen\nclick 2\nscreen\nclick 14\nscreen\n");
        assertTrue(out.contains("> click 1\n> screen\nscreen: Accessibility Settings\n  text: Accessibility Settings\n"
                + "  [1] Attack protection: OFF"), out);
        assertFalse(game.config().get("enabled").getAsBoolean());
        assertTrue(out.contains("> click 2\n> screen\nscreen: QuateNor Settings"), out);
        assertTrue(out.contains("> click 14\n> screen\nscreen: Accessibility Settings"), out);
    }

    @Test
    void modMenuOpensTheSettingsAndDoneReturns() throws Exception {
        // With no world, the Mod Menu entry opens the settings, and Done returns to the Mods list.
        String out = game.run("open modmenu\nclick 1\nscreen\nclick 14\nscreen\n");
        assertTrue(out.contains("> click 1\n> screen\nscreen: QuateNor Settings"), out);
        assertTrue(out.contains("> click 14\n> screen\nscreen: Mods\n  text: Mods\n  [1] QuateNor settings\n"), out);
    }
}

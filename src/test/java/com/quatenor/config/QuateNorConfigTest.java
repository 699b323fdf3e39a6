package com.quatenor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatenor.config.QuateNorConfig.AddResult;
import com.quatenor.config.QuateNorConfig.Option;
import com.quatenor.config.WeaponSelection.Override;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The settings file, rule resolution, profiles and server profiles. */
class QuateNorConfigTest {
    @TempDir
    Path dir;

    private static JsonObject saved(QuateNorConfig config) {
        return JsonParser.parseString(config.toJson(false)).getAsJsonObject();
    }

    private static JsonObject firstProfile(JsonObject json) {
        return json.getAsJsonArray("profiles").get(0).getAsJsonObject();
    }

    private static void assertRefused(JsonObject json) {
        assertThrows(IOException.class, () -> QuateNorConfig.parse(json.toString(), false), json::toString);
    }

    @Test
    void missingFileGivesDefaultsAndAnOffFileTurnsProtectionOff() throws IOException {
        Path file = dir.resolve("quatenor.json");
        QuateNorConfig defaults = QuateNorConfig.load(file);
        assertTrue(defaults.enabled());
        assertEquals("survival", defaults.activeProfile().id());
        Files.createFile(dir.resolve("quatenor.off"));
        assertFalse(QuateNorConfig.load(file).enabled());
    }

    @Test
    void invalidSettingsAreRefused() throws IOException {
        JsonObject version = saved(new QuateNorConfig());
        version.addProperty("schemaVersion", 3);
        assertRefused(version);

        JsonObject duplicateId = saved(new QuateNorConfig());
        duplicateId.getAsJsonArray("profiles").get(1).getAsJsonObject().addProperty("id", "survival");
        assertRefused(duplicateId);

        JsonObject longProfile = saved(new QuateNorConfig());
        var longSlots = firstProfile(longProfile).getAsJsonArray("slots");
        longSlots.add(longSlots.get(19).deepCopy());
        assertRefused(longProfile);

        JsonObject unknownServerProfile = saved(new QuateNorConfig());
        unknownServerProfile.getAsJsonObject("serverProfiles").addProperty("play.example.com", "missing");
        assertRefused(unknownServerProfile);

        JsonObject repeated = saved(new QuateNorConfig());
        var slots = firstProfile(repeated).getAsJsonArray("slots");
        slots.set(5, slots.get(0).deepCopy());
        assertRefused(repeated);

        Path large = dir.resolve("large.json");
        Files.writeString(large, new QuateNorConfig().toJson(false) + " ".repeat(QuateNorConfig.MAX_JSON_LENGTH));
        assertThrows(IOException.class, () -> QuateNorConfig.load(large));
    }

    @Test
    void importArrivesWithAutomaticProfilesOffAndNoServerAssignments() throws IOException {
        QuateNorConfig config = new QuateNorConfig();
        config.setOption(Option.AUTO_SERVER, true);
        config.connectServer("play.example.com");
        QuateNorConfig imported = QuateNorConfig.parse(config.toJson(false), true);
        assertFalse(imported.option(Option.AUTO_SERVER));
        assertTrue(imported.serverProfiles().isEmpty());
    }

    @Test
    void saveThenLoadKeepsProfilesSlotsOverridesHudAndServers() throws IOException {
        QuateNorConfig config = new QuateNorConfig();
        config.activateProfile(config.addProfile("Mine", false).id());
        config.setBlockDuringCooldown(true);
        config.setSelection(3, WeaponSelection.item("minecraft:stick").withRules(Override.ON, Override.OFF));
        config.hud().setCorner(HudSettings.Corner.BOTTOM_RIGHT);
        config.hud().setScale(150);
        config.hud().setOpacity(40);
        config.setOption(Option.AUTO_SERVER, true);
        config.connectServer("play.example.com");
        Path file = dir.resolve("config/quatenor.json");
        config.save(file);
        assertEquals(config.toJson(false), QuateNorConfig.load(file).toJson(false));
        assertEquals(1, QuateNorConfig.load(file).serverProfiles().size());
    }

    @Test
    void moreSpecificSelectionWinsAndTheEarlierSlotBreaksTies() {
        QuateNorConfig config = new QuateNorConfig();
        String fingerprint = "a".repeat(64);
        config.setSelection(2, WeaponSelection.category("axes"));
        config.setSelection(3, WeaponSelection.item("minecraft:diamond_sword"));
        config.setSelection(4, WeaponSelection.exact("minecraft:diamond_sword", fingerprint, "Blade"));
        assertEquals(4, config.resolve("minecraft:diamond_sword", Set.of("swords"), fingerprint).slot());
        assertEquals(3, config.resolve("minecraft:diamond_sword", Set.of("swords"), "").slot());
        assertEquals(0, config.resolve("minecraft:iron_sword", Set.of("swords"), "").slot());
        assertEquals(0, config.resolve("mymod:battle_axe", Set.of("axes", "swords"), "").slot());
    }

    @Test
    void slotOverridesBeatTheProfileAndInheritTakesIt() {
        QuateNorConfig config = new QuateNorConfig();
        config.setBlockDuringCooldown(true);
        config.setAllowBlockBreaking(false);
        config.setSelection(0, WeaponSelection.category("swords").withRules(Override.OFF, Override.ON));
        QuateNorConfig.Rules overridden = config.resolve("minecraft:iron_sword", Set.of("swords"), "");
        assertFalse(overridden.cooldown());
        assertTrue(overridden.blocks());
        QuateNorConfig.Rules inherited = config.resolve("minecraft:mace", Set.of("maces"), "");
        assertTrue(inherited.cooldown());
        assertFalse(inherited.blocks());
    }

    @Test
    void vanillaCategoriesTellPickaxesFromAxes() {
        assertEquals(Set.of("pickaxes"), QuateNorConfig.vanillaCategories("minecraft:iron_pickaxe"));
        assertEquals(Set.of("axes"), QuateNorConfig.vanillaCategories("minecraft:iron_axe"));
    }

    @Test
    void addSelectionReportsAlreadySelectedBeforeFull() {
        QuateNorConfig config = new QuateNorConfig();
        for (int slot = 2; slot < QuateNorConfig.MAX_ITEMS; slot++) {
            config.setSelection(slot, WeaponSelection.item("minecraft:item_" + slot));
        }
        assertEquals(AddResult.ALREADY_SELECTED, config.addSelection(WeaponSelection.category("swords")));
        assertEquals(AddResult.FULL, config.addSelection(WeaponSelection.item("minecraft:stick")));
    }

    @Test
    void aThirtyThirdProfileIsRefused() {
        QuateNorConfig config = new QuateNorConfig();
        while (config.profiles().size() < QuateNorConfig.MAX_PROFILES) config.addProfile("More", false);
        assertThrows(IllegalArgumentException.class, () -> config.addProfile("One too many", false));
    }

    @Test
    void deletingTheActiveProfileFallsBackToTheFirstAndDropsItsServers() {
        QuateNorConfig config = new QuateNorConfig();
        config.setOption(Option.AUTO_SERVER, true);
        config.activateProfile("pvp");
        config.connectServer("play.example.com");
        assertEquals("pvp", config.serverProfiles().get("play.example.com"));
        assertTrue(config.deleteProfile("pvp"));
        assertEquals("survival", config.activeProfile().id());
        assertTrue(config.serverProfiles().isEmpty());
    }

    @Test
    void theLastProfileCannotBeDeleted() {
        QuateNorConfig config = new QuateNorConfig();
        assertTrue(config.deleteProfile("pvp") && config.deleteProfile("modpack"));
        assertFalse(config.deleteProfile("survival"));
        assertEquals(1, config.profiles().size());
    }

    @Test
    void serverKeyDropsTheDefaultPortAndRefusesUnusableAddresses() {
        assertEquals("play.example.com", QuateNorConfig.serverKey("Play.Example.COM:25565"));
        assertEquals("play.example.com:25566", QuateNorConfig.serverKey("play.example.com:25566"));
        assertNull(QuateNorConfig.serverKey("   "));
        assertNull(QuateNorConfig.serverKey("play\u0007.example.com"));
    }

    @Test
    void automaticProfilesSwitchOnConnectAndRestoreOnDisconnect() {
        QuateNorConfig config = new QuateNorConfig();
        config.setOption(Option.AUTO_SERVER, true);
        config.connectServer("play.example.com");
        config.activateProfile("pvp");
        config.disconnectServer();
        assertEquals("survival", config.activeProfile().id());
        config.connectServer("play.example.com:25565");
        assertEquals("pvp", config.activeProfile().id());
        assertEquals("survival", saved(config).get("activeProfile").getAsString());
        config.connectServer(null);
        assertEquals("survival", config.activeProfile().id());
    }
}

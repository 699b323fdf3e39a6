/*
 * Holds the persisted settings: global boolean options, up to 32 profiles of 20 selection slots
 * each, server-to-profile assignments and HUD settings, plus transient state for the server
 * currently joined. COOLDOWN and BLOCKS live on the active profile rather than in the option map,
 * so they follow whichever profile is active. resolve scans the active profile's slots and applies
 * the winning selection's overrides against those profile flags. connectServer, activateProfile
 * and disconnectServer switch to a server's assigned profile and later restore the earlier one.
 * parse reads schema 1 or 2 JSON, while toJson and save write schema 2.
 */
package com.quatenor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Configuration model: options, profiles, server assignments and HUD settings.
 */
public final class QuateNorConfig {
    /**
     * Slot count of every profile; parse requires exactly this many slots in each schema-2
     * profile.
     */
    public static final int MAX_ITEMS = 20;
    /**
     * Upper bound enforced by addProfile and by the profile array accepted in parse.
     */
    public static final int MAX_PROFILES = 32;
    /**
     * 512 KiB limit applied to the file size in load, to both the character and UTF-8 byte length
     * in parse, and to the serialized text in save.
     */
    public static final int MAX_JSON_LENGTH = 512 * 1024;
    /**
     * Used both to turn slot lists and the server map into JSON trees and to render the final
     * pretty-printed text.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /** Every persisted boolean setting. */
    public enum Option {
        ENABLED("enabled", "quatenor.enabled", true),
        COOLDOWN("blockDuringCooldown", "quatenor.cooldown", false),
        BLOCKS("allowBlockBreaking", "quatenor.blocks", true),
        STATUS("showStatus", "quatenor.status", true),
        BLOCKED_HINTS("showBlockedAttacks", "quatenor.hints", false),
        PROTECTED_ITEM("showProtectedItem", "quatenor.protected", false),
        AUTO_SERVER("automaticServerProfiles", "quatenor.auto_server", false);

        /**
         * Top-level JSON property name read by parse and written by toJson; toJson skips COOLDOWN
         * and BLOCKS because their values are saved per profile.
         */
        public final String jsonKey;
        public final String translationKey;
        /**
         * Put into the option map by the constructor and applied by resetOption; for COOLDOWN and
         * BLOCKS it only takes effect through resetOption, which writes it to the active profile.
         */
        public final boolean defaultValue;

        Option(String jsonKey, String translationKey, boolean defaultValue) {
            this.jsonKey = jsonKey;
            this.translationKey = translationKey;
            this.defaultValue = defaultValue;
        }
    }

    /** Result of an attempt to add a selection to the active profile. */
    public enum AddResult {
        ADDED,
        ALREADY_SELECTED,
        /**
         * No empty slot was left among the 20 of the active profile.
         */
        FULL,
        /**
         * Covers a null or empty selection and an item ID that could not be turned into a
         * selection.
         */
        INVALID
    }

    /** Rule resolved from the matching selection of the active profile. */
    public record Rules(int slot, WeaponSelection selection, boolean cooldown, boolean blocks) {
    }

    /**
     * Filled for every option at construction, but the COOLDOWN and BLOCKS entries are never read
     * because option and setOption route those two to the active profile.
     */
    private final EnumMap<Option, Boolean> options = new EnumMap<>(Option.class);
    /**
     * List order is the cycle order of cycleProfile and the order toJson writes; deleteProfile
     * always leaves at least one entry.
     */
    private final List<QuateNorProfile> profiles = new ArrayList<>();
    /**
     * Normalized server key to profile ID, insertion-ordered and capped at 256 entries by
     * rememberServer and by parse.
     */
    private final Map<String, String> servers = new LinkedHashMap<>();
    private final HudSettings hud = new HudSettings();
    /**
     * ID of the active profile; activeProfile throws if no profile has this ID.
     */
    private String activeId;
    /**
     * Normalized key of the joined server, or null when disconnected or when the address was
     * unusable.
     */
    private transient String currentServer;
    /**
     * Profile active before server scoping; disconnectServer restores it, and toJson saves it as
     * the active profile while scoped.
     */
    private transient String returnProfile;
    /**
     * True while the active profile was chosen under automatic server profiles, which makes
     * disconnectServer switch back.
     */
    private transient boolean serverScoped;
    private transient boolean migratedLegacy;

    /** True when this instance was migrated from a schema-1 configuration file. */
    public boolean migratedLegacy() {
        return migratedLegacy;
    }

    public QuateNorConfig() {
        // Options start at their declared defaults before any profile exists.
        for (Option option : Option.values()) {
            options.put(option, option.defaultValue);
        }
        // Three starting profiles: Survival with swords and maces, PvP as a copy with both profile
        // flags off, and Modpack as a copy that adds axes in slot 2; Survival starts active.
        QuateNorProfile survival = new QuateNorProfile("survival", "Survival");
        survival.defaultWeapons();
        profiles.add(survival);
        QuateNorProfile pvp = survival.copy("pvp", "PvP");
        pvp.setCooldown(false);
        pvp.setBlocks(false);
        profiles.add(pvp);
        QuateNorProfile modpack = survival.copy("modpack", "Modpack");
        modpack.setSlot(2, WeaponSelection.category("axes"));
        profiles.add(modpack);
        activeId = survival.id();
    }

    /** Current profile; throws if the active ID names no profile. */
    public QuateNorProfile activeProfile() {
        // Linear scan by ID; every slot lookup, resolve call and COOLDOWN or BLOCKS access goes
        // through it.
        return profiles.stream().filter(p -> p.id().equals(activeId)).findFirst().orElseThrow();
    }

    public List<QuateNorProfile> profiles() {
        // Snapshot list, so adding or removing entries in it does not affect the config, though
        // the profile objects themselves are shared.
        return List.copyOf(profiles);
    }

    public HudSettings hud() {
        return hud;
    }

    public boolean option(Option option) {
        // COOLDOWN and BLOCKS read the active profile's flags, so switching profiles changes their
        // values; all other options read the map.
        return switch (option) {
            case COOLDOWN -> activeProfile().cooldown();
            case BLOCKS -> activeProfile().blocks();
            default -> options.get(option);
        };
    }

    public void setOption(Option option, boolean value) {
        switch (option) {
            case COOLDOWN -> activeProfile().setCooldown(value);
            case BLOCKS -> activeProfile().setBlocks(value);
            default -> {
                // put returns the earlier value, which the constructor made present for every
                // option, so unboxing it cannot meet null.
                boolean previous = options.put(option, value);
                // Turning AUTO_SERVER on while connected acts like connecting: the current profile
                // is kept for return, the server's assigned profile is activated if there is one,
                // then the server is recorded for the now-active profile. Example: on a server
                // mapped to PvP with Survival active, PvP becomes active and returnProfile is
                // Survival.
                if (option == Option.AUTO_SERVER && value && !previous && currentServer != null) {
                    returnProfile = activeId;
                    String mapped = servers.get(currentServer);
                    if (mapped != null) {
                        activeId = mapped;
                    }
                    rememberServer();
                    serverScoped = true;
                } else if (option == Option.AUTO_SERVER && !value && previous) {
                    serverScoped = false;
                    returnProfile = activeId;
                }
            }
        }
    }

    public void resetOption(Option option) {
        // For COOLDOWN and BLOCKS this resets only the active profile's flag, not the other
        // profiles.
        setOption(option, option.defaultValue);
    }

    public boolean enabled() {
        return option(Option.ENABLED);
    }

    public void setEnabled(boolean value) {
        setOption(Option.ENABLED, value);
    }

    public boolean allowBlockBreaking() {
        return option(Option.BLOCKS);
    }

    public void setAllowBlockBreaking(boolean value) {
        setOption(Option.BLOCKS, value);
    }

    public boolean blockDuringCooldown() {
        return option(Option.COOLDOWN);
    }

    public void setBlockDuringCooldown(boolean value) {
        setOption(Option.COOLDOWN, value);
    }

    public boolean showStatus() {
        return option(Option.STATUS);
    }

    public boolean showBlockedAttacks() {
        return option(Option.BLOCKED_HINTS);
    }

    public WeaponSelection selection(int slot) {
        return activeProfile().slot(slot);
    }

    /**
     * Returns false for an out-of-range slot, a null selection, or a non-empty key already held by
     * another slot of the active profile.
     */
    public boolean setSelection(int slot, WeaponSelection selection) {
        return activeProfile().setSlot(slot, selection);
    }

    /** Value of item and exact selections, otherwise the selection key. */
    public String itemAt(int slot) {
        WeaponSelection selection = selection(slot);
        // ITEM and EXACT kinds give their raw value; every other kind gives its key.
        return selection.kind() == WeaponSelection.Kind.ITEM
                || selection.kind() == WeaponSelection.Kind.EXACT
                ? selection.value()
                : selection.key();
    }

    /** @return index, or -1 when the identifier is not stored. */
    public int slotOf(String id) {
        for (int i = 0; i < MAX_ITEMS; i++) {
            // Only ITEM selections count, so an EXACT selection with the same value still yields
            // -1.
            if (selection(i).kind() == WeaponSelection.Kind.ITEM && selection(i).value().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Active profile's selection keys in slot order. */
    public Set<String> items() {
        // LinkedHashSet keeps slot order; empty slots are skipped.
        LinkedHashSet<String> items = new LinkedHashSet<>();
        for (WeaponSelection selection : activeProfile().slots()) {
            if (!selection.isEmpty()) {
                items.add(selection.key());
            }
        }
        return Collections.unmodifiableSet(items);
    }

    /** Item-only helper, also used for schema-1 migration. */
    public boolean setItem(int slot, String id) {
        try {
            // A null ID short-circuits to false, and IDs that WeaponSelection.item rejects with
            // IllegalArgumentException also give false instead of throwing.
            return id != null && setSelection(slot, WeaponSelection.item(id));
        } catch (IllegalArgumentException ignored) {
            return false;
        }
    }

    public void clearItems() {
        activeProfile().clear();
    }

    public void resetItems() {
        // Replaces all slots with the swords and maces defaults but leaves the profile's cooldown
        // and blocks flags unchanged.
        activeProfile().defaultWeapons();
    }

    /** True when some selection of the active profile matches the item. */
    public boolean contains(String id) {
        // Matches on the identifier and its inferred vanilla categories only, passing an empty
        // fingerprint.
        return resolve(id, vanillaCategories(id), "") != null;
    }

    /** Vanilla categories inferred from an item identifier. */
    public static Set<String> vanillaCategories(String id) {
        // Only minecraft: identifiers get a category; other namespaces and null get an empty set.
        if (id == null || !id.startsWith("minecraft:")) {
            return Set.of();
        }

        if (id.endsWith("_sword")) {
            return Set.of("swords");
        }
        if (id.endsWith("_spear")) {
            return Set.of("spears");
        }
        // Exact match, because only the single mace item falls in this category.
        if (id.equals("minecraft:mace")) {
            return Set.of("maces");
        }
        // Pickaxes are tested before axes because every pickaxe ID also ends with _axe; example:
        // minecraft:diamond_pickaxe would otherwise be classed as axes.
        if (id.endsWith("_pickaxe")) {
            return Set.of("pickaxes");
        }
        if (id.endsWith("_axe")) {
            return Set.of("axes");
        }
        if (id.endsWith("_shovel")) {
            return Set.of("shovels");
        }
        if (id.endsWith("_hoe")) {
            return Set.of("hoes");
        }
        return Set.of();
    }

    /** Resolve the highest-priority matching selection, with earlier slots winning ties. */
    public Rules resolve(String itemId, Set<String> categories, String fingerprint) {
        WeaponSelection best = null;
        int bestSlot = -1;
        for (int i = 0; i < MAX_ITEMS; i++) {
            WeaponSelection candidate = selection(i);
            if (!candidate.matches(itemId, categories, fingerprint)) {
                continue;
            }

            // Strict greater-than keeps the earliest slot among equal priorities; example: matches
            // in slots 3 and 7 with equal priority give slot 3, while a higher priority in slot 7
            // gives slot 7.
            if (best == null || candidate.priority() > best.priority()) {
                best = candidate;
                bestSlot = i;
            }
        }

        // Null means no slot matched; otherwise the winner's cooldown and blocks overrides are
        // each resolved with the active profile's matching flag, so Rules carries the effective
        // values.
        return best == null
                ? null
                : new Rules(
                bestSlot,
                best,
                best.cooldown().resolve(blockDuringCooldown()),
                best.blocks().resolve(allowBlockBreaking()));
    }

    /** Adds the item as a selection in the first empty slot. */
    public AddResult addHeldItem(String id) {
        try {
            // IllegalArgumentException and NullPointerException raised while building the item
            // selection both become INVALID.
            return addSelection(WeaponSelection.item(id));
        } catch (IllegalArgumentException | NullPointerException ignored) {
            return AddResult.INVALID;
        }
    }

    public AddResult addSelection(WeaponSelection candidate) {
        if (candidate == null || candidate.isEmpty()) {
            return AddResult.INVALID;
        }
        // Duplicates are checked across all slots before looking for space, so a selection already
        // present reports ALREADY_SELECTED even when the profile is full.
        for (WeaponSelection existing : activeProfile().slots()) {
            if (candidate.key().equals(existing.key())) {
                return AddResult.ALREADY_SELECTED;
            }
        }
        // The first empty slot in index order receives the selection.
        for (int i = 0; i < MAX_ITEMS; i++) {
            if (selection(i).isEmpty()) {
                setSelection(i, candidate);
                return AddResult.ADDED;
            }
        }
        return AddResult.FULL;
    }

    public QuateNorProfile addProfile(String name, boolean duplicate) {
        // Throws once 32 profiles exist; the QuateNorProfile constructor also throws
        // IllegalArgumentException for a bad name.
        if (profiles.size() >= MAX_PROFILES) {
            throw new IllegalArgumentException("Maximum of " + MAX_PROFILES + " profiles");
        }
        // Random UUID strings fit the profile ID pattern. A duplicate copies the active profile's
        // flags and slots, while a fresh profile gets default weapons and the profile's own flag
        // defaults.
        QuateNorProfile profile = duplicate
                ? activeProfile().copy(UUID.randomUUID().toString(), name)
                : new QuateNorProfile(UUID.randomUUID().toString(), name);
        if (!duplicate) {
            profile.defaultWeapons();
        }
        // The new profile is appended to the cycle order but not activated.
        profiles.add(profile);
        return profile;
    }

    public boolean activateProfile(String id) {
        // An unknown ID changes nothing and returns false.
        if (profiles.stream().noneMatch(p -> p.id().equals(id))) {
            return false;
        }
        activeId = id;
        // While connected with AUTO_SERVER on, choosing a profile also reassigns the current
        // server to it and marks the session scoped; returnProfile keeps its connect-time value.
        if (currentServer != null && option(Option.AUTO_SERVER)) {
            rememberServer();
            serverScoped = true;
        }
        return true;
    }

    public void cycleProfile() {
        int index = profiles.indexOf(activeProfile());
        // Wraps past the last profile; example: with 3 profiles and index 2, (2 + 1) % 3 selects
        // index 0. Going through activateProfile applies the server rules too.
        activateProfile(profiles.get((index + 1) % profiles.size()).id());
    }

    public boolean deleteProfile(String id) {
        // The last remaining profile cannot be deleted, which keeps activeProfile from failing.
        if (profiles.size() == 1 || profiles.stream().noneMatch(p -> p.id().equals(id))) {
            return false;
        }
        profiles.removeIf(p -> p.id().equals(id));
        // Server assignments to the deleted profile are dropped, and an active or return ID that
        // named it falls back to the first remaining profile.
        servers.values().removeIf(id::equals);
        if (activeId.equals(id)) {
            activeId = profiles.get(0).id();
        }
        if (Objects.equals(returnProfile, id)) {
            returnProfile = profiles.get(0).id();
        }
        return true;
    }

    /**
     * Normalizes a server address for profile assignment; returns null when the address is unusable.
     */
    public static String serverKey(String address) {
        // Rejects null, blank, longer than 255 characters, or any control character; the length
        // test counts characters before strip.
        if (address == null || address.isBlank() || address.length() > 255
                || address.chars().anyMatch(Character::isISOControl)) {
            return null;
        }
        String key = address.strip().toLowerCase(Locale.ROOT);
        // Lowercasing and dropping a trailing :25565 make an address with and without the default
        // port, in any letter case, share one key; other ports stay part of the key.
        return key.endsWith(":25565") ? key.substring(0, key.length() - 6) : key;
    }

    public String currentServer() {
        return currentServer;
    }

    public Map<String, String> serverProfiles() {
        // Read-only view that reflects later changes to the assignment map.
        return Collections.unmodifiableMap(servers);
    }

    public void connectServer(String address) {
        String key = serverKey(address);
        // Reconnecting to the same key returns early, so returnProfile is not overwritten with a
        // server-chosen profile.
        if (Objects.equals(currentServer, key)) {
            return;
        }
        // The previous session is closed first, so its return profile is restored before a new one
        // is recorded.
        disconnectServer();
        currentServer = key;
        // The connect-time profile is remembered even when AUTO_SERVER is off.
        returnProfile = activeId;
        // With AUTO_SERVER on, a mapped profile is activated, then the server is assigned to
        // whatever is active, so an unmapped server gets the current profile recorded.
        if (key != null && option(Option.AUTO_SERVER)) {
            String mapped = servers.get(key);
            if (mapped != null) {
                activeId = mapped;
            }
            rememberServer();
            serverScoped = true;
        }
    }

    public void rememberServer() {
        if (currentServer == null) {
            return;
        }
        // At 256 assignments a new server is not recorded, while a server already present can
        // still be reassigned.
        if (servers.size() >= 256 && !servers.containsKey(currentServer)) {
            return;
        }
        servers.put(currentServer, activeId);
    }

    public void forgetServer() {
        // Removes only the assignment; the active profile and scoping stay as they are.
        if (currentServer != null) {
            servers.remove(currentServer);
        }
    }

    public void disconnectServer() {
        // The return profile is restored only for a server-scoped session whose return profile
        // still exists; all server state is cleared in every case.
        if (serverScoped && returnProfile != null
                && profiles.stream().anyMatch(p -> p.id().equals(returnProfile))) {
            activeId = returnProfile;
        }
        returnProfile = null;
        currentServer = null;
        serverScoped = false;
    }

    public static QuateNorConfig load(Path path) throws IOException {
        // A missing file yields defaults, with protection off when a sibling "quatenor.off" file
        // exists.
        if (!Files.exists(path)) {
            QuateNorConfig config = new QuateNorConfig();
            config.setEnabled(!Files.exists(path.resolveSibling("quatenor.off")));
            return config;
        }

        // The size is checked before reading, so an oversized file throws without being read into
        // memory.
        if (Files.size(path) > MAX_JSON_LENGTH) {
            throw new IOException("QuateNor config is too large");
        }

        // Files.readString decodes UTF-8 and throws on malformed bytes; passing false keeps the
        // stored server assignments.
        return parse(Files.readString(path), false);
    }

    /**
     * importedFile marks JSON from outside: server assignments are ignored and AUTO_SERVER is
     * forced off. Every RuntimeException inside is rethrown as IOException carrying its message.
     */
    public static QuateNorConfig parse(String json, boolean importedFile) throws IOException {
        try {
            // Both the character count and the UTF-8 byte count must fit; text of multi-byte
            // characters can pass the first test and fail the second.
            if (json == null || json.length() > MAX_JSON_LENGTH
                    || json.getBytes(StandardCharsets.UTF_8).length > MAX_JSON_LENGTH) {
                throw new JsonParseException("Settings are empty or too large");
            }
            // A root that is not a JSON object throws here and is converted by the catch below.
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            // Parsing starts from defaults, so fields absent in a schema-1 file keep their default
            // values.
            QuateNorConfig config = new QuateNorConfig();
            // A missing schemaVersion means schema 1.
            int schema = object.has("schemaVersion") ? integer(object, "schemaVersion") : 1;
            if (schema != 1 && schema != 2) {
                throw new JsonParseException("Unsupported QuateNor settings version");
            }

            // No server is connected on a fresh config, so AUTO_SERVER has no side effect here.
            // For schema 1 the COOLDOWN and BLOCKS keys land on the active Survival profile, which
            // becomes the migrated one; for schema 2 the default profiles are cleared below, so
            // those keys have no lasting effect.
            for (Option option : Option.values()) {
                if (object.has(option.jsonKey)) {
                    config.setOption(option, bool(object, option.jsonKey));
                }
            }

            if (schema == 1) {
                config.migratedLegacy = true;
                // Without an items array the Survival default weapons stay.
                if (object.has("items")) {
                    config.clearItems();
                    JsonArray items = object.getAsJsonArray("items");
                    int slot = 0;
                    // At most 20 entries are read. Non-string entries and IDs that setItem
                    // rejects, including repeats, leave their slot empty but still advance the
                    // slot, so positions match the old list; example: a string, a number, then a
                    // string fill slots 0 and 2.
                    for (JsonElement item : items) {
                        if (slot == MAX_ITEMS) {
                            break;
                        }
                        if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()) {
                            config.setItem(slot, item.getAsString());
                        }
                        slot++;
                    }
                }
                // The Survival profile keeps its ID while being relabeled as the migrated profile.
                config.activeProfile().rename("Migrated settings");
            } else {
                // Schema 2 replaces the default profiles entirely; the list must hold 1 to 32
                // entries with unique IDs.
                config.profiles.clear();
                HashSet<String> ids = new HashSet<>();
                JsonArray profiles = object.getAsJsonArray("profiles");
                if (profiles.size() == 0 || profiles.size() > MAX_PROFILES) {
                    throw new JsonParseException("Use 1–32 profiles");
                }
                for (JsonElement value : profiles) {
                    JsonObject o = value.getAsJsonObject();
                    QuateNorProfile profile = new QuateNorProfile(string(o, "id"), string(o, "name"));
                    // The collected IDs are also used later to validate activeProfile and the
                    // server assignment targets.
                    if (!ids.add(profile.id())) {
                        throw new JsonParseException("Duplicate profile ID");
                    }
                    profile.setCooldown(bool(o, "cooldown"));
                    profile.setBlocks(bool(o, "blocks"));
                    JsonArray slots = o.getAsJsonArray("slots");
                    // Exactly 20 slots are required, and a non-empty key repeated within one
                    // profile makes setSlot fail, reported as a duplicate.
                    if (slots.size() != MAX_ITEMS) {
                        throw new JsonParseException("Profiles must have 20 slots");
                    }
                    for (int i = 0; i < MAX_ITEMS; i++) {
                        JsonObject s = slots.get(i).getAsJsonObject();
                        // Enum names must match constants exactly; valueOf throws
                        // IllegalArgumentException for anything else, which fails the whole parse.
                        WeaponSelection selection = new WeaponSelection(
                                WeaponSelection.Kind.valueOf(string(s, "kind")),
                                string(s, "value"),
                                string(s, "fingerprint"),
                                string(s, "label"),
                                WeaponSelection.Override.valueOf(string(s, "cooldown")),
                                WeaponSelection.Override.valueOf(string(s, "blocks")));
                        if (!profile.setSlot(i, selection)) {
                            throw new JsonParseException("Duplicate selection");
                        }
                    }
                    config.profiles.add(profile);
                }
                config.activeId = string(object, "activeProfile");
                if (!ids.contains(config.activeId)) {
                    throw new JsonParseException("Missing active profile");
                }
                JsonObject h = object.getAsJsonObject("hud");
                // HUD values pass through the HudSettings setters, so an out-of-range scale or
                // opacity fails the whole parse.
                config.hud.setCorner(HudSettings.Corner.valueOf(string(h, "corner")));
                config.hud.setScale(integer(h, "scale"));
                config.hud.setOpacity(integer(h, "opacity"));
                // Every key must normalize and point at a listed profile; keys that normalize
                // alike collapse into one entry holding the later value.
                if (!importedFile && object.has("serverProfiles")) {
                    JsonObject assignments = object.getAsJsonObject("serverProfiles");
                    // Same 256 cap that rememberServer keeps.
                    if (assignments.size() > 256) {
                        throw new JsonParseException("Too many server assignments");
                    }
                    for (Map.Entry<String, JsonElement> assignment : assignments.entrySet()) {
                        String key = serverKey(assignment.getKey());
                        String id = assignment.getValue().getAsString();
                        if (key == null || !ids.contains(id)) {
                            throw new JsonParseException("Invalid server assignment");
                        }
                        config.servers.put(key, id);
                    }
                }
            }
            if (importedFile) {
                // Applied after the option loop, so an imported file always ends with automatic
                // server profiles off.
                config.setOption(Option.AUTO_SERVER, false);
            }
            return config;
        } catch (RuntimeException exception) {
            throw new IOException("Invalid QuateNor settings: " + exception.getMessage(), exception);
        }
    }

    /**
     * Strict reader: a missing key or a non-string value throws instead of being coerced.
     */
    private static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()) {
            return value.getAsString();
        }

        throw new JsonParseException("Expected text: " + key);
    }

    /**
     * Strict reader: JSON strings such as "true" are rejected, only real booleans pass.
     */
    private static boolean bool(JsonObject object, String key) {
        JsonElement value = object.get(key);
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) {
            return value.getAsBoolean();
        }

        throw new JsonParseException("Expected boolean: " + key);
    }

    private static int integer(JsonObject object, String key) {
        JsonElement value = object.get(key);
        // The digit-only pattern rejects negatives, decimals and exponent forms such as 1e2.
        if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber()
                && value.getAsString().matches("[0-9]+")) {
            return value.getAsInt();
        }
        throw new JsonParseException("Expected integer: " + key);
    }

    /** Serialize using the schema-2 field names. */
    public String toJson(boolean exportForSharing) {
        // Sharing exports write AUTO_SERVER as false; COOLDOWN and BLOCKS are skipped here because
        // they are written inside each profile.
        JsonObject object = new JsonObject();
        object.addProperty("schemaVersion", 2);
        for (Option option : Option.values()) {
            if (option != Option.COOLDOWN && option != Option.BLOCKS) {
                object.addProperty(option.jsonKey, option == Option.AUTO_SERVER && exportForSharing
                        ? false
                        : option(option));
            }
        }
        // While a server has chosen the profile, the return profile is saved as active, so loading
        // the file starts from the pre-server profile; exports always save the current one.
        object.addProperty("activeProfile", exportForSharing || !serverScoped || returnProfile == null
                ? activeId
                : returnProfile);
        JsonArray list = new JsonArray();
        for (QuateNorProfile profile : profiles) {
            JsonObject o = new JsonObject();
            o.addProperty("id", profile.id());
            o.addProperty("name", profile.name());
            o.addProperty("cooldown", profile.cooldown());
            o.addProperty("blocks", profile.blocks());
            // parse reads each slot back through the keys kind, value, fingerprint, label,
            // cooldown and blocks, so this reflective form of WeaponSelection has to produce those
            // names for a saved file to load.
            o.add("slots", GSON.toJsonTree(profile.slots()));
            list.add(o);
        }
        object.add("profiles", list);
        JsonObject h = new JsonObject();
        h.addProperty("corner", hud.corner().name());
        h.addProperty("scale", hud.scale());
        h.addProperty("opacity", hud.opacity());
        object.add("hud", h);
        // Shared exports leave out server assignments, matching parse, which ignores them on
        // import.
        if (!exportForSharing) {
            object.add("serverProfiles", GSON.toJsonTree(servers));
        }
        return GSON.toJson(object) + System.lineSeparator();
    }

    /** Writes to a temporary file and moves it over the config, atomically where supported. */
    public void save(Path path) throws IOException {
        // The size check runs before any disk access, so an oversized config leaves the previous
        // file in place.
        String json = toJson(false);
        if (json.getBytes(StandardCharsets.UTF_8).length > MAX_JSON_LENGTH) {
            throw new IOException("QuateNor settings exceed the supported size; the previous file was kept");
        }
        // toAbsolutePath gives a bare file name a parent directory, where getParent would
        // otherwise return null.
        Files.createDirectories(path.toAbsolutePath().getParent());
        // The temporary file sits in the target directory, so the move stays on one file system
        // and can be atomic.
        Path temp = Files.createTempFile(path.toAbsolutePath().getParent(), "quatenor-", ".tmp");
        try {
            Files.writeString(temp, json);
            try {
                Files.move(temp, path.toAbsolutePath(), StandardCopyOption.REPLACE_EXISTING,
                        StandardCopyOption.ATOMIC_MOVE);
            } catch (AtomicMoveNotSupportedException exception) {
                // Falls back to a plain replacing move where the file system cannot move
                // atomically.
                Files.move(temp, path.toAbsolutePath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } finally {
            // After a successful move the temporary path no longer exists, so this only removes
            // leftovers from a failed write or move.
            Files.deleteIfExists(temp);
        }
    }
}

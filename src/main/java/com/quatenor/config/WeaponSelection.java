/*
 * Holds one configured weapon slot as an immutable value: its target (nothing, an item ID, a
 * category name, or an item ID plus a 64-hex-digit fingerprint), a label and two tri-state
 * overrides. The compact constructor rejects any inconsistent combination, so factories and
 * withRules yield only valid instances. Callers test held items with matches, rank hits with
 * priority and use key as a string identity.
 */
package com.quatenor.config;

import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;

public record WeaponSelection(
    Kind kind,
    String value,
    String fingerprint,
    String label,
    Override cooldown,
    Override blocks
) {
    public enum Kind { EMPTY, ITEM, CATEGORY, EXACT }

    public enum Override {
        INHERIT,
        ON,
        OFF;

        /**
         * INHERIT defers to the caller's default, while ON and OFF ignore it; OFF.resolve(true) is
         * false.
         */
        public boolean resolve(boolean fallback) {
            return switch (this) {
                case INHERIT -> fallback;
                case ON -> true;
                case OFF -> false;
            };
        }

        /**
         * Cycles in declaration order and wraps: OFF has ordinal 2, and (2 + 1) % 3 is 0, which
         * gives INHERIT.
         */
        public Override next() {
            Override[] values = values();
            return values[(ordinal() + 1) % values.length];
        }
    }

    public static final Set<String> CATEGORIES = Set.of(
        "swords", "spears", "axes", "maces", "pickaxes", "shovels", "hoes"
    );

    // Namespaced item identifier in the form namespace:path
    private static final Pattern ID = Pattern.compile("[a-z0-9_.-]+:[a-z0-9/._-]+");

    /**
     * Null fields fail before any format check; a label may be empty for every kind.
     */
    public WeaponSelection {
        if (kind == null || value == null || fingerprint == null || label == null || cooldown == null || blocks == null) {
            throw new IllegalArgumentException("Incomplete weapon selection");
        }
        if (label.length() > 128 || label.chars().anyMatch(Character::isISOControl)) {
            throw new IllegalArgumentException("Invalid item label");
        }
        if (kind == Kind.CATEGORY && !CATEGORIES.contains(value)) {
            throw new IllegalArgumentException("Unknown weapon category");
        }
        // minecraft:air fits the pattern but is still refused.
        if ((kind == Kind.ITEM || kind == Kind.EXACT) && (!ID.matcher(value).matches() || value.equals("minecraft:air"))) {
            throw new IllegalArgumentException("Invalid item ID");
        }
        if (kind == Kind.EXACT && !fingerprint.matches("[a-f0-9]{64}")) {
            throw new IllegalArgumentException("Invalid exact-item signature");
        }
        if (kind != Kind.EXACT && !fingerprint.isEmpty()) {
            throw new IllegalArgumentException("Unexpected exact-item signature");
        }
        if (kind == Kind.EMPTY && (!value.isEmpty() || !label.isEmpty())) {
            throw new IllegalArgumentException("Invalid empty slot");
        }
    }

    public static WeaponSelection empty() {
        return new WeaponSelection(Kind.EMPTY, "", "", "", Override.INHERIT, Override.INHERIT);
    }

    /**
     * An empty ID becomes the EMPTY slot instead of failing the pattern check.
     */
    public static WeaponSelection item(String id) {
        return id.isEmpty() ? empty() : new WeaponSelection(Kind.ITEM, id, "", "", Override.INHERIT, Override.INHERIT);
    }

    public static WeaponSelection category(String id) {
        return new WeaponSelection(Kind.CATEGORY, id, "", "", Override.INHERIT, Override.INHERIT);
    }

    /**
     * digest must be 64 lowercase hex characters and name at most 128 characters without control
     * characters.
     */
    public static WeaponSelection exact(String id, String digest, String name) {
        return new WeaponSelection(Kind.EXACT, id, digest, name, Override.INHERIT, Override.INHERIT);
    }

    public WeaponSelection withRules(Override newCooldown, Override newBlocks) {
        return new WeaponSelection(kind, value, fingerprint, label, newCooldown, newBlocks);
    }

    public boolean isEmpty() {
        return kind == Kind.EMPTY;
    }

    public String key() {
        // Only EXACT adds the fingerprint as a third segment, so two exact selections of one item
        // stay distinct.
        return kind == Kind.EMPTY ? "" : kind.name().toLowerCase(Locale.ROOT) + ":" + value + (kind == Kind.EXACT ? ":" + fingerprint : "");
    }

    public boolean matches(String item, Set<String> categories, String signature) {
        return switch (kind) {
            case EMPTY -> false;
            case ITEM -> value.equals(item);
            // A category slot ignores item and signature and relies only on the categories the
            // caller supplies.
            case CATEGORY -> categories.contains(value);
            case EXACT -> value.equals(item) && fingerprint.equals(signature);
        };
    }

    /**
     * Higher means more specific: EXACT 3, ITEM 2, CATEGORY 1, and EMPTY 0 below all.
     */
    public int priority() {
        return switch (kind) {
            case EMPTY -> 0;
            case CATEGORY -> 1;
            case ITEM -> 2;
            case EXACT -> 3;
        };
    }
}

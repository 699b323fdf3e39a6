/*
 * Represents one named profile: a validated ID and display name, cooldown and block-breaking
 * flags, and a fixed list of 20 selection slots. From outside, setSlot is the only way a slot
 * gains a non-empty selection, and it rejects a key already held by another slot; copy duplicates
 * flags and slots under a new ID.
 */
package com.quatenor.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Named weapon protection state. Every profile always contains exactly {@link QuateNorConfig#MAX_ITEMS} slots. */
public final class QuateNorProfile {
    private final String id;
    private String name;
    private boolean cooldown;
    private boolean blocks = true;
    /**
     * Starts as 20 empty selections, so slot never returns null; only set and fill change it,
     * keeping the size fixed.
     */
    private final List<WeaponSelection> slots =
            new ArrayList<>(Collections.nCopies(QuateNorConfig.MAX_ITEMS, WeaponSelection.empty()));

    public QuateNorProfile(String id, String name) {
        // IDs are 1 to 64 letters, digits, underscores or hyphens, which the random UUID strings
        // from addProfile satisfy.
        if (id == null || !id.matches("[a-zA-Z0-9_-]{1,64}")) {
            throw new IllegalArgumentException("Invalid profile ID");
        }

        this.id = id;
        rename(name);
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public void rename(String value) {
        // Length is measured after strip, so padded text is accepted when the trimmed name is 1 to
        // 48 characters; control characters are rejected anywhere.
        if (value == null || value.isBlank() || value.strip().length() > 48
                || value.chars().anyMatch(Character::isISOControl)) {
            throw new IllegalArgumentException("Use a profile name of 1–48 characters");
        }

        name = value.strip();
    }

    public boolean cooldown() {
        return cooldown;
    }

    public void setCooldown(boolean value) {
        cooldown = value;
    }

    public boolean blocks() {
        return blocks;
    }

    public void setBlocks(boolean value) {
        blocks = value;
    }

    public WeaponSelection slot(int slot) {
        return slots.get(slot);
    }

    public List<WeaponSelection> slots() {
        // Snapshot copy; changing a slot has to go through setSlot.
        return List.copyOf(slots);
    }

    public boolean setSlot(int index, WeaponSelection selection) {
        if (index < 0 || index >= slots.size() || selection == null) {
            return false;
        }

        if (!selection.isEmpty()) {
            for (int i = 0; i < slots.size(); i++) {
                if (i != index && selection.key().equals(slots.get(i).key())) {
                    return false;
                }
            }
        }

        slots.set(index, selection);
        return true;
    }

    public void clear() {
        Collections.fill(slots, WeaponSelection.empty());
    }

    public void defaultWeapons() {
        clear();
        // Runs right after clear, so the key-uniqueness check in setSlot cannot fail for these
        // two.
        setSlot(0, WeaponSelection.category("swords"));
        setSlot(1, WeaponSelection.category("maces"));
    }

    public QuateNorProfile copy(String newId, String newName) {
        QuateNorProfile copy = new QuateNorProfile(newId, newName);
        copy.cooldown = cooldown;
        copy.blocks = blocks;
        // Copies slot references directly without setSlot, since the source already holds unique
        // keys; the constructor above has already validated the new ID and name.
        for (int i = 0; i < slots.size(); i++) {
            copy.slots.set(i, slots.get(i));
        }
        return copy;
    }
}

/*
 * Turns a held stack into what the config matches against: its registry id, category names taken
 * from item tags, and, for exact selections, a hash of its data components. resolve combines these
 * for the active config and computes the hash only when the active profile has an EXACT slot with
 * the same id. exactSelection stores a selection built from the same fingerprint, so an exactly
 * added stack matches later only if fingerprint yields the same string for it then.
 */
package com.quatenor.client;

import com.mojang.serialization.JsonOps;
import com.quatenor.config.QuateNorConfig;
import com.quatenor.config.WeaponSelection;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3489;
import net.minecraft.class_6862;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_9323;
import net.minecraft.class_9334;

/** Item lookup, categorisation and rule resolution for held stacks. */
public final class WeaponMatcher {
    private WeaponMatcher() {}

    public static String id(class_1799 stack) {
        return class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * A stack matches when it carries either the given vanilla tag or the common tag
     * c:tools/<common>, so items that use only the common tags are categorised too.
     */
    private static boolean tagged(class_1799 stack, class_6862<class_1792> vanilla, String common) {
        return stack.method_41407(holder -> holder.method_40220(vanilla)
                || holder.method_40220(class_6862.method_40092(class_7924.field_41197,
                        class_2960.method_60655("c", "tools/" + common))));
    }

    public static Set<String> categories(class_1799 stack) {
        // A stack can fall into several categories. An empty stack gets an empty set, and
        // Set.copyOf makes the returned set unmodifiable.
        if (stack.method_7960()) return Set.of();
        Set<String> result = new HashSet<>();
        if (tagged(stack, class_3489.field_42611, "sword")) result.add("swords");
        // The spear tag is built from the name minecraft:spears instead of a constant from
        // class_3489.
        if (tagged(stack, class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", "spears")),
                "spear")) result.add("spears");
        if (tagged(stack, class_3489.field_42612, "axe")) result.add("axes");
        if (tagged(stack, class_3489.field_42614, "pickaxe")) result.add("pickaxes");
        if (tagged(stack, class_3489.field_42615, "shovel")) result.add("shovels");
        if (tagged(stack, class_3489.field_42613, "hoe")) result.add("hoes");
        // Maces are matched by the exact id minecraft:mace or by the c:tools/mace tag alone, with
        // no vanilla tag check.
        if (id(stack).equals("minecraft:mace")
                || stack.method_41407(holder -> holder.method_40220(class_6862.method_40092(class_7924.field_41197,
                        class_2960.method_60655("c", "tools/mace"))))) {
            result.add("maces");
        }
        return Set.copyOf(result);
    }

    public static QuateNorConfig.Rules resolve(class_1799 stack) {
        if (stack.method_7960()) return null;
        QuateNorConfig config = QuateNorClient.config();
        String id = id(stack);
        // Hashing is skipped unless an EXACT slot shares this id. A fingerprint that cannot be
        // made is passed exactly like a skipped one.
        boolean needsSignature = config.activeProfile().slots().stream()
                .anyMatch(s -> s.kind() == WeaponSelection.Kind.EXACT && s.value().equals(id));
        return config.resolve(id, categories(stack), needsSignature ? fingerprint(stack).orElse("") : "");
    }

    /**
     * A deterministic SHA-256 fingerprint of the stack's data components, excluding two
     * component types. Values are encoded with the world's registries and canonicalized so
     * that object key order does not affect later matches.
     */
    public static java.util.Optional<String> fingerprint(class_1799 stack) {
        class_310 client = class_310.method_1551();
        // Encoding needs the registries of field_1687, so without it no fingerprint is produced.
        if (stack.method_7960() || client.field_1687 == null) return java.util.Optional.empty();
        try {
            class_9323 components = stack.method_57353()
                    .method_57828(type -> type != class_9334.field_49629
                            && type != class_9334.field_49639);
            java.util.Optional<com.google.gson.JsonElement> json = class_9323.field_50234
                    .encodeStart(client.field_1687.method_30349().method_57093(JsonOps.INSTANCE), components)
                    .result();
            if (json.isEmpty()) return java.util.Optional.empty();
            // The 32-byte digest becomes 64 lowercase hex characters.
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256")
                    .digest(canonical(json.get()).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return java.util.Optional.of(java.util.HexFormat.of().formatHex(digest));
        } catch (RuntimeException | java.security.NoSuchAlgorithmException e) {
            return java.util.Optional.empty();
        }
    }

    public static java.util.Optional<WeaponSelection> exactSelection(class_1799 stack) {
        // Control characters (C0 and C1) become spaces, and the label is capped at 128 characters
        // without splitting a surrogate pair.
        String name = stack.method_7964().getString().replaceAll("\\p{Cc}", " ");
        // Example: for a 200-character name with a high surrogate at index 127, the cut falls at
        // 127, so 127 characters are kept and the whole pair is dropped.
        String label = name.substring(0, name.length() > 128 && Character.isHighSurrogate(name.charAt(127))
                ? 127 : Math.min(128, name.length()));
        return fingerprint(stack).map(digest -> WeaponSelection.exact(id(stack), digest, label));
    }

    /**
     * Rebuilds objects recursively with keys in TreeMap order. Array element order is kept, and
     * any other element is returned unchanged.
     */
    private static com.google.gson.JsonElement canonical(com.google.gson.JsonElement element) {
        if (element.isJsonObject()) {
            com.google.gson.JsonObject result = new com.google.gson.JsonObject();
            new java.util.TreeMap<>(element.getAsJsonObject().asMap())
                    .forEach((key, child) -> result.add(key, canonical(child)));
            return result;
        }
        if (element.isJsonArray()) {
            com.google.gson.JsonArray result = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement value : element.getAsJsonArray()) result.add(canonical(value));
            return result;
        }
        return element;
    }
}

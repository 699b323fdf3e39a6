// Stand-in for Minecraft's InputUtil (class_3675): keyboard keys by translation key and GLFW code.
// Letters, digits and the punctuation keys are known; any other name is the unbound key.
package net.minecraft;

import java.util.Map;

public final class class_3675 {
    private static final Map<String, Integer> PUNCTUATION = Map.ofEntries(Map.entry("space", 32),
            Map.entry("apostrophe", 39), Map.entry("comma", 44), Map.entry("minus", 45), Map.entry("period", 46),
            Map.entry("slash", 47), Map.entry("semicolon", 59), Map.entry("equal", 61), Map.entry("left.bracket", 91),
            Map.entry("backslash", 92), Map.entry("right.bracket", 93), Map.entry("grave.accent", 96));

    public static final class_306 field_16237 = new class_306("key.keyboard.unknown", -1);

    private class_3675() {}

    /**
     * Only keyboard keys are known here; mouse names such as key.mouse.left, which the game
     * resolves, become the unbound key.
     */
    public static class_306 method_15981(String translationKey) {
        String name = translationKey.startsWith("key.keyboard.") ? translationKey.substring(13) : "";
        if (PUNCTUATION.containsKey(name)) return new class_306(translationKey, PUNCTUATION.get(name));
        if (name.matches("[a-z0-9]")) return new class_306(translationKey, Character.toUpperCase(name.charAt(0)));
        return field_16237;
    }

    /** A key: its translation key and GLFW code (-1 when unbound). */
    public record class_306(String translationKey, int code) {
        public int method_1444() {
            return code;
        }
    }
}

// Stand-in for Minecraft's Item (class_1792): an item type; its id and tags live in the item registry.
package net.minecraft;

public class class_1792 {
    /** The item's name: the path of its id in words, so diamond_sword reads Diamond Sword. */
    public class_2561 name() {
        // Minecraft translates item.<namespace>.<path> instead; this stub builds words from the
        // path.
        StringBuilder words = new StringBuilder();
        for (String word : class_7923.field_41178.method_10221(this).path().split("_")) {
            if (!words.isEmpty()) words.append(' ');
            words.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return class_2561.method_43470(words.toString());
    }
}

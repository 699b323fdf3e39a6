// Stand-in for Minecraft's Registries (class_7923): the item registry, with air, the vanilla tools and
// weapons in their tags, and a few other items.
package net.minecraft;

import java.util.Set;

public final class class_7923 {
    public static final class_2378<class_1792> field_41178 = items();

    private class_7923() {}

    /**
     * Only these items, unlike the game's full vanilla registry, whose tags load from data packs.
     */
    private static class_2378<class_1792> items() {
        class_2378<class_1792> items = new class_2378<>(class_2960.method_60655("minecraft", "air"));
        for (String other : new String[] {"air", "mace", "stick", "bow", "trident", "shield", "bread"}) {
            items.register(class_2960.method_60655("minecraft", other), new class_1792(), Set.of());
        }
        String[][] tools = {{"sword", "swords"}, {"spear", "spears"}, {"axe", "axes"}, {"pickaxe", "pickaxes"},
                {"shovel", "shovels"}, {"hoe", "hoes"}};
        for (String material : new String[] {"wooden", "stone", "iron", "golden", "diamond", "netherite"}) {
            for (String[] tool : tools) {
                items.register(class_2960.method_60655("minecraft", material + "_" + tool[0]), new class_1792(),
                        Set.of(class_6862.method_40092(class_7924.field_41197, class_2960.method_60655("minecraft", tool[1]))));
            }
        }
        return items;
    }
}

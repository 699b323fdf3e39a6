// Stand-in for Minecraft's DataComponentTypes (class_9334): the two types the mod names; any other type
// is made by id on demand, once.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_9334 {
    private static final Map<class_2960, class_9331<?>> TYPES = new ConcurrentHashMap<>();

    public static final class_9331<?> field_49629 = byId(class_2960.method_60655("minecraft", "damage"));
    public static final class_9331<?> field_49639 = byId(class_2960.method_60655("minecraft", "repair_cost"));
    public static final class_9331<?> CUSTOM_NAME = byId(class_2960.method_60655("minecraft", "custom_name"));

    private class_9334() {}

    /**
     * Makes any id a type; the game's set is fixed.
     */
    public static class_9331<?> byId(class_2960 id) {
        return TYPES.computeIfAbsent(id, class_9331::new);
    }
}

// Stand-in for Minecraft's Items (class_1802): the registered items the mod names.
package net.minecraft;

/**
 * Only seven items are defined here; the game's Items class has a field for every vanilla item.
 */
public final class class_1802 {
    public static final class_1792 field_8162 = get("air");
    public static final class_1792 field_8802 = get("diamond_sword");
    public static final class_1792 field_8556 = get("diamond_axe");
    public static final class_1792 field_49814 = get("mace");
    public static final class_1792 field_8377 = get("diamond_pickaxe");
    public static final class_1792 field_8250 = get("diamond_shovel");
    public static final class_1792 field_8527 = get("diamond_hoe");

    private class_1802() {}

    private static class_1792 get(String path) {
        return class_7923.field_41178.method_63535(class_2960.method_60655("minecraft", path));
    }
}

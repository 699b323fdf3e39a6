// Stand-in for Minecraft's HitResult (class_239): what the crosshair is on. As in the game, the type's
// name() is MISS, BLOCK or ENTITY.
package net.minecraft;

public class class_239 {
    private final class_240 type;

    public class_239(class_240 type) {
        this.type = type;
    }

    public class_240 method_17783() {
        return type;
    }

    public enum class_240 {
        MISS, BLOCK, ENTITY;

        public static final class_240 field_1333 = MISS;
        public static final class_240 field_1332 = BLOCK;
        public static final class_240 field_1331 = ENTITY;
    }
}

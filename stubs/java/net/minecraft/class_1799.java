// Stand-in for Minecraft's ItemStack (class_1799): an item with its data components.
package net.minecraft;

import java.util.Map;
import java.util.function.Predicate;

public final class class_1799 {
    private final class_1792 item;
    private final class_9323 components;

    public class_1799(class_1792 item) {
        this(item, new class_9323(Map.of()));
    }

    public class_1799(class_1792 item, class_9323 components) {
        this.item = item;
        this.components = components;
    }

    public class_1792 method_7909() {
        return item;
    }

    public boolean method_7960() {
        // No count in this stub, so only air is empty; Minecraft's isEmpty also holds for a count
        // of zero or less.
        return item == class_1802.field_8162;
    }

    /** The custom name component if present, else the item's name. */
    public class_2561 method_7964() {
        Object customName = components.get(class_9334.CUSTOM_NAME);
        return customName != null ? class_2561.method_43470(customName.toString()) : item.name();
    }

    public boolean method_41407(Predicate<class_6880<class_1792>> predicate) {
        return predicate.test(class_7923.field_41178.entry(item));
    }

    public class_9323 method_57353() {
        return components;
    }
}

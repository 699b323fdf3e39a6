// Stand-in for Minecraft's ComponentMap (class_9323): an item stack's data components, each a text,
// number or boolean value; its codec writes them keyed by component id.
package net.minecraft;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public final class class_9323 {
    public static final Codec<class_9323> field_50234 = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9323 input) {
            Map<T, T> encoded = new LinkedHashMap<>();
            // Writes values as plain numbers, booleans or strings, where the game encodes each
            // through its component type's codec.
            input.values.forEach((type, value) -> encoded.put(ops.createString(type.id().toString()),
                    value instanceof Number number ? ops.createNumeric(number)
                            : value instanceof Boolean bool ? ops.createBoolean(bool)
                            : ops.createString(value.toString())));
            return DataResult.success(ops.createMap(encoded));
        }
    };

    private final Map<class_9331<?>, Object> values;

    public class_9323(Map<class_9331<?>, Object> values) {
        this.values = new LinkedHashMap<>(values);
    }

    public Object get(class_9331<?> type) {
        return values.get(type);
    }

    /** A copy holding only the components whose type passes. */
    public class_9323 method_57828(Predicate<class_9331<?>> keep) {
        Map<class_9331<?>, Object> kept = new LinkedHashMap<>();
        values.forEach((type, value) -> {
            if (keep.test(type)) kept.put(type, value);
        });
        return new class_9323(kept);
    }
}

// Stand-in for Minecraft's Registry (class_2378), as the defaulted item registry: ids to values, the
// tags each value is in, and a default value for unknown ids.
package net.minecraft;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class class_2378<T> {
    private final Map<class_2960, T> values = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();
    private final Map<T, Set<class_6862<T>>> tags = new HashMap<>();
    private final class_2960 defaultId;

    class_2378(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    /** Adds a value under the id, in the given tags. */
    public T register(class_2960 id, T value, Set<class_6862<T>> valueTags) {
        // A repeated id replaces the value here; Minecraft's registry throws on a duplicate key.
        values.put(id, value);
        ids.put(value, id);
        tags.put(value, new HashSet<>(valueTags));
        return value;
    }

    public class_2960 method_10221(T value) {
        return ids.getOrDefault(value, defaultId);
    }

    public Set<class_2960> method_10235() {
        return Set.copyOf(values.keySet());
    }

    public T method_63535(class_2960 id) {
        return values.containsKey(id) ? values.get(id) : values.get(defaultId);
    }

    public boolean method_10250(class_2960 id) {
        return values.containsKey(id);
    }

    /** The registry entry (holder) of a value. */
    public class_6880<T> entry(T value) {
        return tag -> tags.getOrDefault(value, Set.of()).contains(tag);
    }
}

// Stand-in for DataFixerUpper's DynamicOps: builds values of one serialized form (JSON, NBT …).
package com.mojang.serialization;

import java.util.Map;

public interface DynamicOps<T> {
    T createString(String value);

    T createNumeric(Number value);

    T createBoolean(boolean value);

    /** Keys are values of this form too; for JSON they must be strings. */
    T createMap(Map<T, T> map);
}

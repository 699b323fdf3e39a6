// Stand-in for Minecraft's RegistryOps (class_6903): ops that pass each value on to the ops they wrap.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

import java.util.Map;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    class_6903(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    @Override public T createString(String value) { return delegate.createString(value); }

    @Override public T createNumeric(Number value) { return delegate.createNumeric(value); }

    @Override public T createBoolean(boolean value) { return delegate.createBoolean(value); }

    @Override public T createMap(Map<T, T> map) { return delegate.createMap(map); }
}

// Stand-in for Minecraft's DynamicRegistryManager (class_5455): hands out ops that encode with the
// world's registries.
package net.minecraft;

import com.mojang.serialization.DynamicOps;

public class class_5455 {
    public <T> class_6903<T> method_57093(DynamicOps<T> ops) {
        return new class_6903<>(ops);
    }
}

// Stand-in for Minecraft's RegistryEntry (class_6880): a registered value, asked which tags it is in.
package net.minecraft;

@FunctionalInterface
public interface class_6880<T> {
    boolean method_40220(class_6862<T> tag);
}

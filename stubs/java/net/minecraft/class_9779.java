// Stand-in for Minecraft's RenderTickCounter (class_9779): the partial tick of a frame.
package net.minecraft;

@FunctionalInterface
public interface class_9779 {
    float tickDelta();
}

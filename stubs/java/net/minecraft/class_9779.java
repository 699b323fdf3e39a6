// Stand-in for Minecraft's RenderTickCounter (class_9779): the frame timing handed to HUD rendering,
// which neither the stand-in HUD nor the mod reads.
package net.minecraft;

/**
 * No methods, unlike the game's tick-delta accessors.
 */
public interface class_9779 {
}

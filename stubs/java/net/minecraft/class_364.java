// Stand-in for Minecraft's Element (class_364): a part of a screen that can take input or focus.
package net.minecraft;

/**
 * Empty here, unlike the game's interface, which declares the input and focus methods.
 */
public interface class_364 {
}

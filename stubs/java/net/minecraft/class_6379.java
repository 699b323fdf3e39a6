// Stand-in for Minecraft's Selectable (class_6379): an element narration can select.
package net.minecraft;

public interface class_6379 {
}

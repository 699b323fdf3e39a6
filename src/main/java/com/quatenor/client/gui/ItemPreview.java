/*
 * Wraps an item in a new stack so screens can draw it as an icon.
 */
package com.quatenor.client.gui;

import net.minecraft.class_1792;
import net.minecraft.class_1799;

final class ItemPreview {
    static class_1799 of(class_1792 item) { return new class_1799(item); }
}

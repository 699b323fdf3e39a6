/*
 * Two text helpers shared by the screens, both drawing with the font taken from the client
 * instance in the same colour. One draws text at a point, and the other fits a string between two
 * edges and centres it there.
 */
package com.quatenor.client.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

final class CompatText {
    static void center(class_332 graphics, int x, int y, class_2561 text) {
        graphics.method_27534(class_310.method_1551().field_1772, text, x, y, 0xFFFFFFFF);
    }

    static void between(class_332 graphics, class_2561 text, int left, int right, int top, int bottom) {
        final class_327 font = class_310.method_1551().field_1772;
        var value = text.getString();
        // When the string is wider than the span, it is cut to the span minus the ellipsis width
        // (never below zero), and the ellipsis is appended so the result still fits.
        if (font.method_1727(value) > right - left) value = font.method_27523(value, Math.max(0, right - left - font.method_1727("…"))) + "…";
        // The x position is the midpoint of the edges, and y centres a 9-pixel line between top
        // and bottom; for example, top 54 and bottom 74 give y 59.
        graphics.method_25300(font, value, (left + right) / 2, (top + bottom - 9) / 2, 0xFFFFFFFF);
    }
}

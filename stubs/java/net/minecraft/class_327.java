// Stand-in for Minecraft's TextRenderer (class_327): every character is 6 units wide.
package net.minecraft;

public class class_327 {
    public int method_1727(String text) {
        return 6 * text.codePointCount(0, text.length());
    }

    /** The longest start of the text that fits the width. */
    public String method_27523(String text, int width) {
        int fits = Math.min(Math.max(0, width / 6), text.codePointCount(0, text.length()));
        return text.substring(0, text.offsetByCodePoints(0, fits));
    }
}

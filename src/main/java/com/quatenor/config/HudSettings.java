/*
 * Holds the HUD's screen corner, size percentage and opacity percentage as mutable state, starting
 * at top-left, 100 and 100. Each setter rejects an out-of-range value with
 * IllegalArgumentException and keeps the previous value, and reset restores the starting values.
 */
package com.quatenor.config;

import java.util.Objects;

/**
 * Screen placement and appearance of the HUD.
 */
public final class HudSettings {
    /** A screen corner the HUD is placed in. */
    public enum Corner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    private Corner corner = Corner.TOP_LEFT;
    private int scale = 100;
    private int opacity = 100;

    public Corner corner() {
        return corner;
    }

    public int scale() {
        return scale;
    }

    public int opacity() {
        return opacity;
    }

    public void setCorner(Corner value) {
        corner = Objects.requireNonNull(value);
    }

    public void setScale(int percent) {
        // Both bounds are inclusive: 50 and 200 are accepted, while 49 or 201 throw and leave
        // scale unchanged.
        if (percent < 50 || percent > 200) {
            throw new IllegalArgumentException("HUD size must be 50–200%");
        }

        scale = percent;
    }

    public void setOpacity(int percent) {
        // Opacity cannot go below 20, so the HUD can never be set fully transparent through this
        // setter.
        if (percent < 20 || percent > 100) {
            throw new IllegalArgumentException("HUD opacity must be 20–100%");
        }

        opacity = percent;
    }

    public void reset() {
        corner = Corner.TOP_LEFT;
        scale = 100;
        opacity = 100;
    }
}

/*
 * Holds the state for a small status overlay. blocked records why an attack was refused and starts
 * a 30-tick countdown. tick runs from the client's end-of-tick handler to count down and rebuild
 * the held-item label, and render draws up to three lines from that state. Because render reads
 * only the values tick last stored plus the live config, the held-item line reflects the previous
 * tick. Lines stack 14 units apart in the corner chosen by HudSettings, sized and faded by its
 * scale and opacity.
 */
package com.quatenor.client;

import com.quatenor.config.AttackProtection;
import com.quatenor.config.HudSettings;
import com.quatenor.config.QuateNorConfig;

import java.util.ArrayList;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Transient, non-interactive status overlay. */
public final class QuateNorHud {
    private static AttackProtection.BlockReason lastReason;
    /**
     * Decremented once per tick. The blocked line shows only while this is above zero and
     * lastReason is set.
     */
    private static int remainingTicks;
    private static class_2561 heldLabel;
    private static boolean heldProtected;

    private QuateNorHud() {}

    /** Starts or refreshes the notice shown when an attack is blocked. */
    public static void blocked(AttackProtection.BlockReason reason) {
        if (!QuateNorClient.config().showBlockedAttacks()) return;
        lastReason = reason;
        remainingTicks = 30; // 1.5 seconds at Minecraft's 20 TPS.
    }

    public static void tick(class_310 client) {
        QuateNorConfig config = QuateNorClient.config();
        if (client.field_1724 == null || !config.enabled() || !config.showBlockedAttacks()) {
            remainingTicks = 0; // a visible reason must not reappear with stale text
        } else if (remainingTicks > 0) {
            remainingTicks--;
        }
        // Reset first, so with no field_1724 or with the option off, render shows no held-item
        // line.
        heldLabel = null;
        if (client.field_1724 != null && config.option(QuateNorConfig.Option.PROTECTED_ITEM)) {
            class_1799 held = client.field_1724.method_6047();
            // Protected only when the mod is enabled, method_7325 is false and resolve returns
            // rules. An empty hand makes resolve return null, so it is labelled unprotected.
            heldProtected = config.enabled() && !client.field_1724.method_7325()
                    && WeaponMatcher.resolve(held) != null;
            heldLabel = class_2561.method_43469(
                    heldProtected ? "quatenor.held.protected" : "quatenor.held.unprotected",
                    held.method_7960() ? class_2561.method_43471("quatenor.empty_hand") : held.method_7964());
        }
    }

    /**
     * background holds only RGB bits; render ORs in the alpha byte.
     */
    private record Line(class_2561 label, int background) {}

    public static void render(class_332 graphics) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1755 != null || client.field_1690.field_1842) return;

        QuateNorConfig config = QuateNorClient.config();
        ArrayList<Line> lines = new ArrayList<>();
        if (config.showStatus()) {
            // Green background when enabled, red when disabled.
            lines.add(new Line(QuateNorClient.enabledLabel().method_27661()
                    .method_27693(" · " + config.activeProfile().name()), config.enabled() ? 0x205020 : 0x602020));
        }
        if (config.option(QuateNorConfig.Option.PROTECTED_ITEM) && heldLabel != null) {
            lines.add(new Line(heldLabel, heldProtected ? 0x205020 : 0x303030));
        }
        if (config.enabled() && config.showBlockedAttacks() && remainingTicks > 0 && lastReason != null) {
            String key = switch (lastReason) {
                case OUT_OF_REACH -> "quatenor.blocked.reach";
                case COOLDOWN -> "quatenor.blocked.cooldown";
                case BLOCKS_DISABLED -> "quatenor.blocked.blocks";
            };
            lines.add(new Line(class_2561.method_43471(key), 0x303030));
        }
        if (lines.isEmpty()) return;

        HudSettings hud = config.hud();
        float scale = hud.scale() / 100.0F;
        // Dividing by the scale gives the area in scaled units, so the layout below works as if
        // unscaled. At scale 200, a 960-wide area becomes 960 / 2.0 = 480 units.
        int screenWidth = (int) (graphics.method_51421() / scale);
        int screenHeight = (int) (graphics.method_51443() / scale);
        boolean right = hud.corner() == HudSettings.Corner.TOP_RIGHT || hud.corner() == HudSettings.Corner.BOTTOM_RIGHT;
        boolean bottom = hud.corner() == HudSettings.Corner.BOTTOM_LEFT || hud.corner() == HudSettings.Corner.BOTTOM_RIGHT;
        // Bottom corners start high enough that the block ends about 6 units above the edge; with
        // 3 lines in a 480-unit height, y starts at 480 - 6 - 42 = 432.
        int y = bottom ? screenHeight - 6 - lines.size() * 14 : 6;
        // Maps the opacity percentage to 0–255 with a floor of 4; for example, opacity 50 gives 50
        // * 255 / 100 = 127 in integer division.
        int alpha = Math.max(4, hud.opacity() * 255 / 100);

        graphics.method_51448().pushMatrix();
        graphics.method_51448().scale(scale, scale);
        for (Line line : lines) {
            String text = line.label().getString();
            int maxWidth = screenWidth - 16;
            if (client.field_1772.method_1727(text) > maxWidth) {
                // Over-wide text is cut to leave room for the ellipsis, and Math.max(1, …) keeps
                // the target width positive on very narrow screens.
                text = client.field_1772.method_27523(text, Math.max(1, maxWidth - client.field_1772.method_1727("…")))
                        + "…";
            }
            int x = right ? screenWidth - 6 - client.field_1772.method_1727(text) : 6;
            // The box alpha is the text alpha times 0xB0/255, so at alpha 255 the box gets 176
            // (0xB0) and stays translucent behind fully opaque text.
            graphics.method_25294(x - 2, y - 2, x + client.field_1772.method_1727(text) + 2, y + 11,
                    (alpha * 0xB0 / 255 << 24) | line.background());
            graphics.method_25303(client.field_1772, text, x, y, (alpha << 24) | 0xFFFFFF);
            y += 14;
        }
        // popMatrix undoes the scale, so later drawing is unaffected.
        graphics.method_51448().popMatrix();
    }
}

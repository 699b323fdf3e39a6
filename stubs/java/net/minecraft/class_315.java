// Stand-in for Minecraft's GameOptions (class_315): the HUD-hidden flag (F1), the key bindings, and the
// one accessibility option the stand-in's Accessibility screen offers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_315 {
    public boolean field_1842;
    public boolean showSubtitles;
    public final List<class_304> keyBindings = new ArrayList<>();
}

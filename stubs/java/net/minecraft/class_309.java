// Stand-in for Minecraft's Keyboard (class_309), for its clipboard: the console's clipboard command reads
// and sets the same text.
package net.minecraft;

public class class_309 {
    /**
     * Held in memory here, not on the system clipboard as in Minecraft.
     */
    private String clipboard = "";

    public void method_1455(String text) {
        clipboard = text;
    }

    public String method_1460() {
        return clipboard;
    }
}

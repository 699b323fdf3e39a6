// Stand-in for Minecraft's InGameHud (class_329). The vanilla HUD is not rebuilt: it draws the crosshair
// alone, unless F1 hid the HUD; mods draw after it. Overlay messages print at once.
package net.minecraft;

public class class_329 {
    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void method_1753(class_332 graphics, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            graphics.method_25300(client.field_1772, "+", graphics.method_51421() / 2, graphics.method_51443() / 2 - 4, 0xFFFFFFFF);
        }
    }

    public void method_1758(class_2561 message, boolean tinted) {
        System.out.println("overlay: " + message.getString());
    }
}

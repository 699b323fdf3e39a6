// Stand-in for Minecraft's MinecraftClient (class_310): the client's player, world, server, screen, HUD
// and input. doAttack and handleBlockBreaking print what vanilla does, so that a cancelled call shows.
package net.minecraft;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_329 field_1705 = new class_329(this);
    public final class_309 field_1774 = new class_309();
    public class_239 field_1765;
    public class_636 field_1761;
    private class_642 serverEntry;
    private int width = 427;
    private int height = 240;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    /** Starts every client entrypoint, then shows the title screen. */
    public void start() {
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        method_1507(null);
    }

    /** Opens the screen at the window size; null closes it, to the title screen when there is no world. */
    public void method_1507(class_437 screen) {
        // The old screen gets no removed call, and a dead player gets no death screen, unlike
        // Minecraft.
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) screen.open(this, width, height);
    }

    public class_642 method_1558() {
        return serverEntry;
    }

    /** One press of the attack key at the crosshair target. */
    public boolean method_1536() {
        // Here an entity hit only prints and a block hit goes to updateBlockBreaking; Minecraft
        // calls attackEntity or attackBlock.
        if (field_1724 == null || field_1765 == null) return false;
        switch (field_1765.method_17783()) {
            case ENTITY -> System.out.println("attack: entity");
            case BLOCK -> {
                System.out.println("attack: block");
                field_1761.updateBlockBreaking();
            }
            default -> {
                System.out.println("attack: air");
                return false;
            }
        }
        return true;
    }

    /** One tick of the attack key: held on a block it keeps breaking it, otherwise breaking stops. */
    public void method_1590(boolean attacking) {
        if (field_1724 == null || field_1761 == null) return;
        if (attacking && field_1765 != null && field_1765.method_17783() == class_239.class_240.BLOCK) {
            field_1761.updateBlockBreaking();
        } else {
            field_1761.method_2925();
        }
    }

    /** Enters a world: singleplayer when address is null, else the server at that address. */
    public void joinWorld(String address) {
        field_1724 = new class_746();
        field_1687 = new class_638();
        field_1761 = new class_636();
        field_1765 = new class_239(class_239.class_240.MISS);
        serverEntry = address != null ? new class_642(address) : null;
        method_1507(null);
    }

    public void leaveWorld() {
        field_1724 = null;
        field_1687 = null;
        field_1761 = null;
        field_1765 = null;
        serverEntry = null;
        method_1507(null);
    }

    /** The open screen ticks, then END_CLIENT_TICK fires. */
    public void tick() {
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (field_1755 != null) field_1755.open(this, width, height);
    }

    public class_332 renderHud() {
        class_332 graphics = new class_332(width, height);
        field_1705.method_1753(graphics, new class_9779() {});
        return graphics;
    }

    public class_332 renderScreen() {
        class_332 graphics = new class_332(width, height);
        field_1755.method_25394(graphics, -1, -1, 0.0F);
        return graphics;
    }
}

// Stand-in for Minecraft's ClientPlayerEntity (class_746): the main-hand stack, spectator mode and attack
// cooldown progress, which the console sets.
package net.minecraft;

public class class_746 {
    /**
     * Ignores tickDelta, unlike the game's computed progress.
     */
    public class_1799 mainHand = new class_1799(class_1802.field_8162);
    public boolean spectator;
    public float cooldownProgress = 1.0F;

    public class_1799 method_6047() {
        return mainHand;
    }

    public boolean method_7325() {
        return spectator;
    }

    public float method_7261(float tickDelta) {
        return cooldownProgress;
    }
}

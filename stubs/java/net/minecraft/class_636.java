// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): breaks the targeted block, and
// says when breaking stops.
package net.minecraft;

public class class_636 {
    private boolean breakingBlock;

    /** One tick of breaking the targeted block. */
    public void updateBlockBreaking() {
        breakingBlock = true;
        System.out.println("mining: block");
    }

    public void method_2925() {
        if (breakingBlock) System.out.println("mining: stopped");
        breakingBlock = false;
    }
}

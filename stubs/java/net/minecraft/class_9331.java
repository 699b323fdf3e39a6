// Stand-in for Minecraft's ComponentType (class_9331): a kind of item stack data, by id. class_9334
// makes one instance per id, so types compare by identity as in the game.
package net.minecraft;

public final class class_9331<T> {
    private final class_2960 id;

    class_9331(class_2960 id) {
        this.id = id;
    }

    public class_2960 id() {
        return id;
    }
}

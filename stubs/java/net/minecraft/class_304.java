// Stand-in for Minecraft's KeyBinding (class_304): a named action on a key, counting presses until the
// game or a mod takes them.
package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final int code;
    private final String category;
    private int timesPressed;

    public class_304(String translationKey, int code, String category) {
        this.translationKey = translationKey;
        this.code = code;
        this.category = category;
    }

    /** Takes one press, if any is waiting. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public void press() {
        timesPressed++;
    }

    public String translationKey() {
        return translationKey;
    }

    public int code() {
        return code;
    }

    public String category() {
        return category;
    }
}

// Stand-in for Minecraft's Text (class_2561): literal or translated text, with appended parts.
package net.minecraft;

public interface class_2561 {
    /** The text as shown, translated, with its arguments filled in. */
    String getString();

    class_5250 method_27661();

    static class_5250 method_43471(String key) {
        return new class_5250(null, key, new Object[0]);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(null, key, args.clone());
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, null, new Object[0]);
    }
}

// Stand-in for Minecraft's AccessibilityOptionsScreen (class_4189): Options › Accessibility, with one
// vanilla option, Show Subtitles.
package net.minecraft;

/**
 * Offers only a Show Subtitles toggle, unlike the game's accessibility screen, which lists many
 * options.
 */
public class class_4189 extends class_4667 {
    public class_4189(class_437 parent, class_315 options) {
        super(parent, options, class_2561.method_43471("options.accessibility.title"));
    }

    @Override
    protected void method_60325() {
        field_51824.method_20407(class_4185.method_46430(subtitlesLabel(), button -> {
            options.showSubtitles = !options.showSubtitles;
            button.method_25355(subtitlesLabel());
        }).method_46431(), null);
    }

    private class_2561 subtitlesLabel() {
        return class_2561.method_43469("options.showSubtitles",
                class_2561.method_43471(options.showSubtitles ? "options.on" : "options.off"));
    }
}

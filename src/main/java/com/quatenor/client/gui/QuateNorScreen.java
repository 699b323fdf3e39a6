/*
 * Shows the settings on four tabbed pages and rebuilds every widget for the current page on each
 * init. Each page fills a scrolling SettingsList through the option, action and row helpers. Most
 * edits go through change, which applies the edit, saves the config and re-inits so that labels
 * and enabled states show the new values. A message line under the tabs shows the result of the
 * last save, export or import, and otherwise a summary of the active profile. Confirmation dialogs
 * and the preset screen come back to this screen when they finish.
 */
package com.quatenor.client.gui;

import com.quatenor.client.QuateNorClient;
import com.quatenor.config.HudSettings;
import com.quatenor.config.QuateNorConfig;
import com.quatenor.config.QuateNorProfile;
import com.quatenor.config.WeaponSelection;

import java.io.IOException;
import java.util.Locale;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6599;
import net.minecraft.class_7919;

/**
 * The settings screen, split into four pages; only the selected page is shown.
 */
public final class QuateNorScreen extends class_437 {
    public enum Page { GENERAL, WEAPONS, PROFILES, HUD }

    private final class_437 parent;
    /**
     * The page being shown; a tab click replaces it and re-inits.
     */
    private Page page;
    private SettingsList rows;
    /**
     * Result message of the last action, or null to show the summary line; switching tabs clears
     * it.
     */
    private class_2561 feedback;
    /**
     * Computed in init and read by render to bound the message line.
     */
    private int contentWidth;

    public QuateNorScreen(class_437 parent) { this(parent, Page.GENERAL); }

    public QuateNorScreen(class_437 parent, Page page) {
        super(class_2561.method_43471("quatenor.settings"));
        this.parent = parent;
        this.page = page;
    }

    private QuateNorConfig config() { return QuateNorClient.config(); }

    @Override
    protected void method_25426() {
        // Carries the scroll over a re-init; a tab switch sets rows to null first, so a new page
        // starts at the top.
        final double scroll = rows == null ? 0 : rows.method_44387();
        contentWidth = Math.min(440, field_22789 - 24);
        final int left = (field_22789 - contentWidth) / 2;
        // The four tabs share the width minus three 4-pixel gaps; at 440 wide each tab is 107 wide
        // and tabs start 111 pixels apart.
        final int tabWidth = (contentWidth - 12) / 4;
        for (final var tab : Page.values()) {
            final var button = method_37063(class_4185.method_46430(class_2561.method_43471("quatenor.page." + tab.name().toLowerCase(Locale.ROOT)), b -> {
                page = tab;
                rows = null;
                feedback = null;
                method_41843();
            }).method_46434(left + tab.ordinal() * (tabWidth + 4), 30, tabWidth, 20).method_46431());
            // The current page's tab is disabled, which marks it as the selected one.
            button.field_22763 = tab != page;
        }
        // The list starts at y 78, below the message line spanning 54 to 74, and its height never
        // goes under 28.
        rows = method_37063(new SettingsList(field_22787, contentWidth, Math.max(28, field_22790 - 118), 78));
        rows.method_46421(left);
        switch (page) {
            case GENERAL -> general();
            case WEAPONS -> weapons();
            case PROFILES -> profiles();
            case HUD -> hud();
        }
        // Restored only after the page has filled the list.
        rows.method_44382(scroll);
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), done -> method_25419()).method_46434(left, field_22790 - 28, contentWidth, 20).method_46431());
    }

    private class_4185 action(class_2561 label, Runnable run) {
        return class_4185.method_46430(label, b -> run.run()).method_46431();
    }

    private class_4185 action(String key, Runnable run) {
        return action(class_2561.method_43471(key), run);
    }

    /**
     * A failed save leaves an error message that stays, and a successful save clears any earlier
     * message.
     */
    private void save() { feedback = QuateNorClient.saveConfig() ? null : class_2561.method_43471("quatenor.save_failed"); }

    /**
     * The re-init after saving matters because labels are built from the config values once, when
     * the widgets are created.
     */
    private void change(Runnable run) { run.run(); save(); method_41843(); }

    /** ON/OFF toggle with its tooltip, plus a reset to the option's own default. */
    private void option(QuateNorConfig.Option option) {
        // The label is the option's translation key with ON or OFF as its argument, and pressing
        // it stores the opposite of the current value.
        final var toggle = action(class_2561.method_43469(
                option.translationKey, class_2561.method_43471(config().option(option) ? "options.on" : "options.off")),
                () -> change(() -> config().setOption(option, !config().option(option))));
        toggle.method_47400(class_7919.method_47407(class_2561.method_43471(option.translationKey + ".tooltip")));
        final var reset = action(class_2561.method_43471("controls.reset"), () -> change(() -> config().resetOption(option)));
        // Reset is enabled only while the stored value differs from the option's default.
        reset.field_22763 = config().option(option) != option.defaultValue;
        reset.method_47400(class_7919.method_47407(class_2561.method_43471("quatenor.reset.tooltip")));
        rows.row(toggle, reset);
    }

    private void general() {
        option(QuateNorConfig.Option.ENABLED);
        option(QuateNorConfig.Option.COOLDOWN);
        option(QuateNorConfig.Option.BLOCKS);
        rows.row(action(class_2561.method_43471("quatenor.keybinds"), () -> field_22787.method_1507(new class_6599(this, field_22787.field_1690))));
        rows.note(class_2561.method_43471("quatenor.profile.defaults_hint"));
        rows.note(class_2561.method_43471("quatenor.priority_hint"));
    }

    private void weapons() {
        final var add = action(class_2561.method_43471("quatenor.add_held"), () -> {
            // Both buttons show whatever text addHeldItem returns; if it returns null, the summary
            // line shows again.
            feedback = QuateNorClient.addHeldItem();
            method_41843();
        });
        final var exact = action(class_2561.method_43471("quatenor.exact.short"), () -> {
            feedback = QuateNorClient.addHeldItem(true);
            method_41843();
        });
        // Both buttons are disabled while field_1724 is null.
        add.field_22763 = exact.field_22763 = field_22787.field_1724 != null;
        exact.method_47400(class_7919.method_47407(class_2561.method_43471("quatenor.exact.tooltip")));
        rows.row(add, exact);
        // One row per slot, labelled one-based; choosing a slot opens the rule editor for it, and
        // its clear button is disabled when the slot is already empty.
        for (int i = 0; i < QuateNorConfig.MAX_ITEMS; i++) {
            final int slot = i;
            final var selection = config().selection(slot);
            final var choose = action(class_2561.method_43469("quatenor.slot", slot + 1).method_27693(": ")
                    .method_10852(WeaponRuleScreen.label(selection)), () -> field_22787.method_1507(new WeaponRuleScreen(this, slot)));
            choose.method_47400(class_7919.method_47407(WeaponRuleScreen.label(selection)));
            final var clear = action(class_2561.method_43470("×"), () -> change(() -> config().setSelection(slot, WeaponSelection.empty())));
            clear.field_22763 = !selection.isEmpty();
            clear.method_47400(class_7919.method_47407(class_2561.method_43469("quatenor.clear_slot", slot + 1)));
            rows.row(choose, clear);
        }
        // Restores the default items at once, without the confirmation that clearing asks for.
        rows.row(action(class_2561.method_43471("quatenor.defaults"), () -> change(() -> config().resetItems())));
        // Either answer sets this screen again, which rebuilds its widgets; only a yes clears the
        // items and saves.
        rows.row(action(class_2561.method_43471("quatenor.clear"), () -> field_22787.method_1507(new class_410(yes -> {
            if (yes) {
                config().clearItems();
                save();
            }
            field_22787.method_1507(this);
        }, class_2561.method_43471("quatenor.clear"), class_2561.method_43471("quatenor.clear.confirm")))));
    }

    private void profiles() {
        option(QuateNorConfig.Option.AUTO_SERVER);
        // Without a current server, the note says so and both the remember and forget buttons are
        // disabled.
        if (config().currentServer() != null) {
            final var assigned = config().serverProfiles().get(config().currentServer());
            // Looks up the assigned profile by id and falls back to a dash when nothing is
            // assigned or no profile has that id.
            final var name = config().profiles().stream().filter(p -> p.id().equals(assigned)).map(QuateNorProfile::name).findFirst().orElse("—");
            rows.note(class_2561.method_43469("quatenor.server.assignment", config().currentServer(), name));
        } else {
            rows.note(class_2561.method_43471("quatenor.server.unavailable"));
        }
        final var remember = action(class_2561.method_43471("quatenor.server.remember"), () -> change(() -> config().rememberServer()));
        final var forget = action(class_2561.method_43471("quatenor.server.forget"), () -> change(() -> config().forgetServer()));
        remember.field_22763 = forget.field_22763 = config().currentServer() != null;
        rows.row(remember);
        rows.row(forget);
        rows.row(action(class_2561.method_43471("quatenor.profile.create"), () -> prompt("quatenor.profile.create", "", newName -> {
            final var p = config().addProfile(newName, false);
            config().activateProfile(p.id());
            save();
        })));
        // Duplicate passes true and pre-fills the prompt with the active profile's name; create
        // passes false and starts with an empty name.
        rows.row(action(class_2561.method_43471("quatenor.profile.duplicate"), () -> prompt("quatenor.profile.duplicate", config().activeProfile().name(), newName -> {
            final var p = config().addProfile(newName, true);
            config().activateProfile(p.id());
            save();
        })));
        rows.row(action(class_2561.method_43471("quatenor.profile.preset"), () -> field_22787.method_1507(new PresetScreen(this))));
        for (final var profile : config().profiles()) {
            // The active profile gets a check mark; the check compares object references, not ids.
            final var activate = action(class_2561.method_43470((profile == config().activeProfile() ? "✓ " : "") + profile.name()),
                    () -> change(() -> config().activateProfile(profile.id())));
            activate.method_47400(class_7919.method_47407(class_2561.method_43469("quatenor.profile.use", profile.name())));
            final var rename = action(class_2561.method_43471("quatenor.profile.rename"), () -> prompt("quatenor.profile.rename", profile.name(), newName -> {
                profile.rename(newName);
                save();
            }));
            final var delete = action(class_2561.method_43470("×"), () -> field_22787.method_1507(new class_410(yes -> {
                if (yes) {
                    config().deleteProfile(profile.id());
                    save();
                }
                field_22787.method_1507(this);
            }, class_2561.method_43471("quatenor.profile.delete"), class_2561.method_43469("quatenor.profile.delete.confirm", profile.name()))));
            // Delete is disabled while only one profile exists, so the last profile cannot be
            // removed from here.
            delete.field_22763 = config().profiles().size() > 1;
            delete.method_47400(class_7919.method_47407(class_2561.method_43471("quatenor.profile.delete")));
            rows.row(activate, rename, delete);
        }
        rows.row(action(class_2561.method_43471("quatenor.export"), () -> {
            // Export sets only the message and does not re-init; render reads the message on every
            // frame, so it still appears.
            field_22787.field_1774.method_1455(config().toJson(true));
            feedback = class_2561.method_43471("quatenor.export.done");
        }));
        rows.row(action(class_2561.method_43471("quatenor.import"), this::previewImport));
    }

    private void prompt(String key, String initial, Consumer<String> accept) {
        field_22787.method_1507(new TextPromptScreen(this, class_2561.method_43471(key), initial, accept));
    }

    /**
     * Parses the text from field_1774 before asking, so invalid input only sets a message and no
     * dialog opens; the dialog shows how many profiles were found, and only a yes imports them.
     */
    private void previewImport() {
        try {
            final var imported = QuateNorConfig.parse(field_22787.field_1774.method_1460(), true);
            field_22787.method_1507(new class_410(yes -> {
                if (yes) {
                    try {
                        QuateNorClient.importSettings(imported);
                        feedback = class_2561.method_43471("quatenor.import.done");
                    } catch (IOException failure) { feedback = class_2561.method_43471("quatenor.import.failed"); }
                }
                field_22787.method_1507(this);
            }, class_2561.method_43471("quatenor.import"),
                    class_2561.method_43469("quatenor.import.confirm", imported.profiles().size())));
        } catch (IOException e) {
            feedback = class_2561.method_43471("quatenor.import.invalid");
        }
    }

    private void hud() {
        option(QuateNorConfig.Option.STATUS);
        option(QuateNorConfig.Option.BLOCKED_HINTS);
        option(QuateNorConfig.Option.PROTECTED_ITEM);
        final var h = config().hud();
        // Corner steps through the first four Corner values in order and wraps after the fourth;
        // its reset sets TOP_LEFT.
        rows.row(action(class_2561.method_43469("quatenor.hud.corner", class_2561.method_43471("quatenor.corner." + h.corner().name().toLowerCase(Locale.ROOT))),
                () -> change(() -> h.setCorner(HudSettings.Corner.values()[(h.corner().ordinal() + 1) % 4]))),
                action(class_2561.method_43471("controls.reset"), () -> change(() -> h.setCorner(HudSettings.Corner.TOP_LEFT))));
        // Scale goes up by 25 and is capped at 200, and pressing at 200 wraps to 50, giving 50,
        // 75, …, 200, 50; reset sets 100.
        rows.row(action(class_2561.method_43469("quatenor.hud.scale", h.scale()),
                () -> change(() -> h.setScale(h.scale() >= 200 ? 50 : Math.min(200, h.scale() + 25)))),
                action(class_2561.method_43471("controls.reset"), () -> change(() -> h.setScale(100))));
        // Opacity goes up by 20 and is capped at 100, and pressing at 100 wraps to 20; for
        // example, 90 goes to 100 and then to 20. Reset sets 100.
        rows.row(action(class_2561.method_43469("quatenor.hud.opacity", h.opacity()),
                () -> change(() -> h.setOpacity(h.opacity() >= 100 ? 20 : Math.min(100, h.opacity() + 20)))),
                action(class_2561.method_43471("controls.reset"), () -> change(() -> h.setOpacity(100))));
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        CompatText.center(graphics, field_22789 / 2, 12, field_22785);
        // With no message set, the line shows the active profile's name, the size of items() and
        // MAX_ITEMS.
        final var line = feedback != null ? feedback : class_2561.method_43469("quatenor.page.summary",
                QuateNorClient.config().activeProfile().name(), QuateNorClient.config().items().size(), QuateNorConfig.MAX_ITEMS);
        // The line spans the content width and is centred between y 54 and 74, between the tabs
        // and the list.
        CompatText.between(graphics, line, (field_22789 - contentWidth) / 2, (field_22789 + contentWidth) / 2, 54, 74);
    }

    @Override public void method_25419() { field_22787.method_1507(parent); }
}

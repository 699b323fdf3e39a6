/*
 * Lets the player choose the item or weapon category that fills one configured slot. The
 * constructor builds a catalog from every registered item id except the id of one fixed item
 * constant, sorts it by display name and then puts six category choices at the front. Init
 * rebuilds a search box and a scrolling list, and each keystroke refilters the catalog into fresh
 * row entries. Pressing a row's button stores that choice in the slot while keeping the slot's
 * previous cooldown and blocks rules, then saves, and the screen returns to the parent only if the
 * save succeeds.
 */
package com.quatenor.client.gui;

import com.quatenor.client.QuateNorClient;
import com.quatenor.config.QuateNorConfig;
import com.quatenor.config.WeaponSelection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_437;
import net.minecraft.class_6379;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public final class ItemPickerScreen extends class_437 {
    /**
     * Pairs a selection with the label and preview stack that its row shows.
     */
    private record ItemChoice(WeaponSelection selection, class_2561 name, class_1799 stack) {}

    private final class_437 parent;
    /**
     * Zero-based index of the slot being edited; the title shows it plus one.
     */
    private final int slot;
    private final QuateNorConfig config = QuateNorClient.config();
    private final List<ItemChoice> catalog = new ArrayList<>();
    private ItemList itemList;
    /**
     * The search text lives on the screen rather than in the widget, so a re-init such as a resize
     * puts the same query back into the new box.
     */
    private String query = "";
    /**
     * Set when the last save failed; while it is true, the hint line under the search box shows
     * the failure text instead.
     */
    private boolean saveFailed;

    public ItemPickerScreen(class_437 parent, int slot) {
        super(class_2561.method_43469("quatenor.picker", slot + 1));
        this.parent = parent;
        this.slot = slot;
        for (final class_2960 id : class_7923.field_41178.method_10235()) {
            if (id.equals(class_7923.field_41178.method_10221(class_1802.field_8162))) continue;
            final class_1799 stack = ItemPreview.of(class_7923.field_41178.method_63535(id));
            catalog.add(new ItemChoice(WeaponSelection.item(id.toString()), stack.method_7964(), stack));
        }
        // Sorts by the lower-cased display string, so the order ignores case.
        catalog.sort(Comparator.comparing(choice -> choice.name().getString().toLowerCase(Locale.ROOT)));
        final String[] groups = {"swords", "axes", "maces", "pickaxes", "shovels", "hoes"};
        final class_1792[] icons = {class_1802.field_8802, class_1802.field_8556, class_1802.field_49814, class_1802.field_8377, class_1802.field_8250, class_1802.field_8527};
        // Walks the groups from last to first and inserts each one at index 0, so they end up at
        // the top in listed order, swords first and hoes sixth, above the sorted items.
        for (int i = groups.length - 1; i >= 0; i--) catalog.add(0, new ItemChoice(WeaponSelection.category(groups[i]), class_2561.method_43471("quatenor.category." + groups[i]), ItemPreview.of(icons[i])));
    }

    @Override
    protected void method_25426() {
        // Keeps the old list's scroll amount across a re-init; on the first init there is no list
        // yet, so it starts at 0.
        final double scroll = itemList == null ? 0 : itemList.method_44387();
        // Content width is capped at 440 with at least 12 pixels on each side; for example, a
        // 300-wide screen gives a width of 276 and a left edge of 12.
        final int contentWidth = Math.min(440, field_22789 - 24);
        final int left = (field_22789 - contentWidth) / 2;
        final var search = new class_342(field_22793, left, 32, contentWidth, 20, class_2561.method_43471("quatenor.search"));
        search.method_1880(128);
        search.method_47404(class_2561.method_43471("quatenor.search"));
        search.method_1852(query);
        search.method_1863(value -> {
            query = value;
            refreshItems();
        });
        method_37063(search);
        // The list starts at y 76, and its height leaves room for the cancel button below, never
        // dropping under 32.
        itemList = method_37063(new ItemList(field_22787, contentWidth, Math.max(32, field_22790 - 112), 76));
        itemList.method_46421(left);
        // refreshItems resets the scroll to 0, so the saved scroll is applied only after the list
        // has been filled.
        refreshItems();
        itemList.method_44382(scroll);
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> method_25419()).method_46434(left, field_22790 - 28, contentWidth, 20).method_46431());
        method_48265(search);
    }

    private void refreshItems() {
        // Nothing to fill before the first init has created the list.
        if (itemList == null) return;
        final var needle = query.trim().toLowerCase(Locale.ROOT);
        // Keeps choices whose selection key or lower-cased name contains the trimmed, lower-cased
        // query; an empty query keeps every choice, because every string contains the empty
        // string.
        itemList.method_25314(catalog.stream().filter(choice -> choice.selection().key().contains(needle) || choice.name().getString().toLowerCase(Locale.ROOT).contains(needle)).map(ItemEntry::new).toList());
        // Each refilter jumps back to the top so the new matches are visible.
        itemList.method_44382(0);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float delta) {
        super.method_25394(graphics, mouseX, mouseY, delta);
        CompatText.center(graphics, field_22789 / 2, 12, field_22785);
        CompatText.center(graphics, field_22789 / 2, 60, class_2561.method_43471(saveFailed ? "quatenor.save_failed" : "quatenor.picker.hint"));
        // Shown only when the filter leaves the list without entries.
        if (itemList.method_25396().isEmpty()) CompatText.center(graphics, field_22789 / 2, 90, class_2561.method_43471("quatenor.no_results"));
    }

    @Override
    public void method_25419() { field_22787.method_1507(parent); }

    private final class ItemList extends class_4265<ItemEntry> {
        /**
         * Every row is 28 pixels tall.
         */
        private ItemList(class_310 client, int width, int height, int top) { super(client, width, height, top, 28); }
        /**
         * Rows are 16 pixels narrower than the list itself.
         */
        @Override public int method_25322() { return method_25368() - 16; }
        @Override public @Nullable class_364 method_25399() { return super.method_25336(); }
    }

    private final class ItemEntry extends class_4265.class_4266<ItemEntry> {
        private final ItemChoice choice;
        private final class_4185 button;

        private ItemEntry(ItemChoice choice) {
            this.choice = choice;
            int usedSlot = -1;
            // Checks every slot and keeps the last one whose key equals this choice's key, or -1
            // when no slot holds it.
            for (int i = 0; i < QuateNorConfig.MAX_ITEMS; i++) if (config.selection(i).key().equals(choice.selection().key())) usedSlot = i;
            // A choice held by another slot is disabled, with a tooltip naming that slot
            // one-based; the slot being edited may pick its own current choice again.
            final boolean usedElsewhere = usedSlot >= 0 && usedSlot != slot;
            button = class_4185.method_46430(choice.name(), pressed -> {
                final var previous = config.selection(slot);
                // The new selection takes over the previous cooldown and blocks rules, and saving
                // and closing happen only when setSelection returns true.
                if (config.setSelection(slot, choice.selection().withRules(previous.cooldown(), previous.blocks()))) {
                    saveFailed = !QuateNorClient.saveConfig();
                    // On a failed save the picker stays open, and render shows the failure message
                    // in place of the hint.
                    if (!saveFailed) method_25419();
                }
            }).method_46434(0, 0, 200, 22)
                    .method_46436(class_7919.method_47407(usedElsewhere ? class_2561.method_43469("quatenor.already_selected", usedSlot + 1) : class_2561.method_43470(choice.selection().key())))
                    .method_46431();
            button.field_22763 = !usedElsewhere;
        }

        @Override
        public void method_25343(class_332 graphics, int index, int rowY, int rowX, int rowWidth, int rowHeight, int mouseX, int mouseY, boolean hovered, float delta) {
            // The button is moved to its row on every frame, leaving 24 pixels on the left for the
            // item icon drawn at rowX + 2.
            button.method_46421(rowX + 24);
            button.method_46419(rowY);
            button.method_25358(rowWidth - 24);
            graphics.method_51427(choice.stack(), rowX + 2, rowY + 3);
            button.method_25394(graphics, mouseX, mouseY, delta);
        }

        /**
         * Listing the button as both child and narratable lets clicks, focus and narration reach
         * it.
         */
        @Override public List<? extends class_364> method_25396() { return List.of(button); }
        @Override public List<? extends class_6379> method_37025() { return List.of(button); }
    }
}

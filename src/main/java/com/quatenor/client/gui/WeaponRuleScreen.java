/*
 * Edits the weapon selection of one slot. It offers a picker, capture of the held item as an exact
 * match, cycling of the cooldown and block overrides, and a reset of both to INHERIT. Each change
 * is written to the shared QuateNorClient config, saved, and followed by method_41843.
 * method_25426 rereads the slot's selection whenever it runs. A status band under the title shows
 * the selection's label, or feedback after a failed capture, a duplicate or a failed save.
 */
package com.quatenor.client.gui;

import com.quatenor.client.QuateNorClient;
import com.quatenor.client.WeaponMatcher;
import com.quatenor.config.WeaponSelection;

import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;
import net.minecraft.class_7923;

final class WeaponRuleScreen extends class_437 {
	private final class_437 parent;
	private final int slot;
	private class_2561 feedback;

	WeaponRuleScreen(class_437 parent, int slot) {
		// The title shows the slot number starting from one, so slot 0 appears as 1.
		super(class_2561.method_43469("quatenor.slot", slot + 1));
		this.parent = parent;
		this.slot = slot;
	}

	/**
	 * Turns a selection into display text according to its kind. ITEM falls back to the raw value
	 * when the value fails to parse as an id or method_10250 does not find it in
	 * class_7923.field_41178.
	 */
	static class_2561 label(WeaponSelection selection) {
		return switch (selection.kind()) {
			case EMPTY -> class_2561.method_43471("quatenor.empty");
			case CATEGORY -> class_2561.method_43471("quatenor.category." + selection.value());
			case EXACT -> class_2561.method_43469("quatenor.exact.label", selection.label());
			case ITEM -> {
				class_2960 id = class_2960.method_12829(selection.value());
				yield id != null && class_7923.field_41178.method_10250(id)
						? ItemPreview.of(class_7923.field_41178.method_63535(id)).method_7964()
						: class_2561.method_43470(selection.value());
			}
		};
	}

	@Override
	protected void method_25426() {
		int width = Math.min(440, field_22789 - 24);
		int left = (field_22789 - width) / 2;
		// The list starts at y 76 and is never shorter than 28. This leaves room above it for the
		// title at 12 and the status band from 38 to 64, and 28 pixels below it for Done.
		SettingsList list = method_37063(new SettingsList(field_22787, width, Math.max(28, field_22790 - 116), 76));
		list.method_46421(left);
		list.row(class_4185.method_46430(class_2561.method_43471("quatenor.select.category_item"),
				button -> field_22787.method_1507(new ItemPickerScreen(this, slot))).method_46431());
		class_4185 exact = class_4185.method_46430(class_2561.method_43471("quatenor.exact.capture"), button -> {
			class_1799 held = class_310.method_1551().field_1724.method_6047();
			Optional<WeaponSelection> captured = WeaponMatcher.exactSelection(held);
			if (captured.isEmpty()) {
				feedback = class_2561.method_43471("quatenor.exact.failed");
			} else {
				WeaponSelection old = QuateNorClient.config().selection(slot);
				// The captured match keeps the slot's current cooldown and block overrides instead
				// of resetting them.
				WeaponSelection updated = captured.get().withRules(old.cooldown(), old.blocks());
				// When setSelection returns false, a duplicate message is shown and nothing is
				// saved. method_41843 runs in both cases.
				if (!QuateNorClient.config().setSelection(slot, updated)) {
					feedback = class_2561.method_43471("quatenor.selection.duplicate");
				} else {
					save();
				}
				method_41843();
			}
		}).method_46436(class_7919.method_47407(class_2561.method_43471("quatenor.exact.tooltip"))).method_46431();
		// Capture is enabled only if a player exists and holds a non-empty stack when method_25426
		// runs. The handler reads the held stack again at press time.
		exact.field_22763 = field_22787.field_1724 != null && !field_22787.field_1724.method_6047().method_7960();
		list.row(exact);

		// The handlers below capture this snapshot, so each press works from the selection as it
		// was when the list was built.
		WeaponSelection selection = QuateNorClient.config().selection(slot);
		class_4185 cooldown = class_4185.method_46430(ruleLabel("quatenor.rule.cooldown", selection.cooldown()),
				button -> change(selection.withRules(selection.cooldown().next(), selection.blocks()))).method_46431();
		class_4185 blocks = class_4185.method_46430(ruleLabel("quatenor.rule.blocks", selection.blocks()),
				button -> change(selection.withRules(selection.cooldown(), selection.blocks().next()))).method_46431();
		// The rule buttons and the reset button below have field_22763 cleared when the selection
		// is empty.
		cooldown.field_22763 = blocks.field_22763 = !selection.isEmpty();
		list.row(cooldown);
		list.row(blocks);

		class_4185 reset = class_4185.method_46430(class_2561.method_43471("quatenor.rule.reset"),
				button -> change(selection.withRules(WeaponSelection.Override.INHERIT, WeaponSelection.Override.INHERIT))).method_46431();
		reset.field_22763 = !selection.isEmpty();
		list.row(reset);
		list.note(class_2561.method_43471("quatenor.rule.inherit_hint"));

		method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
				.method_46434(left, field_22790 - 28, width, 20).method_46431());
	}

	private class_2561 ruleLabel(String key, WeaponSelection.Override value) {
		// Locale.ROOT keeps the key stable under any default locale, e.g. INHERIT becomes
		// "quatenor.rule.inherit".
		return class_2561.method_43469(key, class_2561.method_43471("quatenor.rule." + value.name().toLowerCase(Locale.ROOT)));
	}

	private void save() {
		// A successful save clears any earlier feedback, so the status band falls back to the
		// selection label. A failed save leaves a message in its place.
		feedback = QuateNorClient.saveConfig() ? null : class_2561.method_43471("quatenor.save_failed");
	}

	private void change(WeaponSelection selection) {
		// Unlike the capture path, this ignores setSelection's result and saves regardless.
		QuateNorClient.config().setSelection(slot, selection);
		save();
		method_41843();
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaTicks) {
		super.method_25394(graphics, mouseX, mouseY, deltaTicks);
		CompatText.center(graphics, field_22789 / 2, 12, field_22785);
		CompatText.between(graphics,
				feedback != null ? feedback : label(QuateNorClient.config().selection(slot)),
				12, field_22789 - 12, 38, 64);
	}

	@Override
	public void method_25419() {
		field_22787.method_1507(parent);
	}
}

/*
 * Holds the rows of a settings screen. Callers add a row of one or more controls with row, or a
 * text line with note. Each Row lays out its controls again every time it is drawn, not when it is
 * added. A Row returns the same control list from both child-lookup overrides, so the controls it
 * draws are the same ones the list offers for input and narration.
 */
package com.quatenor.client.gui;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

import org.jetbrains.annotations.Nullable;

final class SettingsList extends class_4265<SettingsList.Row> {
	SettingsList(class_310 client, int width, int height, int top) {
		super(client, width, height, top, 28);
	}

	/**
	 * Controls keep their given order. The first one placed stretches to fill the row, and the
	 * rest get a fixed small width, as set out in Row.
	 */
	void row(class_4185... controls) {
		method_25321(new Row(controls));
	}

	void note(class_2561 text) {
		// The label is a control with an empty handler, so pressing it does nothing. Clearing
		// field_22763 below matches how the other screens here treat controls that should not act.
		class_4185 label = class_4185.method_46430(text, button -> {
		}).method_46431();
		label.field_22763 = false;
		row(label);
	}

	@Override
	public int method_25322() {
		return method_25368() - 16;
	}

	@Nullable
	@Override
	public class_364 method_25399() {
		// Passes on whatever super.method_25336 returns, which may be null, hence @Nullable.
		return super.method_25336();
	}

	static final class Row extends class_4265.class_4266<Row> {
		private final List<class_4185> controls;

		Row(class_4185[] controls) {
			// List.of copies the array into an unmodifiable list and throws NullPointerException
			// on a null element.
			this.controls = List.of(controls);
		}

		@Override
		public void method_25343(class_332 graphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float deltaTicks) {
			int gap = 4;
			int x = left;
			// Rows with exactly three controls use 44-wide side controls. Every other count uses
			// 52.
			int small = this.controls.size() == 3 ? 44 : 52;
			// The first control fills the remaining width; the others get a fixed small width.
			for (int i = 0; i < this.controls.size(); i++) {
				class_4185 control = this.controls.get(i);
				// For example, width 300 with three controls gives the first one 300 - 2*(44+4) =
				// 204, then 44 and 44, at x offsets 0, 208 and 256. A single control gets the full
				// 300.
				int controlWidth = i == 0 ? width - (this.controls.size() - 1) * (small + gap) : small;
				// Position and width are reset on every draw, so scrolling or resizing the list
				// needs no separate layout step.
				control.method_46421(x);
				control.method_46419(top);
				control.method_25358(controlWidth);
				control.method_25394(graphics, mouseX, mouseY, deltaTicks);
				x += controlWidth + gap;
			}
		}

		@Override
		public List<? extends class_364> method_25396() {
			return controls;
		}

		@Override
		public List<? extends class_6379> method_37025() {
			return controls;
		}
	}
}

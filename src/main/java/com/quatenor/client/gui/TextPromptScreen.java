/*
 * Asks for one line of text, pre-filled with an initial value, and passes the text to a callback
 * when Done is pressed. If the callback throws IllegalArgumentException, the screen stays open and
 * shows the exception's message near the bottom. Otherwise Done, like Cancel, goes back to the
 * parent screen.
 */
package com.quatenor.client.gui;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

final class TextPromptScreen extends class_437 {
	private final class_437 parent;
	private final String initial;
	private final Consumer<String> accept;
	private class_2561 error;

	TextPromptScreen(class_437 parent, class_2561 title, String initial, Consumer<String> accept) {
		super(title);
		this.parent = parent;
		this.initial = initial;
		this.accept = accept;
	}

	@Override
	protected void method_25426() {
		// Width is capped at 320 and keeps at least 12 pixels of margin on each side. For example,
		// a 200-wide window gives width 176 at left 12.
		int width = Math.min(320, field_22789 - 24);
		int left = (field_22789 - width) / 2;
		class_342 field = method_37063(new class_342(field_22793, left, field_22790 / 2 - 28, width, 20, field_22785));
		field.method_1880(48);
		field.method_1852(initial);
		method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> {
			try {
				// The callback decides whether the text is valid. Only IllegalArgumentException is
				// caught, so any other exception propagates out of the press handler.
				accept.accept(field.method_1882());
				method_25419();
			} catch (IllegalArgumentException exception) {
				// The error stays set until the screen closes, and it is replaced by the next
				// rejected attempt.
				error = class_2561.method_43470(exception.getMessage());
			}
		}).method_46434(left, field_22790 / 2, width, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43471("gui.cancel"), button -> method_25419())
				.method_46434(left, field_22790 / 2 + 24, width, 20).method_46431());
		method_48265(field);
	}

	@Override
	public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaTicks) {
		super.method_25394(graphics, mouseX, mouseY, deltaTicks);
		CompatText.center(graphics, field_22789 / 2, 20, field_22785);
		if (error != null) {
			CompatText.between(graphics, error, 12, field_22789 - 12, field_22790 - 40, field_22790 - 20);
		}
	}

	@Override
	public void method_25419() {
		field_22787.method_1507(parent);
	}
}

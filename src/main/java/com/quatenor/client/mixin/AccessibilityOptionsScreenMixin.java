/*
 * Adds two controls to this options screen's list. One is a toggle that flips the config's enabled
 * flag and saves it. The other opens QuateNorScreen with this screen as its parent. The toggle is
 * kept in a field so that method_25393 can refresh its label from QuateNorClient.enabledLabel on
 * each call, which picks up changes made through other screens.
 */
package com.quatenor.client.mixin;

import com.quatenor.client.QuateNorClient;
import com.quatenor.client.gui.QuateNorScreen;

import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_4185;
import net.minecraft.class_4189;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_7919;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_4189.class)
public abstract class AccessibilityOptionsScreenMixin extends class_4667 {
	@Unique
	private class_4185 quatenor$toggle;

	protected AccessibilityOptionsScreenMixin(class_437 parent, class_315 options, class_2561 title) {
		super(parent, options, title);
	}

	@Override
	public void method_25393() {
		super.method_25393();
		// The field stays null until the injected method_60325 has created the toggle.
		if (quatenor$toggle != null) {
			quatenor$toggle.method_25355(QuateNorClient.enabledLabel());
		}
	}

	/**
	 * HEAD places this before anything method_60325 itself adds to field_51824.
	 */
	@Inject(method = "method_60325", at = @At("HEAD"))
	private void quatenor$addSettings(CallbackInfo ci) {
		class_4185 toggle = class_4185.method_46430(QuateNorClient.enabledLabel(), button -> {
			QuateNorClient.config().setEnabled(!QuateNorClient.config().enabled());
			// The flag is flipped in memory even if saving fails. In that case the tooltip shows
			// the failure instead of the usual hint.
			boolean saved = QuateNorClient.saveConfig();
			button.method_25355(QuateNorClient.enabledLabel());
			button.method_47400(class_7919.method_47407(class_2561.method_43471(saved ? "quatenor.enabled.tooltip" : "quatenor.save_failed")));
		}).method_46431();
		quatenor$toggle = toggle;
		toggle.method_47400(class_7919.method_47407(class_2561.method_43471("quatenor.enabled.tooltip")));
		class_4185 settings = class_4185.method_46430(class_2561.method_43471("quatenor.settings"),
				button -> field_22787.method_1507(new QuateNorScreen(this))).method_46431();
		field_51824.method_20407(toggle, settings);
	}
}

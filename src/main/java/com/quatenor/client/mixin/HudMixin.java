/*
 * Calls QuateNorHud.render at the end of method_1753, after everything else that method draws, so
 * the indicators are painted over that output; only the graphics object is passed along.
 */
package com.quatenor.client.mixin;

import com.quatenor.client.QuateNorHud;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class HudMixin {
	@Inject(method = "method_1753", at = @At("TAIL"))
	private void quatenor$renderIndicators(class_332 graphics, class_9779 deltaTracker, CallbackInfo ci) {
		QuateNorHud.render(graphics);
	}
}

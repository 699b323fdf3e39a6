/*
 * Cancels attack inputs when the held item's rules forbid them. At the head of method_1536, it
 * asks AttackProtection for a block reason based on the rules, the hit target and method_7261(0F),
 * and forces a false return when there is one. At the head of method_1590, it stops hitting a
 * field_1332 target when the rules disallow blocks. Both paths report the reason to QuateNorHud.
 * Neither acts when the mod is disabled, when the player or hit result is null, when method_7325
 * is true, or when WeaponMatcher.resolve returns null.
 */
package com.quatenor.client.mixin;

import com.quatenor.client.QuateNorClient;
import com.quatenor.client.QuateNorHud;
import com.quatenor.client.WeaponMatcher;
import com.quatenor.config.AttackProtection;
import com.quatenor.config.QuateNorConfig;

import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_310.class)
public abstract class MinecraftMixin {
	@Inject(method = "method_1536", at = @At("HEAD"), cancellable = true)
	private void quatenor$cancelWastedAttack(CallbackInfoReturnable<Boolean> cir) {
		QuateNorConfig config = QuateNorClient.config();
		class_310 client = (class_310) (Object) this;
		if (!config.enabled() || client.field_1724 == null || client.field_1765 == null || client.field_1724.method_7325()) {
			return;
		}

		class_1799 held = client.field_1724.method_6047();
		QuateNorConfig.Rules rules = WeaponMatcher.resolve(held);
		if (rules == null) {
			return;
		}

		// The hit type is mapped by constant name, so AttackProtection.Target must declare every
		// name that method_17783 can return, or valueOf throws IllegalArgumentException.
		AttackProtection.Target target = AttackProtection.Target.valueOf(client.field_1765.method_17783().name());
		AttackProtection.BlockReason reason = AttackProtection.blockedReason(
				config.enabled(),
				rules,
				target,
				client.field_1724.method_7261(0F)
		);
		if (reason != null) {
			QuateNorHud.blocked(reason);
			// Setting a return value cancels the original method, and its caller receives false.
			cir.setReturnValue(false);
		}
	}

	@Inject(method = "method_1590", at = @At("HEAD"), cancellable = true)
	private void quatenor$preventHeldBlockAttack(boolean attacking, CallbackInfo ci) {
		class_310 client = (class_310) (Object) this;
		QuateNorConfig config = QuateNorClient.config();
		if (!attacking || !config.enabled() || client.field_1724 == null || client.field_1761 == null
				|| client.field_1765 == null || client.field_1724.method_7325()) {
			return;
		}

		QuateNorConfig.Rules rules = WeaponMatcher.resolve(client.field_1724.method_6047());
		// Only the field_1332 hit type is stopped here, which matches the BLOCKS_DISABLED reason
		// reported. Other hit types fall through to the original method.
		if (rules != null && !rules.blocks() && client.field_1765.method_17783() == class_239.class_240.field_1332) {
			QuateNorHud.blocked(AttackProtection.BlockReason.BLOCKS_DISABLED);
			// method_2925 is called before the cancel, because the original body will not run
			// after it.
			client.field_1761.method_2925();
			ci.cancel();
		}
	}
}

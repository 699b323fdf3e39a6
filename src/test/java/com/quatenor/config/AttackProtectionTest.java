/*
 * Checks whether an attack is held back and for what reason. shouldCancel takes the whole settings
 * and an item id; blockedReason takes either those or an enabled flag with a resolved Rules. Both
 * also take a Target and the cooldown progress, and a null reason lets the attack through.
 */
package com.quatenor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quatenor.config.AttackProtection.BlockReason;
import com.quatenor.config.AttackProtection.Target;

import org.junit.jupiter.api.Test;

/** Which attacks are held back, and why. */
class AttackProtectionTest {
    /**
     * Both flags are on in one rule and off in the other, so each expectation below depends only
     * on which flag its target reads.
     */
    private static final QuateNorConfig.Rules COOLDOWN_RULE =
            new QuateNorConfig.Rules(0, WeaponSelection.category("swords"), true, true);
    private static final QuateNorConfig.Rules NO_MINING =
            new QuateNorConfig.Rules(0, WeaponSelection.category("swords"), false, false);

    @Test
    void aVanillaSwordAtAirIsCancelledAndAStickIsNot() {
        QuateNorConfig config = new QuateNorConfig();
        assertTrue(AttackProtection.shouldCancel(config, "minecraft:diamond_sword", Target.MISS, 1.0F));
        assertFalse(AttackProtection.shouldCancel(config, "minecraft:stick", Target.MISS, 1.0F));
    }

    @Test
    void eachTargetFollowsItsOwnRule() {
        // A block ignores cooldown progress: even 0.0 passes when mining is allowed.
        assertNull(AttackProtection.blockedReason(true, COOLDOWN_RULE, Target.BLOCK, 0.0F));
        assertEquals(BlockReason.BLOCKS_DISABLED, AttackProtection.blockedReason(true, NO_MINING, Target.BLOCK, 1.0F));
        assertEquals(BlockReason.OUT_OF_REACH, AttackProtection.blockedReason(true, NO_MINING, Target.MISS, 1.0F));
        // Progress 0.95 is still held back as cooldown, while 1.0 goes through.
        assertEquals(BlockReason.COOLDOWN, AttackProtection.blockedReason(true, COOLDOWN_RULE, Target.ENTITY, 0.95F));
        assertNull(AttackProtection.blockedReason(true, COOLDOWN_RULE, Target.ENTITY, 1.0F));
        // With cooldown blocking off, an entity attack passes even at progress 0.0.
        assertNull(AttackProtection.blockedReason(true, NO_MINING, Target.ENTITY, 0.0F));
    }

    @Test
    void disabledSettingsNeverCancel() {
        QuateNorConfig config = new QuateNorConfig();
        config.setEnabled(false);
        assertNull(AttackProtection.blockedReason(config, "minecraft:diamond_sword", Target.MISS, 0.0F));
    }
}

package com.quatenor.config;

/**
 * Matches a weapon and attack-target category to the local cancellation rule.
 */
public final class AttackProtection {
    private AttackProtection() {
    }

    /** Attack targets that local-only attack meter prevention may cancel. */
    public enum Target {
        MISS,
        BLOCK,
        ENTITY
    }

    /** Reason a local attack is protected from being sent to the server. */
    public enum BlockReason {
        /** An empty-air main-hand swing. */
        OUT_OF_REACH,
        /** A selected weapon's attack cooldown is not full. */
        COOLDOWN,
        /** A selected weapon cannot initiate block breaking. */
        BLOCKS_DISABLED
    }

    public static boolean shouldCancel(
            QuateNorConfig config,
            String itemId,
            Target target,
            float cooldownProgress
    ) {
        return blockedReason(config, itemId, target, cooldownProgress) != null;
    }

    /** Returns the protection reason, or {@code null} when vanilla behavior should continue. */
    public static BlockReason blockedReason(
            QuateNorConfig config,
            String itemId,
            Target target,
            float cooldownProgress
    ) {
        // Resolves with an empty fingerprint and the categories inferred from the item ID alone.
        return blockedReason(
                config.enabled(),
                config.resolve(itemId, QuateNorConfig.vanillaCategories(itemId), ""),
                target,
                cooldownProgress
        );
    }

    /**
     * Checks run in order. Disabled settings or no matching rule never cancel. BLOCK depends only
     * on the block rule. Any other non-ENTITY target, such as MISS, is always cancelled once a
     * rule matches. ENTITY is cancelled only by the cooldown rule.
     */
    public static BlockReason blockedReason(
            boolean settingsEnabled,
            QuateNorConfig.Rules rules,
            Target target,
            float cooldownProgress
    ) {
        if (!settingsEnabled || rules == null) {
            return null;
        }

        if (target == Target.BLOCK) {
            return rules.blocks() ? null : BlockReason.BLOCKS_DISABLED;
        }

        if (target != Target.ENTITY) {
            return BlockReason.OUT_OF_REACH;
        }

        // Only full progress passes. With the cooldown rule on, 0.95F returns COOLDOWN and 1.0F
        // returns null.
        return rules.cooldown() && cooldownProgress < 1.0F ? BlockReason.COOLDOWN : null;
    }
}

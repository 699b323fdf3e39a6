/*
 * Plays scripts inside a world and checks attacks, mining starts and the HUD as the game prints
 * them. An attack or mining line appears only when the action goes through, so a command followed
 * directly by the next echoed command means it was held back. The server test also checks that a
 * server's profile stays in memory while the saved active profile is left alone.
 */
package com.quatenor;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Attacks, mining, the HUD and server profiles, played in a world of the stand-in game. */
class InGameTest {
    private final Game game;

    InGameTest() throws Exception {
        game = new Game();
    }

    @Test
    void attacksAtAirAndDuringCooldownAreHeldBack() throws Exception {
        String out = game.run("""
                world
                hold minecraft:diamond_sword
                attack
                hold minecraft:stick
                attack
                key key.keyboard.semicolon
                click 7
                esc
                hold minecraft:diamond_sword
                look entity
                cooldown 0.5
                attack
                cooldown 1
                attack
                """);
        // Only the stick's attack at air is printed; the sword's attack at air just before it
        // prints nothing.
        assertTrue(out.contains("> attack\n> hold minecraft:stick\n> attack\nattack: air\n"), out);
        // At cooldown progress 0.5 the sword's attack on the entity is held back; at 1 it goes
        // through.
        assertTrue(out.contains("> cooldown 0.5\n> attack\n> cooldown 1\n> attack\nattack: entity\n"), out);
    }

    @Test
    void swordStartsNoMiningOnPvp() throws Exception {
        String out = game.run("""
                world
                key key.quatenor.cycle_profile
                look block
                hold minecraft:diamond_sword
                mine
                hold minecraft:stick
                mine
                """);
        // After cycling to PvP, the sword at a block starts no mining, while the stick does.
        assertTrue(out.contains("> mine\n> hold minecraft:stick\n> mine\nmining: block\n"), out);
    }

    @Test
    void hudShowsStatusHeldItemAndBlockedNoticeInItsCorner() throws Exception {
        String out = game.run("""
                world
                key key.keyboard.semicolon
                click 4
                click 7
                click 9
                click 11
                click 11
                click 11
                esc
                hold minecraft:diamond_sword
                attack
                hud
                f1
                hud
                """);
        // Three stacked boxes, each 13 units high and starting 14 apart (190, 204, 218), all end
        // at x 423, so they are right-aligned to one edge. Each text sits 2 units inside its box,
        // and the gray box holds the held-back notice.
        assertTrue(out.contains("""
                > hud
                hud:
                  text "+" at 210,116 #ffffffff
                  fill 227,190 to 423,203 #b0205020
                  text "Attack protection: ON · Survival" at 229,192 #ffffffff
                  fill 275,204 to 423,217 #b0205020
                  text "Protected: Diamond Sword" at 277,206 #ffffffff
                  fill 257,218 to 423,231 #b0303030
                  text "Held back: nothing in reach" at 259,220 #ffffffff
                > f1
                > hud
                hud:
                """), out);
        // After F1 the hud dump is empty and is the last output, so nothing at all is drawn.
        assertTrue(out.endsWith("hud:\n"), out);
    }

    @Test
    void serverKeepsItsProfileAndLeavingRestoresTheOneBefore() throws Exception {
        String out = game.run("""
                world
                key key.keyboard.semicolon
                click 3
                click 5
                esc
                leave
                join play.example.com
                key key.quatenor.cycle_profile
                leave
                join Play.Example.com:25565
                hud
                leave
                world
                hud
                """);
        // Mixed case plus the default port must find the same server entry, which holds PvP. The
        // top-left box ends at 170 here and at 200 for Survival: 30 units more for five more
        // characters.
        assertTrue(out.contains("> join Play.Example.com:25565\n> hud\nhud:\n  text \"+\" at 210,116 #ffffffff\n"
                + "  fill 4,4 to 170,17 #b0205020\n  text \"Attack protection: ON · PvP\""), out);
        assertTrue(out.contains("> world\n> hud\nhud:\n  text \"+\" at 210,116 #ffffffff\n"
                + "  fill 4,4 to 200,17 #b0205020\n  text \"Attack protection: ON · Survival\""), out);
        // The PvP choice made on the server must not be saved as the active profile.
        assertFalse(game.config().get("activeProfile").getAsString().equals("pvp"));
    }
}

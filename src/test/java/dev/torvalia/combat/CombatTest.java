/*
 * Drives the shared Game client through key presses, console commands and ticks to test dodging,
 * parrying, posture and stagger end to end. Results are read from ClientStaminaData and
 * ClientCombatData, which the server syncs to the client. Each test starts from rested, which
 * moves the player to a fixed spot and waits for full stamina and clear posture. zombie summons
 * the foe and keeps it in a field so that AfterEach removes it.
 */
package dev.torvalia.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.Game;
import dev.torvalia.data.ClientCombatData;
import dev.torvalia.data.ClientStaminaData;
import dev.torvalia.network.DodgePayload;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CombatTest {
    private static final String DODGE = "tap key.keyboard.left.alt";
    private static final String PARRY = "tap key.mouse.5";

    /**
     * Only the last summoned zombie is held here, so a test that summons two must discard the
     * first itself.
     */
    private Mob zombie;

    private static ServerPlayer rested() {
        ServerPlayer player = Game.get().player;
        // Waits out any parry cooldown left by an earlier test, since all tests share one game.
        Game.run("/tp @s 300 64 300", "face 0 0", "tick " + CombatConfig.parryCooldownTicks);
        Game.get().mc.setScreen(null);
        // Waits up to 400 ticks for stamina to refill and for posture and stagger to clear; after
        // that the loop gives up without failing.
        for (int i = 0; i < 400 && (ClientStaminaData.stamina < CombatConfig.maxStamina
                || ClientStaminaData.posture > 0 || ClientStaminaData.staggered); i++) {
            Game.run("tick");
        }
        player.setHealth(player.getMaxHealth());
        return player;
    }

    private Mob zombie() {
        String said = Game.run("/summon minecraft:zombie");
        // The id is taken from the (id N) text in the summon command's output.
        zombie = (Mob) Game.get().player.level().getEntity(Integer.parseInt(said.replaceAll("(?s).*\\(id (\\d+)\\).*", "$1")));
        return zombie;
    }

    /** Once more after the hit, for the client to hear of it. */
    private static void nextHit(ServerPlayer player) {
        float health = player.getHealth();
        // Waits at most 40 ticks for the player's health to change.
        for (int i = 0; i < 40 && player.getHealth() == health; i++) Game.run("tick");
        Game.run("tick");
    }

    @AfterEach
    void removeTheZombie() {
        if (zombie != null) zombie.discard();
    }

    @Test
    void dodgePushesSpendsStaminaCoolsDownAndRefills() {
        ServerPlayer player = rested();
        double z = player.getZ();
        // Strafing left while facing west (yaw 90) goes south.
        Game.run("face 90 0", "press key.keyboard.a", DODGE, "tick", "release key.keyboard.a", "tick 5");
        // The dodge must push the player more than 2 blocks within 6 ticks.
        assertTrue(player.getZ() - z > 2);
        assertEquals(CombatConfig.maxStamina - CombatConfig.dodgeCost, ClientStaminaData.stamina);
        assertTrue(ClientStaminaData.dodgeCooldownMs > 0);

        Game.run("press key.keyboard.a", DODGE, "tick", "release key.keyboard.a");
        // The second dodge falls inside the cooldown, so stamina is unchanged.
        assertEquals(CombatConfig.maxStamina - CombatConfig.dodgeCost, ClientStaminaData.stamina);
        // Waits the cooldown plus one tick per stamina point before expecting a full bar.
        Game.run("tick " + (CombatConfig.dodgeCooldownTicks + CombatConfig.maxStamina));
        assertEquals(CombatConfig.maxStamina, ClientStaminaData.stamina);
    }

    @Test
    void dodgeIsRefusedShortOfStamina() {
        rested();
        // As the dodge key sends it, without the key walking the player.
        while (ClientStaminaData.stamina >= CombatConfig.dodgeCost) {
            NetworkManager.sendToServer(new DodgePayload(1, 0));
            Game.run("tick " + CombatConfig.dodgeCooldownTicks);
        }
        int stamina = ClientStaminaData.stamina;
        NetworkManager.sendToServer(new DodgePayload(1, 0));
        Game.run("tick");
        // Only a drop would mean the dodge was taken.
        assertTrue(ClientStaminaData.stamina >= stamina);
    }

    @Test
    void parriedHitDoesNoDamageAndCracksTheZombie() {
        ServerPlayer player = rested();
        Mob mob = zombie();
        // Waiting for the first hit lines the test up with the zombie's swing rhythm.
        nextHit(player);
        float health = player.getHealth();
        // The zombie swings every 20 ticks: the parry is pressed just before the next one.
        Game.run("tick 18", PARRY, "tick");
        assertEquals(health, player.getHealth());
        Game.run("tick");
        // The window's ticks are shown as milliseconds, at 50 ms a tick.
        assertEquals(CombatConfig.parryWindowTicks * 50L, ClientCombatData.parryWindowMs);
        assertEquals(mob.getId(), ClientCombatData.targetId);
        assertEquals(CombatConfig.parryPosture, ClientCombatData.posture);

        // A second press during the window must not restart it, so the start time stays the same.
        long start = ClientCombatData.parryStartMs;
        Game.run(PARRY, "tick");
        assertEquals(start, ClientCombatData.parryStartMs);
        nextHit(player);
        // The next swing, not parried, hurts again.
        assertTrue(player.getHealth() < health);
    }

    @Test
    void hitsStaggerAMobThatThenStopsActing() {
        ServerPlayer player = rested();
        Mob mob = zombie();
        // Integer division gives the hits that fill posture; all but the last are checked one by
        // one.
        int hits = CombatConfig.maxPosture / CombatConfig.hitPosture;
        for (int i = 1; i < hits; i++) {
            Game.run("attack " + mob.getId(), "tick 11");
            assertEquals(i * CombatConfig.hitPosture, ClientCombatData.posture);
        }
        // The last hit should bring posture to its maximum and stagger the mob.
        Game.run("attack " + mob.getId(), "tick 2");
        assertTrue(ClientCombatData.staggered);

        float health = player.getHealth();
        // Two ticks short of the stagger's end, the zombie has still not hurt the player.
        Game.run("tick " + (CombatConfig.staggerTicks - 2));
        assertEquals(health, player.getHealth());
        Game.run("tick 2");
        assertFalse(ClientCombatData.staggered);

        // The bar stays on the mob hit last while the posture of one hit before falls.
        zombie().setNoAi(true);
        mob.setNoAi(true);
        Game.run("attack " + mob.getId(), "tick 11", "attack " + zombie.getId(), "tick 55");
        // Discarded here because the field now holds the second zombie, which AfterEach removes.
        mob.discard();
        assertEquals(zombie.getId(), ClientCombatData.targetId);
    }

    @Test
    void hitsFillOwnPostureWhichFallsAndStaggersBlockingDodges() {
        ServerPlayer player = rested();
        zombie();
        // A single hit fills the player's posture by one hit's worth.
        nextHit(player);
        assertEquals(CombatConfig.hitPosture, ClientStaminaData.posture);
        zombie.discard();
        // Two ticks past the calm delay, posture has begun to fall.
        Game.run("tick " + (CombatConfig.postureCalmTicks + 2));
        assertTrue(ClientStaminaData.posture < CombatConfig.hitPosture);

        zombie();
        // The same number of hits that staggers a mob also staggers the player.
        for (int i = 0; i < CombatConfig.maxPosture / CombatConfig.hitPosture; i++) nextHit(player);
        assertTrue(ClientStaminaData.staggered);
        NetworkManager.sendToServer(new DodgePayload(1, 0));
        Game.run("tick 2");
        // Stamina stays full because the dodge sent while staggered was refused.
        assertEquals(CombatConfig.maxStamina, ClientStaminaData.stamina);
    }
}

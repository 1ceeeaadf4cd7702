/*
 * Tests echoes, mobs raised with echo shards. It covers raising, ownership, following, fighting by
 * kit, healing, the select key and order wheel, riding a flier and a guide leading to a gate. Each
 * case starts alone at 500, 64, 500 with five shards in hand. A raised echo takes the entity id
 * right after the raised mob, and EchoManager.pick applies the numbered choices made for it.
 */
package dev.torvalia.echo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.torvalia.Game;
import dev.torvalia.dungeon.DungeonStore;
import dev.torvalia.trade.TradeItems;

import net.minecraft.client.main.Main;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EchoTest {
    private final Main game = Game.get();

    @BeforeEach
    void alone() {
        // Puts the player at a fixed spot facing south, away from whatever earlier tests left
        // behind.
        game.player.teleportTo(game.server.overworld(), 500.5, 64, 500.5, 0, 0);
        game.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(TradeItems.ECHO_SHARD.get(), 5));
        // Removes every mob east of x 400 so only this case's mobs are near.
        for (var e : game.server.overworld().getAllEntities()) if (e instanceof Mob m && m.getX() > 400) m.kill();
        Game.run("tick");
        game.mc.setScreen(null);
    }

    private Mob summon(String type, int dz) {
        var mob = (Mob) game.server.overworld().getEntity(Integer.parseInt(
                Game.run("/summon minecraft:" + type).replaceAll("\\D", "")));
        // Places the mob dz blocks south of the player, in line with the facing set in alone().
        mob.moveTo(game.player.getX(), 64, game.player.getZ() + dz, 0, 0);
        // Without AI the mob stays where it was put and does not fight back.
        mob.setNoAi(true);
        return mob;
    }

    private EchoEntity raise(String type, int... picks) {
        int id = summon(type, 0).getId();
        Game.run("interact " + id);
        // The echo that replaces the mob has the next id, so picks go to id + 1.
        for (int pick : picks) EchoManager.pick(game.player, id + 1, pick);
        Game.run("tick");
        return (EchoEntity) game.server.overworld().getEntity(id + 1);
    }

    @Test
    void shardRaisesMobsNotPlayersOrEchoes() {
        var echo = raise("skeleton");
        // The echo keeps the skeleton's height of 1.99.
        assertEquals(1.99, echo.getBbHeight(), 0.01);
        assertEquals(game.player.getUUID(), EchoManager.info(echo).owner);
        Game.run("interact " + echo.getId(), "interact " + game.player.getId());
        // Five shards less one: raising used one, and using a shard on an echo or on the player
        // used none.
        assertEquals(4, game.player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
    }

    @Test
    void followFightByKitAndHeal() {
        EchoEntity archer = raise("skeleton", 0, 2), brawler = raise("zombie", 0, 2);
        // The player moves twelve blocks east, and after 100 ticks the archer is back within four
        // blocks.
        Game.run("/tp @s 512 64 500", "tick 100");
        assertTrue(archer.distanceToSqr(game.player) < 16);
        var zombie = summon("zombie", 7);
        double z = archer.getZ(), gap = brawler.distanceToSqr(zombie);
        Game.run("tick 5");
        // The archer hit the zombie seven blocks away for exactly its attack damage without moving
        // along z, while the brawler closed in on it.
        assertTrue(zombie.getHealth() == 20 - archer.attackDamage() && archer.getZ() == z && brawler.distanceToSqr(zombie) < gap);
        raise("witch");
        // A raised witch heals its owner, so the health rises above 10 on the next tick.
        game.player.setHealth(10);
        Game.run("tick");
        assertTrue(game.player.getHealth() > 10);
    }

    @Test
    void selectKeyAndOrderWheel() {
        var echo = raise("zombie");
        Game.run("tap key.keyboard.g", "tick 2");
        // After G selects the echo, this pixel of the drawn frame shows the orange selection
        // colour.
        assertEquals(0xFFFFAA00, game.mc.renderFrame().getRGB(323, 20));
        var target = summon("zombie", 5);
        echo.moveTo(505, 64, 500, 0, 0);
        String said = "";
        // Four clicks on the order wheel, each opened with shift and V. Together they leave the
        // echo in slot 1, group 1 in mode 2, with a command target and empower set.
        for (var at : "271 145,271 145,155 145,155 95".split(",")) {
            said += Game.run("press key.keyboard.left.shift", "tap key.keyboard.v", "tick 2", "click " + at, "tick");
        }
        assertEquals(1, EchoManager.info(echo).slot);
        assertEquals(2, EchoManager.effectiveMode(game.player, echo.getUUID(), 1));
        assertEquals(target.getUUID(), echo.commandTarget);
        assertTrue(echo.empowerUntil > 0 && said.contains("Group 2: Empower"));
    }

    @Test
    void rideAFlierAndFollowAGuide() {
        var phantom = raise("phantom");
        Game.run("interact " + phantom.getId(), "face 0 -30", "press key.keyboard.w", "tick 20", "release key.keyboard.w");
        // Looking up while holding W for 20 ticks lifts the phantom above y 66 and carries it
        // south past z 504.
        assertTrue(phantom.getFirstPassenger() == game.player && phantom.getY() > 66 && phantom.getZ() > 504);
        alone();
        // A gate spawned from 500, 64, 500 while facing south lands at 500, 64, 502.
        Game.run("/gate spawn e", "/tp @s 500 64 510");
        // A zombie echo with the third second choice leads the player to the nearest open gate and
        // says so.
        var said = Game.run("interact " + raise("zombie", 0, 3).getId(), "tick 100");
        // Marks the gate cleared so it does not leak into later cases.
        DungeonStore.get(game.server).gates.forEach(g -> g.cleared = true);
        assertTrue(said.contains("gate at 500, 64, 502") && said.contains("Here it is."));
    }
}

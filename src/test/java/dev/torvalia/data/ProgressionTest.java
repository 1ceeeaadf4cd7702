/*
 * Drives a player through class, element, spell, stat, tome and respec choices, partly by clicks
 * on drawn screens and partly by payloads sent straight to the server. It checks what the server
 * accepts and what reaches the client copy in ClientPlayerData. Each case starts from fresh(),
 * which resets the server-side PlayerData and saves it, and the after-each hook resets again so no
 * class or pick leaks into the next case. The clicks use fixed screen coordinates, so they depend
 * on the layout the screens draw.
 */
package dev.torvalia.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.Game;
import dev.torvalia.network.ChooseClassPayload;
import dev.torvalia.network.ChooseElementPayload;
import dev.torvalia.network.ChooseSpellPayload;
import dev.torvalia.network.SpendStatPayload;
import dev.torvalia.trade.TradeConfig;
import dev.torvalia.trade.TradeStore;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProgressionTest {
    /**
     * Reassigned after each restart, where the cases fetch Game.get() again instead of keeping the
     * old instance.
     */
    private Main game = Game.get();

    /**
     * Resets to a classless level 1 player with all five stats at 5 and nothing chosen. It saves
     * so the client is told, ticks once to let that land, and closes any screen the tick opened.
     * The returned object is the one the store holds, so later server changes show up in it.
     */
    private PlayerData fresh() {
        PlayerData data = PlayerDataStore.of(game.player);
        data.classId = "";
        data.level = 1;
        data.xp = 0;
        data.statPoints = 0;
        Arrays.fill(data.stats, 5);
        data.elements.clear();
        data.picks.clear();
        Progression.save(game.player, data);
        Game.run("tick");
        game.mc.setScreen(null);
        return data;
    }

    /**
     * Sends the class choice on top of a fresh player. An unknown id leaves classId empty, as the
     * paladin case shows.
     */
    private PlayerData as(String classId) {
        PlayerData data = fresh();
        send(new ChooseClassPayload(classId));
        return data;
    }

    /** The server handles it on its tick, the client the answer on the next. */
    private static void send(CustomPacketPayload... payloads) {
        for (CustomPacketPayload p : payloads) NetworkManager.sendToServer(p);
        Game.run("tick 2");
    }

    /**
     * Resets after every case, so a test never starts with a class or picks chosen by another.
     */
    @AfterEach
    void leaveANewPlayer() {
        fresh();
    }

    @Test
    void awakeningOnJoinSetsTheClassOnce() {
        fresh();
        // A restart with an empty class makes the join open the class choice, which the click
        // below answers.
        Game.restart();
        game = Game.get();
        Game.run("tick");
        // The first of the four buttons is the warrior: +3 strength, +2 vitality.
        Game.run("click 200 90", "tick 2");
        PlayerData data = PlayerDataStore.of(game.player);
        assertNull(game.mc.screen);
        // From the fresh 5s, the warrior's +3 strength and +2 vitality give 8 in slot 0 and 7 in
        // slot 2.
        assertArrayEquals(new int[] {8, 5, 7, 5, 5}, data.stats);
        assertEquals("warrior", ClientPlayerData.classId);

        // A second class choice is ignored once one is set.
        send(new ChooseClassPayload("mage"));
        assertEquals("warrior", data.classId);

        data = as("paladin");
        assertEquals("", data.classId);
    }

    @Test
    void aMageChoosesAnElementNobodyElseDoes() {
        PlayerData data = as("mage");
        // "void" is refused; the click that follows takes the first element button, fire.
        send(new ChooseElementPayload("void"));
        Game.run("click 200 100", "tick 2");
        assertEquals(List.of("fire"), ClientPlayerData.elements);
        // A mage keeps a single element, so frost is refused after fire.
        send(new ChooseElementPayload("frost"));
        assertEquals(List.of("fire"), data.elements);

        data = as("warrior");
        send(new ChooseElementPayload("storm"));
        assertEquals(List.of(), data.elements);
    }

    @Test
    void onlyAnOfferedSpellIsPicked() {
        PlayerData data = as("mage");
        // At level 1 the click picks frost, but no frost spell is open yet, so no offer screen
        // appears and the payload finds nothing to pick.
        Game.run("click 200 130", "tick 2");
        // Frost's first spell opens at level 2, so nothing is offered and nothing can be picked.
        assertNull(game.mc.screen);
        send(new ChooseSpellPayload("ice_shard"));
        assertEquals(List.of(), data.picks);

        data = as("mage");
        data.level = 2;
        Game.run("click 200 130", "tick 2");
        // Fireball is not in the frost offer, so it is refused; the second button at 213 holds
        // ice_shard.
        send(new ChooseSpellPayload("fireball"));
        assertEquals(List.of(), data.picks);
        Game.run("click 213 130", "tick 2");
        assertEquals(List.of("ice_shard"), data.picks);
    }

    @Test
    void killingAMobGivesXpAndLevelsUp() {
        PlayerData data = fresh();
        // Ten xp short of the first threshold. The client shows 10 xp afterwards, so the kill gave
        // 20: 10 completed the level and 10 carried over.
        data.xp = ProgressionConfig.baseXpToNext - 10;
        // Pulls the number out of the "(id N)" part of the summon feedback.
        String id = Game.run("/summon minecraft:zombie").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1");
        ((LivingEntity) game.player.level().getEntity(Integer.parseInt(id))).setHealth(1.0f);
        assertTrue(Game.run("attack " + id, "tick").contains("You reached level 2"));
        assertEquals(ProgressionConfig.pointsPerLevel, data.statPoints);
        assertEquals(10, ClientPlayerData.xp);
        // The next threshold grows by one step per level.
        assertEquals(ProgressionConfig.baseXpToNext + ProgressionConfig.xpStepPerLevel, ClientPlayerData.xpToNext);
    }

    @Test
    void theStatusScreenSpendsPointsTheServerAllows() {
        PlayerData data = fresh();
        data.statPoints = 5;
        Progression.save(game.player, data);
        // Tab opens the status screen, whose buttons send spend requests.
        Game.run("tap key.keyboard.tab", "tick");
        // The vitality row's +5 button.
        Game.run("click 300 148", "tick 2");
        // Five points on vitality take it from 5 to 10, and the server raises max health to match.
        assertEquals(10, ClientPlayerData.STATS[Stat.VITALITY.ordinal()]);
        assertEquals(25.0f, game.player.getMaxHealth());

        data.statPoints = 2;
        // An unknown stat, a negative amount and an amount above the 2 points left are all
        // refused, so nothing is spent.
        send(new SpendStatPayload("charisma", 1), new SpendStatPayload("luck", -1), new SpendStatPayload("luck", 3));
        assertEquals(2, data.statPoints);
    }

    @Test
    void tomesStopAtTheCapAndRespecRefundsOnlySpentPoints() {
        PlayerData data = as("warrior");
        // The tomes still allowed before the luck cap. One more than that is given so the last use
        // is refused.
        int left = TradeConfig.maxTomesPerStat - TradeStore.tomesRead(game.player, Stat.LUCK);
        game.player.getInventory().clearContent();
        Game.run("/give @s torvalia:tome_of_luck " + (left + 1), "/give @s torvalia:respec_token 2", "slot 0");
        for (int i = 0; i < left; i++) Game.run("use");
        assertTrue(Game.run("use").contains("You can learn no more"));
        assertEquals(5 + left, data.get(Stat.LUCK));

        // Four points put into strength by hand on top of the warrior's 8. Respec gives back those
        // 4 and keeps the class bonus.
        data.stats[Stat.STRENGTH.ordinal()] += 4;
        Game.run("slot 1", "use");
        assertEquals(8, data.get(Stat.STRENGTH));
        assertEquals(4, data.statPoints);
        // The second token finds nothing to refund.
        assertTrue(Game.run("use").contains("no spent stat points"));
    }

    @Test
    void progressSurvivesARestart() {
        PlayerData data = as("mage");
        data.level = 2;
        // The offer of lightning is left open.
        Game.run("click 200 155", "tick 2");
        int tomes = TradeStore.tomesRead(game.player, Stat.LUCK);

        Game.restart();
        game = Game.get();
        Game.run("tick");
        data = PlayerDataStore.of(game.player);
        assertEquals(List.of("storm"), data.elements);
        // The base 5 plus the mage's intelligence bonus makes 10, read back from the saved data.
        assertEquals(10, data.get(Stat.INTELLIGENCE));
        assertEquals(tomes, TradeStore.tomesRead(game.player, Stat.LUCK));
        // The pending offer is still open after the restart, and its second button picks
        // lightning.
        Game.run("click 213 130", "tick 2");
        assertEquals(List.of("lightning"), data.picks);
    }
}

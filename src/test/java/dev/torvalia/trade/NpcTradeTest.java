/*
 * Drives the game through Game.run commands, clicks and ticks to check NPC trading: the offers a
 * trader's screen shows, buying through the screen or a raw NpcBuyPayload, the action-bar reasons
 * for refusals, the daily stock refill and the info scroll's Spire report. player() resets the
 * player and screen before each test, and again after it once removeTraders has discarded every
 * NpcEntity.
 */
package dev.torvalia.trade;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.Game;
import dev.torvalia.client.NpcTradeScreen;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.dungeon.DungeonStore;

import java.lang.reflect.Field;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class NpcTradeTest {

    /**
     * Standing at (0.5, 64, 0.5), the player has a trader spawned at (1, 64, 0) within reach.
     */
    private static Main player() {
        Main game = Game.get();
        game.player.teleportTo(game.server.overworld(), 0.5, 64, 0.5, 0, 0);
        PlayerDataStore.of(game.player).level = 1;
        game.player.getInventory().clearContent();
        game.mc.setScreen(null);
        return game;
    }

    private static NpcEntity npc(boolean broker) {
        return NpcEntities.spawn(player().server.overworld(), new BlockPos(1, 64, 0), broker);
    }

    /**
     * Throws NullPointerException if no screen is open, and IllegalArgumentException if the open
     * screen isn't an NpcTradeScreen.
     */
    private static NpcOffersPayload shown() throws ReflectiveOperationException {
        Field data = NpcTradeScreen.class.getDeclaredField("data");
        data.setAccessible(true);
        return (NpcOffersPayload) data.get(Game.get().mc.screen);
    }

    /**
     * Counts slots 0 to 35 only, the main inventory and hotbar.
     */
    private static int count(Item item) {
        Inventory inv = Game.get().player.getInventory();
        int n = 0;
        for (int i = 0; i < 36; i++) n += inv.getItem(i).is(item) ? inv.getItem(i).getCount() : 0;
        return n;
    }

    /**
     * Skips the screen; refusals show up as action bar lines in the returned tick output.
     */
    private static String buy(NpcEntity npc, int index) {
        NetworkManager.sendToServer(new NpcBuyPayload(npc.getId(), index));
        return Game.run("tick 2");
    }

    @AfterEach
    void removeTraders() {
        Game.get().server.overworld().getAllEntities().forEach(e -> { if (e instanceof NpcEntity) e.discard(); });
        player();
    }

    @Test
    void summonedNpcShowsOffersAndSellsForShards() throws Exception {
        Main game = player();
        // Takes the id from '(id N)' in the summon output; (?s) lets .* cross lines.
        int id = Integer.parseInt(Game.run("/summon torvalia:npc").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1"));
        NpcEntity npc = (NpcEntity) game.server.overworld().getEntity(id);
        npc.setBroker(true);
        Game.run("/give @s torvalia:gate_shard 5", "interact " + id, "tick");
        NpcTradeScreen screen = (NpcTradeScreen) game.mc.screen;
        assertEquals(new NpcOffersPayload.OfferView("torvalia:mana_potion", 1, "torvalia:gate_shard", 3, 8, 8),
                shown().offers().get(0));
        game.mc.renderFrame();
        Game.run("click 330 80", "tick 2");
        // The 5 shards given minus the potion's price of 3 leaves 2.
        assertEquals(1, count(TradeItems.MANA_POTION.get()));
        assertEquals(2, count(TradeItems.GATE_SHARD.get()));
        assertSame(screen, game.mc.screen);
        assertEquals(7, shown().offers().get(0).stock());

        // Two shards don't pay for the potion.
        game.mc.renderFrame();
        // At 2 shards the click shows no refusal, while the raw payload reaches the server and is
        // refused.
        assertFalse(Game.run("click 330 80", "tick 2").contains("[action bar]"));
        assertTrue(buy(npc, 0).contains("[action bar] You need 3 Gate Shard."));
    }

    @Test
    void refusalsSayWhyAndChangeNothing() {
        NpcEntity npc = npc(true);
        Game.run("/give @s torvalia:gate_shard 8");
        // Four buys empty offer 3, so the fifth is sold out.
        for (int i = 0; i < 4; i++) buy(npc, 3);
        assertTrue(buy(npc, 3).contains("[action bar] Sold out until tomorrow."));
        assertTrue(buy(npc, 4).contains("[action bar] The trader has no such offer."));
        Game.run("/give @s torvalia:gate_shard 30");
        npc.moveTo(20.5, 64, 0.5, 0, 0);
        // The trader is now 20 blocks away; a count equal to the 30 just given shows the refusal
        // took none.
        assertTrue(buy(npc, 0).contains("[action bar] No trader is near you."));
        assertEquals(30, count(TradeItems.GATE_SHARD.get()));
    }

    @Test
    void stockRefillsOnANewDayAndHigherLevelsPayMore() throws Exception {
        NpcEntity npc = npc(true);
        Game.run("/give @s torvalia:gate_shard 10");
        buy(npc, 3);
        assertEquals(3, shown().offers().get(3).stock());
        // 24000 ticks is one day; interacting again refreshes the shown offers.
        Game.run("/time add 24000", "interact " + npc.getId(), "tick");
        assertEquals(4, shown().offers().get(3).stock());

        // Level 11 pays double.
        PlayerDataStore.of(Game.get().player).level = 11;
        buy(npc, 3);
        assertEquals(4, count(TradeItems.GATE_SHARD.get()));
    }

    @Test
    void readingAScrollTellsTheSpireAndUsesItUp() {
        Main game = player();
        DungeonStore store = DungeonStore.get(game.server);
        DungeonStore.Progress progress = store.progressOf(game.player.getUUID());
        progress.highest = 3;
        progress.lastRest = 2;
        String out = Game.run("/give @s torvalia:info_scroll 2", "slot 0", "use");
        // Cleared before any assertion, so a failing check can't leave this progress to later
        // tests.
        progress.highest = 0;
        progress.lastRest = 0;
        assertTrue(out.contains("[Torvalia] The Spire has " + store.ensureTower(game.server) + " floors."));
        assertTrue(out.contains("[Torvalia] Your highest floor: 3, last rest floor: 2."));
        assertEquals(1, count(TradeItems.INFO_SCROLL.get()));
    }
}

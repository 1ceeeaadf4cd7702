/*
 * Gathers the mod's common start-up into one call that runs each subsystem's setup once, in the
 * fixed order written below. Apart from the shared logger and version string, no state is kept
 * here.
 */
package dev.torvalia;

import dev.torvalia.combat.CombatManager;
import dev.torvalia.command.TorvaliaCommands;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.data.Progression;
import dev.torvalia.dungeon.DungeonManager;
import dev.torvalia.dungeon.DungeonRegistries;
import dev.torvalia.dungeon.WorkQueue;
import dev.torvalia.echo.EchoManager;
import dev.torvalia.grave.GraveRegistries;
import dev.torvalia.mob.SpireMobs;
import dev.torvalia.network.TorvaliaNetwork;
import dev.torvalia.registry.TorvaliaRegistries;
import dev.torvalia.skill.Forms;
import dev.torvalia.skill.Grapple;
import dev.torvalia.skill.Mana;
import dev.torvalia.skill.Quivers;
import dev.torvalia.trade.NpcEntities;
import dev.torvalia.trade.TradeItems;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's common start, run on client and server alike. */
public final class Torvalia {
    /**
     * One logger under the "torvalia" name, shared by the mod's classes for their messages.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("torvalia");
    /** Must match the version in neoforge.mods.toml; the handshake sends it to joining players. */
    public static final String VERSION = "0.1.0";

    private Torvalia() {}

    /**
     * Keep the order as written when adding a subsystem. New content setup goes after
     * TorvaliaRegistries, because the existing note says everything else depends on it.
     */
    public static void init() {
        // The tab goes first, since every item names it.
        TorvaliaRegistries.init();
        DungeonRegistries.init();
        GraveRegistries.init();
        TradeItems.init();
        SpireMobs.init();
        WorkQueue.init();
        DungeonManager.init();
        NpcEntities.init();
        EchoManager.init();
        // This runs before Progression, whose join handler reads player data from PlayerDataStore.
        PlayerDataStore.initAutoFlush();
        Progression.init();
        Mana.init();
        Forms.init();
        Grapple.init();
        Quivers.init();
        CombatManager.init();
        TorvaliaNetwork.init();
        TorvaliaCommands.init();
    }
}

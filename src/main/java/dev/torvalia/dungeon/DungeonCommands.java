/*
 * Builds the Brigadier command trees for dungeon gates and for the Spire tower, and hands the work
 * to DungeonManager and DungeonStore. build() returns the /gate tree, whose subcommands spawn
 * gates by rank, by floor number or in a village, and let a player leave a dungeon. register()
 * adds /torvalia tower on the command registration event, with subcommands for info, travel,
 * rebuild, prebuild and tower construction. Every command needs gamemaster permission. Each
 * handler returns 1 on success and 0 after sending a failure message.
 */
package dev.torvalia.dungeon;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import dev.architectury.event.events.common.CommandRegistrationEvent;
import dev.torvalia.data.PlayerDataStore;

import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

/** Command tree for the dungeon gates and the Spire. */
public final class DungeonCommands {

    private DungeonCommands() {}

    /**
     * The /gate command tree: spawning gates and leaving a dungeon.
     */
    public static LiteralArgumentBuilder<CommandSourceStack> build() {
        // Every rank literal and the floor and village options hang off this node.
        LiteralArgumentBuilder<CommandSourceStack> spawn =
                Commands.literal("spawn").requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS));
        // Adds one literal per GateRank, named by its id(). Each rank lambda captures its own
        // rank.
        for (GateRank rank : GateRank.values()) {
            spawn.then(Commands.literal(rank.id()).executes(ctx -> {
                ServerPlayer player = ctx.getSource().getPlayerOrException();
                // Passes 0 as the floor number, while the floor variant below passes the chosen
                // floor.
                DungeonManager.spawnGate(player, rank, 0);
                ctx.getSource()
                        .sendSuccess(
                                () -> Component.literal("Placed a " + rank.label()
                                        + " gate (its own dungeon, leaking until the guardian is slain)"),
                                true);
                return 1;
            }));
        }
        // The floor number is limited to 1 through 500. The rank given is always E, and the
        // success message says the gate takes its rank from the floor.
        spawn.then(Commands.literal("floor")
                .then(Commands.argument("n", IntegerArgumentType.integer(1, 500)).executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    DungeonManager.spawnGate(
                            player, GateRank.E, IntegerArgumentType.getInteger(ctx, "n"));
                    ctx.getSource()
                            .sendSuccess(
                                    () -> Component.literal(
                                            "Placed a gate of that floor's rank (its own dungeon, leaking until the guardian is slain)"),
                                    true);
                    return 1;
                })));
        spawn.then(Commands.literal("village").executes(ctx -> {
            ServerPlayer player = ctx.getSource().getPlayerOrException();
            // spawnVillageGate returns false when it cannot place a gate, and the command then
            // fails with 0.
            if (!DungeonManager.spawnVillageGate(player)) {
                ctx.getSource()
                        .sendFailure(Component.literal(
                                "No free spot found in a village within range (or that village already has a gate)."));
                return 0;
            }
            ctx.getSource().sendSuccess(() -> Component.literal("Placed a gate in the nearest village"), true);
            return 1;
        }));
        // The root repeats the permission check, so players without it cannot see or run leave
        // either.
        return Commands.literal("gate")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(spawn)
                .then(Commands.literal("leave").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    // leave reports false when the player is not in a dungeon.
                    if (!DungeonManager.leave(player)) {
                        ctx.getSource().sendFailure(Component.literal("You are not inside a dungeon"));
                        return 0;
                    }
                    return 1;
                }));
    }

    public static void register() {
        CommandRegistrationEvent.EVENT.register((dispatcher, registry, selection) -> {
            // This predicate is shared by the subcommands below that run the same permission check
            // again.
            Predicate<CommandSourceStack> op = src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS);

            LiteralArgumentBuilder<CommandSourceStack> tower =
                    Commands.literal("tower").requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS));

            // info carries no requires of its own and inherits the tower node's check.
            tower.then(Commands.literal("info").executes(ctx -> {
                MinecraftServer server = ctx.getSource().getServer();
                DungeonStore store = DungeonStore.get(server);
                // ensureTower returns the total floor count, which is used here and in the floor
                // command as the tower's height.
                int total = store.ensureTower(server);
                int built = 0;
                // Counts floors marked built, which can be fewer than the total when floors
                // generate on demand.
                for (DungeonStore.FloorState f : store.floors.values()) {
                    if (f.built) built++;
                }
                StringBuilder sb = new StringBuilder(
                        "The Spire has " + total + " floors (" + built + " generated). Tower in the overworld: ");
                sb.append(store.towerBuilt
                        ? "built at " + store.towerPos.toShortString()
                        : "not built");
                // Shows the pending WorkQueue length only when something is waiting.
                if (WorkQueue.size() > 0) {
                    sb.append(". Build queue: ").append(WorkQueue.size());
                }
                Entity entity = ctx.getSource().getEntity();
                // Console and non-player sources get the tower summary without personal progress.
                if (entity instanceof ServerPlayer p) {
                    DungeonStore.Progress prog = store.progressOf(p.getUUID());
                    sb.append(". Your highest floor: ")
                            .append(prog.highest)
                            .append(", last rest floor: ")
                            .append(prog.lastRest > 0 ? prog.lastRest : "none");
                }
                // Sent with broadcast false so operators are not sent everyone's info queries.
                ctx.getSource().sendSuccess(() -> Component.literal(sb.toString()), false);
                return 1;
            }));

            tower.then(Commands.literal("floor")
                    .requires(op)
                    .then(Commands.argument("n", IntegerArgumentType.integer(1, 500))
                            .executes(ctx -> {
                                ServerPlayer player =
                                        ctx.getSource().getPlayerOrException();
                                int n = IntegerArgumentType.getInteger(ctx, "n");
                                int total = DungeonStore.get(ctx.getSource().getServer())
                                        .ensureTower(
                                                ctx.getSource().getServer());
                                // The argument accepts up to 500, so the real floor count is
                                // checked here before any travel.
                                if (n > total) {
                                    ctx.getSource().sendFailure(Component.literal(
                                            "The Spire only has " + total + " floors"));
                                    return 0;
                                }
                                // Dest.BOTTOM tells travelFloor where on the floor to place the
                                // player.
                                DungeonManager.travelFloor(
                                        player, n, dev.torvalia.dungeon.WorkQueue.Dest.BOTTOM);
                                return 1;
                            })));

            tower.then(Commands.literal("regen")
                    .requires(op)
                    .then(Commands.argument("n", IntegerArgumentType.integer(1, 500))
                            .executes(ctx -> {
                                MinecraftServer server = ctx.getSource().getServer();
                                int n = IntegerArgumentType.getInteger(ctx, "n");
                                Entity entity = ctx.getSource().getEntity();
                                // Uses the running player's level, or 1 for console and non-player
                                // sources, as the level passed to regenFloor.
                                int level = (entity instanceof ServerPlayer p)
                                        ? PlayerDataStore.of(p).level
                                        : 1;
                                // regenFloor returns at once. The runnable sends the finished
                                // message later, after the rebuild, and false means the floor does
                                // not exist or is already being built.
                                if (!DungeonManager.regenFloor(
                                        server,
                                        n,
                                        level,
                                        () -> ctx.getSource()
                                                .sendSuccess(
                                                        () -> Component.literal("Floor " + n + " has been rebuilt"),
                                                        true))) {
                                    ctx.getSource()
                                            .sendFailure(Component.literal(
                                                    "No such floor, or it is being built right now"));
                                    return 0;
                                }
                                // This message confirms the rebuild was queued and goes out before
                                // the completion message from the callback.
                                ctx.getSource()
                                        .sendSuccess(
                                                () -> Component.literal(
                                                        "Rebuilding floor " + n
                                                                + " (players on it are sent home)"),
                                                true);
                                return 1;
                            })));

            tower.then(Commands.literal("prebuild")
                    .requires(op)
                    .then(Commands.argument("n", IntegerArgumentType.integer(1, 500))
                            .executes(ctx -> {
                                MinecraftServer server = ctx.getSource().getServer();
                                int n = IntegerArgumentType.getInteger(ctx, "n");
                                Entity entity = ctx.getSource().getEntity();
                                // Picks the level in the same way as regen.
                                int level = (entity instanceof ServerPlayer p)
                                        ? PlayerDataStore.of(p).level
                                        : 1;
                                // The ready message is not broadcast, unlike regen, and false
                                // means the floor number is invalid.
                                if (!DungeonManager.prebuildFloor(
                                        server,
                                        n,
                                        level,
                                        () -> ctx.getSource()
                                                .sendSuccess(
                                                        () -> Component.literal("Floor " + n + " is ready"), false))) {
                                    ctx.getSource().sendFailure(Component.literal("No such floor"));
                                    return 0;
                                }
                                return 1;
                            })));

            // With no argument the tower goes where buildTower chooses, and with here the player's
            // block X and Z are passed.
            tower.then(Commands.literal("build")
                    .requires(op)
                    .executes(ctx -> startTower(ctx.getSource(), null))
                    .then(Commands.literal("here").executes(ctx -> {
                        ServerPlayer player = ctx.getSource().getPlayerOrException();
                        return startTower(
                                ctx.getSource(),
                                new int[] {player.getBlockX(), player.getBlockZ()});
                    })));

            // The tower commands live under /torvalia tower, separate from the /gate tree.
            dispatcher.register(Commands.literal("torvalia").then(tower));
        });
    }

    /**
     * xz is null or a two-element X, Z array. The completion callback reads towerPos only when it
     * runs, after buildTower has set it.
     */
    private static int startTower(CommandSourceStack source, int[] xz) {
        MinecraftServer server = source.getServer();
        // buildTower returns false when a build is already running, so at most one tower build
        // runs at a time.
        if (!DungeonManager.buildTower(server, xz, () -> source.sendSuccess(
                () -> Component.literal("The tower stands at "
                        + DungeonStore.get(server).towerPos.toShortString()),
                true))) {
            source.sendFailure(Component.literal("The tower is already being built"));
            return 0;
        }
        // Sent right after queuing, so the caller sees this first and the tower-position message
        // when the build ends.
        source.sendSuccess(() -> Component.literal("Building the tower... (this takes a few seconds)"), true);
        return 1;
    }
}

/*
 * Builds a gamemaster-only /locate command that reports the nearest Spire and/or nearest open gate
 * to the player running it, and can add torvalia:spire and torvalia:gate entries under the vanilla
 * /locate structure node. Both paths read the server's DungeonStore. The Spire counts as found
 * when the tower is built and its exit is not the origin. A gate is a candidate only when it is
 * not cleared, is in the player's dimension and its floor passes Spire.isGate; the one with the
 * smallest squared distance wins. Every reported position is drawn by coords as clickable green
 * text that runs a /tp to it.
 */
package dev.torvalia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import dev.torvalia.compat.Compat;
import dev.torvalia.dungeon.DungeonStore;
import dev.torvalia.dungeon.GateRank;
import dev.torvalia.dungeon.Spire;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * The single navigation command. Without a subcommand it prints BOTH nearest
 * targets; {@code spire} and {@code gate} filter to one. Every found location
 * carries a {@code /tp} click event, so following a line needs no typing.
 */
final class LocateCommand {

    private LocateCommand() {}

    /**
     * The bare literal asks for both targets, and each subcommand clears one flag.
     * getPlayerOrException throws a syntax exception when the source is not a player, so a console
     * caller gets an error instead of a reply.
     */
    static LiteralArgumentBuilder<CommandSourceStack> build() {
        return Commands.literal("locate")
                .requires(src -> src.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .executes(ctx -> run(ctx.getSource().getPlayerOrException(),
                        ctx.getSource(), true, true))
                .then(Commands.literal("spire").executes(ctx ->
                        run(ctx.getSource().getPlayerOrException(), ctx.getSource(), true, false)))
                .then(Commands.literal("gate").executes(ctx ->
                        run(ctx.getSource().getPlayerOrException(), ctx.getSource(), false, true)));
    }

    /**
     * Adds {@code torvalia:spire} / {@code torvalia:gate} under the existing
     * {@code /locate structure} node, if there is one, with a vanilla-shaped reply.
     */
    static void attachToVanilla(CommandDispatcher<CommandSourceStack> dispatcher) {
        // When either the locate node or its structure child is absent, the method returns without
        // adding anything.
        CommandNode<CommandSourceStack> locate = dispatcher.getRoot().getChild("locate");
        CommandNode<CommandSourceStack> structure = locate == null ? null : locate.getChild("structure");
        if (structure == null) return;

        structure.addChild(Commands.literal("torvalia:spire")
                .executes(ctx -> vanilla(ctx.getSource(), true)).build());
        structure.addChild(Commands.literal("torvalia:gate")
                .executes(ctx -> vanilla(ctx.getSource(), false)).build());
    }

    /**
     * Gives 0 on failure and otherwise the rounded horizontal distance, which becomes the
     * command's result value.
     */
    private static int vanilla(CommandSourceStack src, boolean spire) throws CommandSyntaxException {
        ServerPlayer player = src.getPlayerOrException();
        DungeonStore store = DungeonStore.get(player.level().getServer());
        BlockPos pos = null;
        if (spire) {
            // Unlike run, this path reports the Spire only while the player is in the overworld,
            // and otherwise falls through to the failure message.
            if (store.towerBuilt && !store.towerExit.equals(BlockPos.ZERO)
                    && player.level().dimension().equals(Level.OVERWORLD)) pos = store.towerExit;
        } else {
            double best = Double.MAX_VALUE;
            for (DungeonStore.GateRef g : store.gates) {
                if (g.cleared || !g.dim.equals(player.level().dimension()) || !Spire.isGate(g.floor)) continue;
                // The strict comparison keeps the first of several equally near gates in list
                // order.
                if (g.pos.distSqr(player.blockPosition()) < best) { best = g.pos.distSqr(player.blockPosition()); pos = g.pos; }
            }
        }
        if (pos == null) {
            src.sendFailure(Component.literal("Could not find a structure of type \"torvalia:"
                    + (spire ? "spire" : "gate") + "\" in this dimension"));
            return 0;
        }
        final BlockPos at = pos;
        String tp = "/tp @s " + at.getX() + " " + at.getY() + " " + at.getZ();
        // The player's X and Z are paired with the target's own Y, so height is ignored. A player
        // at x=0, z=0 and a gate at x=30, z=40 gives sqrt(900 + 1600) = 50.
        int dist = (int) Math.round(Math.sqrt(at.distSqr(new BlockPos(
                player.blockPosition().getX(), at.getY(), player.blockPosition().getZ()))));
        src.sendSuccess(() -> Component.literal("The nearest torvalia:" + (spire ? "spire" : "gate") + " is at ")
                .append(coords(at, tp))
                .append(Component.literal(" (" + dist + " blocks away)")), false);
        return dist;
    }

    private static Component coords(BlockPos p, String tp) {
        return Component.literal("[" + p.getX() + ", " + p.getY() + ", " + p.getZ() + "]")
                .withStyle(Compat.clickCommand(
                        Style.EMPTY.withColor(ChatFormatting.GREEN).withUnderlined(true),
                        tp, "Click to teleport"));
    }

    /**
     * found ends at 0, 1 or 2, one for each target that was requested and located.
     */
    private static int run(ServerPlayer player, CommandSourceStack src, boolean spire, boolean gates) {
        DungeonStore store = DungeonStore.get(player.level().getServer());
        int found = 0;
        if (spire) {
            if (store.towerBuilt && !store.towerExit.equals(BlockPos.ZERO)) {
                found++;
                // The Spire is always passed as an overworld position, so a player elsewhere gets
                // the "another dimension" line rather than coordinates.
                src.sendSuccess(() -> line("The Spire", Level.OVERWORLD, store.towerExit, player,
                        ChatFormatting.LIGHT_PURPLE), false);
            } else {
                src.sendSuccess(() -> Component.literal("The Spire has not been built yet.")
                        .withStyle(ChatFormatting.GRAY), false);
            }
        }
        if (gates) {
            int total = store.totalFloors;
            DungeonStore.GateRef best = null;
            double bestD = Double.MAX_VALUE;
            for (DungeonStore.GateRef g : store.gates) {
                if (g.cleared || !g.dim.equals(player.level().dimension()) || !Spire.isGate(g.floor)) continue;
                double d = g.pos.distSqr(player.blockPosition());
                if (d < bestD) { bestD = d; best = g; }
            }
            if (best != null) {
                found++;
                // The gate's floor and the store's floor total together choose the label and
                // colour through Spire.rank.
                GateRank rank = Spire.rank(best.floor, total);
                // Copied into a local so the reply lambda captures a final value.
                BlockPos pos = best.pos;
                src.sendSuccess(() -> line(rank.label() + " gate", player.level().dimension(), pos, player,
                        rank.color()), false);
            } else {
                src.sendSuccess(() -> Component.literal("No open gate in this dimension.")
                        .withStyle(ChatFormatting.GRAY), false);
            }
        }
        return found;
    }

    /** "The Spire at [x, y, z], 412 blocks east" — coords/bearing only if same dimension. */
    private static Component line(String what, ResourceKey<Level> dim,
            BlockPos pos, ServerPlayer p, ChatFormatting colour) {
        if (!p.level().dimension().equals(dim)) {
            return Component.literal(what + " is in another dimension.").withStyle(colour);
        }
        int dx = pos.getX() - p.blockPosition().getX();
        int dz = pos.getZ() - p.blockPosition().getZ();
        // Each offset is widened to double before squaring so that large offsets cannot overflow
        // int.
        int dist = (int) Math.round(Math.sqrt((double) dx * dx + (double) dz * dz));
        // One axis wins only when it is more than twice the other; otherwise the reply names a
        // diagonal. With dx=100, dz=-30 the result is "east", since 100 > 60. With dx=50, dz=40
        // neither axis is more than twice the other, so the result is "south-east", taking
        // positive Z as south and positive X as east.
        String compass = Math.abs(dx) > Math.abs(dz) * 2 ? (dx > 0 ? "east" : "west")
                : Math.abs(dz) > Math.abs(dx) * 2 ? (dz > 0 ? "south" : "north")
                : ((dz > 0 ? "south" : "north") + (dx > 0 ? "-east" : "-west"));
        return Component.literal(what + " at ").withStyle(colour)
                .append(coords(pos, "/tp @s " + pos.getX() + " " + pos.getY() + " " + pos.getZ()))
                .append(Component.literal(", " + dist + " blocks " + compass).withStyle(colour));
    }
}

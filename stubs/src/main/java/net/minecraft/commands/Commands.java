// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.architectury.event.events.common.CommandRegistrationEvent;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * Registers only a few commands, with plain word and integer arguments where Minecraft's uses
 * selectors, coordinates and resource arguments.
 */
public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    public enum CommandSelection { INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        // No argument or executor, so every locate structure line fails, unlike Minecraft's.
        dispatcher.register(op("locate").then(literal("structure")));
        dispatcher.register(op("tp").then(argument("target", word()).then(argument("x", integer())
                .then(argument("y", integer()).then(argument("z", integer()).executes(Commands::tp))))));
        dispatcher.register(op("give").then(argument("target", word()).then(argument("item", word())
                .executes(ctx -> give(ctx, 1))
                .then(argument("count", integer(1)).executes(ctx -> give(ctx, getInteger(ctx, "count")))))));
        dispatcher.register(op("summon").then(argument("entity", word()).executes(Commands::summon)));
        dispatcher.register(op("kill").executes(ctx -> kill(ctx, ctx.getSource().getPlayerOrException()))
                .then(argument("target", word()).executes(ctx -> kill(ctx, target(ctx)))));
        // Changes only the source's level; Minecraft's time add changes every level of the server.
        dispatcher.register(op("time").then(literal("add").then(argument("n", integer(0)).executes(ctx -> {
            ServerLevel level = ctx.getSource().getLevel();
            level.setDayTime(level.getDayTime() + getInteger(ctx, "n"));
            int time = (int) (level.getDayTime() % 24000L);
            return reply(ctx, "Set the time to " + time, time);
        }))));
        // Mods add their nodes once the vanilla ones stand, so they can attach to them.
        CommandRegistrationEvent.EVENT.invoker().register(dispatcher, new CommandBuildContext(), CommandSelection.INTEGRATED);
    }

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Runs a chat line, with or without its '/'; an error goes back to the source as a failure. */
    public void performPrefixedCommand(CommandSourceStack source, String line) {
        try {
            dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
        } catch (CommandSyntaxException e) {
            source.sendFailure(Component.literal(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
        }
    }

    private static LiteralArgumentBuilder<CommandSourceStack> op(String name) {
        return literal(name).requires(s -> s.hasPermission(LEVEL_GAMEMASTERS));
    }

    private static int reply(CommandContext<CommandSourceStack> ctx, String text, int result) {
        ctx.getSource().sendSuccess(() -> Component.literal(text), true);
        return result;
    }

    private static Entity target(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String who = getString(ctx, "target");
        if (who.equals("@s")) return ctx.getSource().getPlayerOrException();
        Entity e = who.matches("\\d{1,9}") ? ctx.getSource().getLevel().getEntity(Integer.parseInt(who)) : null;
        if (e == null) throw new CommandSyntaxException("No entity was found");
        return e;
    }

    private static <T> T lookup(CommandContext<CommandSourceStack> ctx, String arg, Registry<T> registry)
            throws CommandSyntaxException {
        String name = getString(ctx, arg);
        ResourceLocation id = ResourceLocation.tryParse(name);
        T found = id == null ? null : registry.get(id);
        if (found == null) throw new CommandSyntaxException("Unknown " + arg + " '" + name + "'");
        return found;
    }

    /** Whole-block coordinates, centred on the block; the entity keeps its dimension and look. */
    private static int tp(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        Entity e = target(ctx);
        double x = getInteger(ctx, "x") + 0.5, y = getInteger(ctx, "y"), z = getInteger(ctx, "z") + 0.5;
        if (e instanceof ServerPlayer p) p.teleportTo(p.serverLevel(), x, y, z, p.getYRot(), p.getXRot());
        else e.moveTo(x, y, z, e.getYRot(), e.getXRot());
        return reply(ctx, "Teleported " + e.getName().getString() + " to " + x + ", " + y + ", " + z, 1);
    }

    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        if (!(target(ctx) instanceof ServerPlayer player)) throw new CommandSyntaxException("A player is required");
        // Minecraft caps the count and drops what does not fit; here neither happens.
        ItemStack stack = new ItemStack(lookup(ctx, "item", BuiltInRegistries.ITEM), count);
        String label = stack.getHoverName().getString();
        player.getInventory().add(stack);
        return reply(ctx, "Gave " + count + " [" + label + "] to " + player.getName().getString(), count);
    }

    private static int summon(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer at = ctx.getSource().getPlayerOrException();
        // Has no position or data argument and makes no finalizeSpawn call, unlike Minecraft's
        // summon.
        Entity e = lookup(ctx, "entity", BuiltInRegistries.ENTITY_TYPE).create(at.serverLevel());
        if (e == null) throw new CommandSyntaxException("Unable to summon entity");
        e.moveTo(at.getX(), at.getY(), at.getZ(), 0.0F, 0.0F);
        at.serverLevel().addFreshEntity(e);
        return reply(ctx, "Summoned new " + e.getName().getString() + " (id " + e.getId() + ")", 1);
    }

    private static int kill(CommandContext<CommandSourceStack> ctx, Entity e) {
        e.kill();
        return reply(ctx, "Killed " + e.getName().getString(), 1);
    }
}

// Stand-in for Minecraft's Commands: the server's dispatcher with the vanilla commands a player here needs.
package net.minecraft.commands;

import static com.mojang.brigadier.arguments.IntegerArgumentType.getInteger;
import static com.mojang.brigadier.arguments.IntegerArgumentType.integer;
import static com.mojang.brigadier.arguments.StringArgumentType.getString;
import static com.mojang.brigadier.arguments.StringArgumentType.word;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.architectury.event.events.common.CommandRegistrationEvent;

import java.util.Optional;
import java.util.function.Function;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class Commands {
    public static final int LEVEL_GAMEMASTERS = 2;

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public Commands() {
        dispatcher.register(op("locate").then(literal("structure")));
        dispatcher.register(op("tp").then(xyz(ctx -> ctx.getSource().getEntity()))
                .then(argument("target", word()).then(xyz(Commands::target))));
        dispatcher.register(op("give").then(argument("target", word()).then(argument("item", word())
                .executes(ctx -> give(ctx, 1))
                .then(argument("count", integer(1)).executes(ctx -> give(ctx, getInteger(ctx, "count")))))));
        dispatcher.register(op("summon").then(argument("entity", word()).executes(Commands::summon)));
        dispatcher.register(op("kill").executes(ctx -> kill(ctx, ctx.getSource().getEntity()))
                .then(argument("target", word()).executes(ctx -> kill(ctx, target(ctx)))));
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

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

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

    private interface Pick {
        Entity pick(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException;
    }

    /** Whole-block "x y z", centred on the block; the entity keeps its dimension and look. */
    private static RequiredArgumentBuilder<CommandSourceStack, Integer> xyz(Pick who) {
        Command<CommandSourceStack> run = ctx -> {
            Entity e = who.pick(ctx);
            if (e == null) throw new CommandSyntaxException("An entity is required to run this command here");
            double x = getInteger(ctx, "x") + 0.5, y = getInteger(ctx, "y"), z = getInteger(ctx, "z") + 0.5;
            if (e instanceof ServerPlayer p) p.teleportTo((ServerLevel) p.level(), x, y, z, p.getYRot(), p.getXRot());
            else e.moveTo(x, y, z, e.getYRot(), e.getXRot());
            return reply(ctx, "Teleported " + e.getName().getString() + " to " + x + ", " + y + ", " + z, 1);
        };
        return argument("x", integer()).then(argument("y", integer()).then(argument("z", integer()).executes(run)));
    }

    /** "@s" or an entity id in the source's level. */
    private static Entity target(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        String who = getString(ctx, "target");
        CommandSourceStack src = ctx.getSource();
        if (who.equals("@s")) return src.getPlayerOrException();
        Entity e = who.matches("-?\\d{1,9}") ? src.getLevel().getEntity(Integer.parseInt(who)) : null;
        if (e == null) throw new CommandSyntaxException("No entity was found");
        return e;
    }

    private static <T> T lookup(CommandContext<CommandSourceStack> ctx, String arg,
            Function<ResourceLocation, Optional<T>> registry) throws CommandSyntaxException {
        String name = getString(ctx, arg);
        Optional<T> found;
        try {
            found = registry.apply(ResourceLocation.parse(name));
        } catch (IllegalArgumentException e) {
            found = Optional.empty();
        }
        return found.orElseThrow(() -> new CommandSyntaxException("Unknown " + arg + " '" + name + "'"));
    }

    private static int give(CommandContext<CommandSourceStack> ctx, int count) throws CommandSyntaxException {
        if (!(target(ctx) instanceof ServerPlayer player)) throw new CommandSyntaxException("A player is required");
        ItemStack stack = new ItemStack(lookup(ctx, "item", BuiltInRegistries.ITEM::getOptional), count);
        String label = stack.getHoverName().getString();
        player.getInventory().add(stack);
        String rest = stack.isEmpty() ? "" : " (" + stack.getCount() + " did not fit)";
        return reply(ctx, "Gave " + count + " [" + label + "] to " + player.getName().getString() + rest, count);
    }

    /** Replies with the new entity's id, which the console's entity verbs take. */
    private static int summon(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerLevel level = ctx.getSource().getLevel();
        Entity e = lookup(ctx, "entity", BuiltInRegistries.ENTITY_TYPE::getOptional).create(level);
        if (e == null) throw new CommandSyntaxException("Unable to summon entity");
        Vec3 pos = ctx.getSource().getPosition();
        e.moveTo(pos.x, pos.y, pos.z, 0.0F, 0.0F);
        level.addFreshEntity(e);
        return reply(ctx, "Summoned new " + e.getName().getString() + " (id " + e.getId() + ")", 1);
    }

    private static int kill(CommandContext<CommandSourceStack> ctx, Entity e) throws CommandSyntaxException {
        if (e == null) throw new CommandSyntaxException("An entity is required to run this command here");
        if (e instanceof LivingEntity living) living.kill();
        else e.discard();
        return reply(ctx, "Killed " + e.getName().getString(), 1);
    }
}

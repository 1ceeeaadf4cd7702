package dev.torvalia.compat;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.platform.Platform;
import dev.architectury.utils.Env;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.DustColorTransitionOptions;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.PlayerTeam;

/**
 * Version-specific Minecraft and Architectury calls, kept in one place so the
 * callers do not have to branch.
 */
public final class Compat {

    private Compat() {}

    /**
     * BLOCK makes pistons unable to push the block.
     */
    public static final PushReaction IMMOVABLE = PushReaction.BLOCK;

    // --- Clickable chat text -------------------------------------------------

    public static Style clickCommand(Style base, String command, String hint) {
        // RUN_COMMAND sends the text as a command when clicked. The hint appears only on hover.
        return base.withClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, command))
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(hint)));
    }

    // --- A status line that is not in the chat log ---------------------------

    public static void overlay(Player player, Component message) {
        // The true flag sends the message to the action bar instead of the chat log.
        player.displayClientMessage(message, true);
    }

    // --- The keepInventory game rule -----------------------------------------

    public static boolean keepInventory(ServerLevel level) {
        return level.getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY);
    }

    // --- Block entities and items --------------------------------------------

    /** A block entity type valid for the single given block. */
    public static <T extends BlockEntity> BlockEntityType<T> blockEntityType(
            BlockEntityType.BlockEntitySupplier<? extends T> factory, Block block) {
        // The null is the data-fixer type, meaning no data fixing is applied to this block entity
        // type.
        return BlockEntityType.Builder.<T>of(factory::create, block).build(null);
    }

    public static InteractionResultHolder<ItemStack> holder(InteractionResult result, ItemStack stack) {
        return new InteractionResultHolder<>(result, stack);
    }

    // --- Particles -----------------------------------------------------------
    // Dust and dust-transition particles from packed RGB colours.

    public static ParticleOptions dust(int rgb, float size) {
        // Packed 0xRRGGBB is split into 0..1 components. For example, 0xFF8000 becomes (1.0, about
        // 0.502, 0.0).
        return new DustParticleOptions(Vec3.fromRGB24(rgb).toVector3f(), size);
    }

    public static ParticleOptions fade(int from, int to, float size) {
        return new DustColorTransitionOptions(Vec3.fromRGB24(from).toVector3f(),
                Vec3.fromRGB24(to).toVector3f(), size);
    }

    // --- Raw entity input ----------------------------------------------------
    // Forward/backward come from `zza`; jump lives in the protected `jumping`
    // flag and is reached by reflection; sneak is public.

    public record Input(boolean forward, boolean backward, boolean jump, boolean shift) {}

    public static Input input(ServerPlayer player) {
        // A zza of 0 leaves both forward and backward false, and both can never be true together.
        return new Input(player.zza > 0, player.zza < 0, isJumping(player), player.isShiftKeyDown());
    }

    private static boolean isJumping(LivingEntity entity) {
        try {
            // The field is looked up on every call. If the lookup or read fails, the result is
            // "not jumping" rather than an error.
            var field = LivingEntity.class.getDeclaredField("jumping");
            field.setAccessible(true);
            return field.getBoolean(entity);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    // --- Item use -------------------------------------------------------------

    /** {@code LivingEntity.useItemRemaining} is not public, so it is counted down by reflection. */
    public static void advanceItemUse(LivingEntity entity, int ticks) {
        try {
            var field = LivingEntity.class.getDeclaredField("useItemRemaining");
            field.setAccessible(true);
            field.setInt(entity, field.getInt(entity) - ticks);
        } catch (ReflectiveOperationException e) {
            // Without the field the use keeps its normal pace.
        }
    }

    // --- Teleport without disturbing the look --------------------------------

    /** Rotation is passed as relative with zero deltas, so the entity keeps its look. */
    public static void moveKeepingRotation(Entity entity, ServerLevel level, Vec3 pos) {
        // Only rotation is relative, so the position is absolute and the zero deltas leave yaw and
        // pitch unchanged.
        entity.teleportTo(level, pos.x, pos.y, pos.z, RelativeMovement.ROTATION, 0.0F, 0.0F);
    }

    // --- Where the dead return -----------------------------------------------
    // The overworld's shared spawn, centred on the block.

    public static void teleportToDefaultSpawn(ServerPlayer player) {
        // The shared spawn is always taken from the overworld, whatever dimension the player is
        // in.
        ServerLevel overworld = player.server.overworld();
        BlockPos spawn = overworld.getSharedSpawnPos();
        // Adding 0.5 centres the player on the spawn block's X and Z. Y is the block's bottom
        // face, and the look is reset to yaw 0, pitch 0.
        player.teleportTo(overworld, spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
    }

    /** Writes the overworld's saved data to disk now. */
    public static void flushSavedData(MinecraftServer server) {
        // This saves synchronously on the calling thread.
        server.overworld().getDataStorage().save();
    }

    // --- Swing ---------------------------------------------------------------
    // The short form passes false for the flag.

    public static void swing(LivingEntity entity, InteractionHand hand) {
        // Passing false here matches the one-argument form.
        swing(entity, hand, false);
    }

    public static void swing(LivingEntity entity, InteractionHand hand, boolean broadcast) {
        entity.swing(hand, broadcast);
    }

    // --- Invulnerability -----------------------------------------------------

    public static void setInvulnerableTime(Entity entity, int ticks) {
        // The field is written directly and counts down in ticks.
        entity.invulnerableTime = ticks;
    }

    public static void setPermanentlyInvulnerable(Entity entity, boolean value) {
        entity.setInvulnerable(value);
    }

    public static boolean isPermanentlyInvulnerable(Entity entity) {
        return entity.isInvulnerable();
    }

    // --- The boss's goals ----------------------------------------------------

    /** {@code Mob.goalSelector} is not public, so it is read by reflection. */
    public static GoalSelector goals(Mob mob) {
        try {
            // Unlike isJumping, a failed lookup here throws, because a mob without its goals
            // cannot be driven.
            var field = Mob.class.getDeclaredField("goalSelector");
            field.setAccessible(true);
            return (GoalSelector) field.get(mob);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mob.goalSelector is gone", e);
        }
    }

    // --- Blocks --------------------------------------------------------------

    public static final Block RED_CARPET = Blocks.RED_CARPET;
    public static final Block WHITE_CARPET = Blocks.WHITE_CARPET;
    public static final Block PURPLE_CARPET =
            Blocks.PURPLE_CARPET;
    public static final Block PURPLE_STAINED_GLASS =
            Blocks.PURPLE_STAINED_GLASS;

    // --- The platform and its event buses ------------------------------------

    /** Gold or dark purple team colour. */
    public static void setTeamColor(PlayerTeam team, boolean gold) {
        team.setColor(gold ? ChatFormatting.GOLD : ChatFormatting.DARK_PURPLE);
    }

    @FunctionalInterface
    public interface BreakHandler {
    EventResult breakBlock(Level level, BlockPos pos, BlockState state, ServerPlayer player);
    }

    /**
     * Register a callback for Architectury's block-break event; the XP argument
     * is dropped and the handler's result is returned as is.
     */
    public static void onBlockBreak(BreakHandler handler) {
        // The XP argument is discarded. The handler's result decides whether the break goes ahead.
        BlockEvent.BREAK.register((level, pos, state, player, xp) ->
                handler.breakBlock(level, pos, state, player));
    }

    // --- Networking ----------------------------------------------------------

    /**
     * Client to server messages are registered on every side.
     */
    public static <T extends CustomPacketPayload> void registerC2S(
            CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            NetworkManager.NetworkReceiver<T> receiver) {
        // Both sides register this receiver, but it only fires for packets arriving at the server.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, type, codec, receiver);
    }

    /**
     * Server to client messages: register the receiver only on a client; on a
     * server just declare the payload type.
     */
    public static <T extends CustomPacketPayload> void registerS2C(
            CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            NetworkManager.NetworkReceiver<T> receiver) {
        // A dedicated server never receives these packets. It only declares the payload type so it
        // can encode and send them.
        if (Platform.getEnvironment() == Env.CLIENT) {
            NetworkManager.registerReceiver(NetworkManager.Side.S2C, type, codec, receiver);
        } else {
            NetworkManager.registerS2CPayloadType(type, codec);
        }
    }
}

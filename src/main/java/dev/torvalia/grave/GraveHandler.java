/*
 * Makes, lifts and re-places gravestones. init hooks a death listener that calls bury. bury copies
 * the inventory and a capped amount of experience, finds a spot with findSpot and writes the grave
 * with place. Only when place succeeds are the player's inventory and experience cleared, so a
 * failure leaves them with the player. collect and restore let callers take every grave out of a
 * box as Saved records and put them down again near another position.
 */
package dev.torvalia.grave;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.torvalia.Torvalia;
import dev.torvalia.compat.Compat;
import dev.torvalia.dungeon.DungeonRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

/**
 * When a player dies without keep-inventory, their inventory and part of
 * their experience go into a grave near where they fell.
 */
public final class GraveHandler {

    /** A grave's contents, also used to move graves through collect and restore. */
    public record Saved(List<ItemStack> items, int xp, UUID owner,
            String ownerName, long created) {}

    private GraveHandler() {}

    public static void init() {
        // The listener always returns pass, so the death itself goes ahead. Spectators get no
        // grave, and neither does anyone in a level where keep-inventory is on.
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity instanceof ServerPlayer player
                    && player.level() instanceof ServerLevel level
                    && !player.isSpectator()
                    && !Compat.keepInventory(level)) {
                bury(player, level);
            }
            return EventResult.pass();
        });
    }

    private static void bury(ServerPlayer player, ServerLevel level) {
        Inventory inv = player.getInventory();
        List<ItemStack> items = new ArrayList<>();
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack s = inv.getItem(i);
            if (!s.isEmpty()) {
                // The grave gets copies, because the inventory itself is cleared after a
                // successful place.
                items.add(s.copy());
            }
        }
        // Keep at most 7 points per level plus 100.
        int xp = Math.min(player.totalExperience, 7 * player.experienceLevel + 100);
        // With the cap above, a level-10 player with 300 total points keeps min(300, 170) = 170.
        // The player is skipped only when there are no items and no experience.
        if (items.isEmpty() && xp <= 0) {
            return;
        }
        BlockPos at = findSpot(level, player.blockPosition());
        if (at == null) {
            return; // no room; the usual death drops apply
        }

        // Face the grave toward the player.
        Direction facing = player.getDirection().getOpposite();
        // created is overworld game time, the clock GraveBlock compares against to decide when
        // others may open the grave.
        if (place(level, at, facing, new Saved(items, xp, player.getUUID(),
                player.getName().getString(),
                level.getServer().overworld().getGameTime()))) {
            // These are cleared only after place confirmed that the block entity holds the
            // contents.
            inv.clearContent();
            player.totalExperience = 0;
            player.experienceLevel = 0;
            player.experienceProgress = 0f;

            Torvalia.LOGGER.info("Grave for {} at {} in {}",
                    player.getName().getString(), at.toShortString(), level.dimension().location());
            player.sendSystemMessage(
                    Component.literal(
                            "[Grave] Your belongings rest in a grave at "
                                    + at.getX() + " " + at.getY() + " " + at.getZ() + ".")
                            .withStyle(ChatFormatting.GRAY));
        }
    }

    /** Writes a grave block with the given contents at a position. */
    public static boolean place(ServerLevel level, BlockPos pos, Direction facing, Saved data) {
        // Overwrites whatever is at pos and then fills the new block entity from data.
        level.setBlock(pos, GraveRegistries.GRAVE.get().defaultBlockState()
                .setValue(GraveBlock.FACING, facing), Block.UPDATE_ALL);
        // Returns false when, after setBlock, no GraveBlockEntity is at pos.
        if (level.getBlockEntity(pos) instanceof GraveBlockEntity grave) {
            grave.items.clear();
            grave.items.addAll(data.items());
            grave.xp = data.xp();
            grave.owner = data.owner();
            grave.ownerName = data.ownerName();
            grave.created = data.created();
            // setChanged marks the block entity dirty so its new contents are saved with the
            // chunk.
            grave.setChanged();
            return true;
        }
        return false;
    }

    /**
     * First loaded, replaceable, fluid-free spot above a non-air block,
     * searched in growing rings around the origin; null if there is none.
     */
    public static BlockPos findSpot(ServerLevel level, BlockPos origin) {
        // Keeps the search at least one block above the build floor, so p.below() stays inside the
        // world, and three below the build ceiling. The origin height is clamped into that range.
        int minY = level.getMinBuildHeight() + 1;
        int maxY = level.getMaxBuildHeight() - 1 - 2;
        int y0 = Math.max(minY, Math.min(maxY, origin.getY()));
        // Rings are squares of radius 0 to 3. Every height in a ring is tried before the next
        // ring, so the column at the origin, up to 6 blocks above or below, wins over any
        // neighbour. Heights go y0, y0, y0+1, y0-1, y0+2 and so on.
        for (int r = 0; r <= 3; r++) {
            for (int dy = 0; dy <= 6; dy++) {
                for (int s : new int[]{1, -1}) {
                    int y = y0 + dy * s;
                    if (y < minY || y > maxY) {
                        continue;
                    }
                    for (int dx = -r; dx <= r; dx++) {
                        for (int dz = -r; dz <= r; dz++) {
                            // Skips cells inside the square, so only its border is tested. Ring 1
                            // has 8 cells and ring 2 has 16.
                            if (Math.max(Math.abs(dx), Math.abs(dz)) != r) {
                                continue;
                            }
                            BlockPos p = new BlockPos(origin.getX() + dx, y, origin.getZ() + dz);
                            if (level.isLoaded(p) && level.getBlockState(p).canBeReplaced()
                                    && level.getFluidState(p).isEmpty()
                                    && !level.getBlockState(p.below()).isAir()) {
                                return p;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /** Removes every grave inside a box, returning what they held. */
    public static List<Saved> collect(ServerLevel level, AABB box) {
        List<Saved> out = new ArrayList<>();
        // Shifting right by 4 turns block coordinates into chunk coordinates and floors negatives.
        // For example, block x = -1 falls in chunk -1.
        int cx0 = ((int) Math.floor(box.minX)) >> 4;
        int cx1 = ((int) Math.floor(box.maxX)) >> 4;
        int cz0 = ((int) Math.floor(box.minZ)) >> 4;
        int cz1 = ((int) Math.floor(box.maxZ)) >> 4;
        for (int cx = cx0; cx <= cx1; cx++) {
            for (int cz = cz0; cz <= cz1; cz++) {
                // getChunkNow returns only chunks that are already loaded. Graves in unloaded
                // chunks are skipped.
                LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz);
                if (chunk == null) {
                    continue;
                }
                // The block-entity map is copied because removeBlock below changes it during the
                // loop.
                for (BlockEntity be
                        : new ArrayList<>(chunk.getBlockEntities().values())) {
                    // A grave counts only when the centre of its block lies inside the box.
                    if (be instanceof GraveBlockEntity g
                            && box.contains(be.getBlockPos().getX() + 0.5,
                                    be.getBlockPos().getY() + 0.5,
                                    be.getBlockPos().getZ() + 0.5)) {
                        // The item list is copied before the block is removed.
                        out.add(new Saved(new ArrayList<>(g.items), g.xp,
                                g.owner, g.ownerName, g.created));
                        level.removeBlock(be.getBlockPos(), false);
                    }
                }
            }
        }
        return out;
    }

    /** Places collected graves again near a position. */
    public static void restore(ServerLevel level, List<Saved> graves, BlockPos around) {
        int n = 0;
        for (Saved s : graves) {
            // Graves are spread two blocks apart along x, two blocks south of around. For example,
            // 3 graves start from offsets -3, -1 and 1.
            // With no free spot near, the grave takes its own spot, so its contents are not lost.
            BlockPos want = around.offset(n++ * 2 - graves.size(), 0, 2);
            BlockPos spot = findSpot(level, want);
            // Uses the found spot if there is one, and otherwise the wanted position itself.
            if (!place(level, spot != null ? spot : want, Direction.NORTH, s)) {
                Torvalia.LOGGER.warn("Could not restore a grave of {}", s.ownerName());
            }
        }
    }

    /**
     * True only for the dungeon dimension key from DungeonRegistries.
     */
    public static boolean isDungeon(ServerLevel level) {
        return level.dimension().equals(DungeonRegistries.DUNGEON);
    }
}

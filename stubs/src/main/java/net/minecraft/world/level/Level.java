// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;

public class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD =
            ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    /** The overworld's ground: stone below this height, grass at it, air above. */
    private static final int GROUND = 63;

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    /** Blocks set since the level was generated; every other block is the generator's. */
    protected final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final Map<ChunkPos, LevelChunk> chunks = new HashMap<>();
    protected final Map<Integer, Entity> entities = new LinkedHashMap<>();
    protected long gameTime;
    protected long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isClientSide() { return clientSide; }
    /**
     * Always null, even where Minecraft's server-side level has a server.
     */
    public MinecraftServer getServer() { return null; }
    public long getGameTime() { return gameTime; }
    public long getDayTime() { return dayTime; }
    public int getMinBuildHeight() { return -64; }
    public int getMaxBuildHeight() { return 320; }
    /**
     * Counts any position within build height as loaded; Minecraft also needs its chunk to be
     * loaded.
     */
    public boolean isLoaded(BlockPos pos) { return pos.getY() >= getMinBuildHeight() && pos.getY() < getMaxBuildHeight(); }

    private BlockState generate(BlockPos pos) {
        if (!dimension.equals(OVERWORLD) || pos.getY() > GROUND || pos.getY() < getMinBuildHeight()) {
            return Blocks.AIR.defaultBlockState();
        }
        return (pos.getY() == GROUND ? Blocks.GRASS_BLOCK : Blocks.STONE).defaultBlockState();
    }

    /** The chunk object of a column, made on first use whether or not it counts as loaded. */
    public LevelChunk getChunk(int cx, int cz) {
        return chunks.computeIfAbsent(new ChunkPos(cx, cz), k -> new LevelChunk());
    }

    protected LevelChunk getChunk(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : generate(pos);
    }

    /**
     * Always empty, unlike Minecraft, which reads the fluid from the block state.
     */
    public FluidState getFluidState(BlockPos pos) { return FluidState.EMPTY; }

    /**
     * Flags are ignored: no neighbour updates, onPlace or onRemove calls or client sync happen,
     * unlike Minecraft's setBlock.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight() || old.equals(state)) return false;
        blocks.put(pos, state);
        if (!old.is(state.getBlock())) {
            Map<BlockPos, BlockEntity> blockEntities = getChunk(pos).getBlockEntities();
            blockEntities.remove(pos);
            if (state.getBlock() instanceof EntityBlock eb) {
                BlockEntity be = eb.newBlockEntity(pos, state);
                if (be != null) blockEntities.put(pos, be);
            }
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    public BlockEntity getBlockEntity(BlockPos pos) { return getChunk(pos).getBlockEntities().get(pos); }

    /**
     * Always succeeds and replaces any entity with the same id; Minecraft refuses an entity whose
     * UUID is already present.
     */
    public boolean addFreshEntity(Entity entity) {
        entities.put(entity.getId(), entity);
        return true;
    }

    public void removeEntity(Entity entity) { entities.remove(entity.getId(), entity); }

    public Entity getEntity(int id) {
        Entity e = entities.get(id);
        return e == null || e.isRemoved() ? null : e;
    }

    public Iterable<Entity> getAllEntities() { return all(Entity.class); }

    protected <T> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && !e.isRemoved()) out.add(type.cast(e));
        }
        return out;
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = all(type);
        out.removeIf(e -> !e.getBoundingBox().intersects(box) || !filter.test(e));
        return out;
    }

    public List<? extends Player> players() { return all(Player.class); }

    /**
     * Does nothing; no sound reaches any player, unlike Minecraft.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
}

// Stand-in for Minecraft's ServerLevel: a server dimension that ticks, loads chunks and saves itself.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import dev.architectury.event.events.common.BlockEvent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    /** Chunks within this many chunks of a player are loaded. */
    private static final int VIEW_DISTANCE = 8;
    private static final HolderLookup.Provider REGISTRIES = HolderLookup.Provider.EMPTY;

    private final MinecraftServer server;
    private final Path dir;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final Set<Long> forcedChunks = new HashSet<>();
    private long particlesSent;

    /** dir is the level's folder: level.dat (time, blocks, block entities) and data/ (saved data). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dir) {
        super(dimension, false);
        this.server = server;
        this.dir = dir;
        this.dataStorage = new DimensionDataStorage(dir.resolve("data"));
        load();
    }

    @Override
    public MinecraftServer getServer() { return server; }

    public GameRules getGameRules() { return server.getGameRules(); }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }

    public void setDayTime(long time) { dayTime = time; }

    /** Returns whether the forced flag changed. */
    public boolean setChunkForced(int cx, int cz, boolean forced) {
        long key = ChunkPos.asLong(cx, cz);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    /** Loaded: forced, held by a ticket, or within the view distance of a player in this level. */
    public boolean hasChunk(int cx, int cz) {
        if (forcedChunks.contains(ChunkPos.asLong(cx, cz)) || chunkSource.isTicketed(cx, cz)) {
            return true;
        }
        for (ServerPlayer p : players()) {
            BlockPos at = p.blockPosition();
            if (Math.abs((at.getX() >> 4) - cx) <= VIEW_DISTANCE && Math.abs((at.getZ() >> 4) - cz) <= VIEW_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLoaded(BlockPos pos) { return super.isLoaded(pos) && hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    @Override
    public List<ServerPlayer> players() { return all(ServerPlayer.class); }

    /** Nothing is drawn: the particles are only counted. Returns how many players could see them. */
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        particlesSent += count;
        return players().size();
    }

    public long getParticlesSent() { return particlesSent; }

    /** Advances time, ticks each live entity standing in a loaded chunk, then drops the removed ones. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities.values())) {
            BlockPos at = e.blockPosition();
            if (!e.isRemoved() && e.level() == this && hasChunk(at.getX() >> 4, at.getZ() >> 4)) {
                e.tick();
            }
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    /** A player breaks a block: unbreakable blocks hold outside creative, and BlockEvent.BREAK may cancel. */
    public boolean destroyBlockBy(ServerPlayer player, BlockPos pos) {
        BlockState state = getBlockState(pos);
        if (state.isAir() || state.getDestroySpeed() < 0 && !player.isCreative()
                || BlockEvent.BREAK.invoker().breakBlock(this, pos, state, player, null).isFalse()) {
            return false;
        }
        return removeBlock(pos, false);
    }

    /** Writes the saved data, then level.dat with the time, every changed block and every block entity. */
    public void save() {
        dataStorage.save();
        CompoundTag tag = new CompoundTag();
        tag.putLong("GameTime", gameTime);
        tag.putLong("DayTime", dayTime);
        CompoundTag blocks = new CompoundTag();
        CompoundTag blockEntities = new CompoundTag();
        for (LevelChunk chunk : chunks.values()) {
            chunk.getChangedBlocks().forEach((pos, state) -> blocks.putString(pos.toShortString(), state.toString()));
            chunk.getBlockEntities().forEach((pos, be) ->
                    blockEntities.put(pos.toShortString(), be.saveWithId(REGISTRIES)));
        }
        tag.put("Blocks", blocks);
        tag.put("BlockEntities", blockEntities);
        try {
            Files.createDirectories(dir);
            NbtIo.write(tag, dir.resolve("level.dat"));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot save " + dimension().location(), e);
        }
    }

    private void load() {
        Path file = dir.resolve("level.dat");
        if (!Files.exists(file)) {
            return;
        }
        CompoundTag tag;
        try {
            tag = NbtIo.read(file);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot load " + file, e);
        }
        gameTime = tag.getLong("GameTime");
        dayTime = tag.getLong("DayTime");
        CompoundTag blocks = tag.getCompound("Blocks");
        for (String key : blocks.getAllKeys()) {
            BlockPos pos = parsePos(key);
            BlockState state = parseState(blocks.getString(key));
            if (state != null) {
                getChunk(pos.getX() >> 4, pos.getZ() >> 4).getChangedBlocks().put(pos, state);
            }
        }
        CompoundTag blockEntities = tag.getCompound("BlockEntities");
        for (String key : blockEntities.getAllKeys()) {
            BlockPos pos = parsePos(key);
            BlockEntity be =
                    BlockEntity.loadStatic(pos, getBlockState(pos), blockEntities.getCompound(key), REGISTRIES);
            if (be != null) {
                be.setLevel(this);
                getChunk(pos.getX() >> 4, pos.getZ() >> 4).getBlockEntities().put(pos, be);
            }
        }
    }

    private static BlockPos parsePos(String shortString) {
        String[] xyz = shortString.split(", ");
        return new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
    }

    /** Reads BlockState.toString's form "id[name=value,...]"; null, with a warning, for an unknown block. */
    private static BlockState parseState(String text) {
        String[] parts = text.split("[\\[\\],=]");
        Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[0]));
        if (block == null) {
            System.err.println("Dropping a saved block of unknown type: " + text);
            return null;
        }
        BlockState state = block.defaultBlockState();
        for (int i = 1; i + 1 < parts.length; i += 2) {
            for (Property<?> p : block.defaultBlockState().getProperties()) {
                if (p.getName().equals(parts[i])) {
                    state = with(state, p, parts[i + 1]);
                }
            }
        }
        return state;
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(v -> state.setValue(property, v)).orElse(state);
    }
}

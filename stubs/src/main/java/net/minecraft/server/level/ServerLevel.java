// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.StructureTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * A whole dimension's times, blocks, block entities and non-player entities go into one level.dat
 * NBT file here, not Minecraft's region files. A chunk counts as loaded only while it is forced,
 * ticketed or within 8 chunks, in a square, of a player in this level.
 */
public class ServerLevel extends Level {
    private static final int VIEW_DISTANCE = 8;

    private final MinecraftServer server;
    private final Path file;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    private final Set<ChunkPos> forcedChunks = new HashSet<>();

    /** dir is the level's folder: level.dat (time, blocks, block entities, entities) and data/ (saved data). */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, Path dir) {
        super(dimension, false);
        this.server = server;
        this.file = dir.resolve("level.dat");
        this.dataStorage = new DimensionDataStorage(dir.resolve("data"));
        if (Files.exists(file)) load();
    }

    @Override
    public MinecraftServer getServer() { return server; }
    public GameRules getGameRules() { return server.getGameRules(); }
    public DimensionDataStorage getDataStorage() { return dataStorage; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    /**
     * Always (0, 64, 0) here, where Minecraft reads the spawn from the level's saved data.
     */
    public BlockPos getSharedSpawnPos() { return new BlockPos(0, 64, 0); }
    /** The host's client draws no particles, so none are sent and no player is reached. */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) { return 0; }
    public void setDayTime(long time) { dayTime = time; }

    /** The plain overworld's only structures are villages, one amid each 512-block square; radius is in chunks. */
    public BlockPos findNearestMapStructure(TagKey<?> tag, BlockPos pos, int radius, boolean skipKnown) {
        int x = Math.floorDiv(pos.getX(), 512) * 512 + 256, z = Math.floorDiv(pos.getZ(), 512) * 512 + 256;
        boolean near = Math.abs(x - pos.getX()) >> 4 <= radius && Math.abs(z - pos.getZ()) >> 4 <= radius;
        return near && tag.equals(StructureTags.VILLAGE) && dimension().equals(OVERWORLD) ? new BlockPos(x, 64, z) : null;
    }

    public boolean setChunkForced(int cx, int cz, boolean forced) {
        ChunkPos pos = new ChunkPos(cx, cz);
        return forced ? forcedChunks.add(pos) : forcedChunks.remove(pos);
    }

    boolean hasChunk(int cx, int cz) {
        if (forcedChunks.contains(new ChunkPos(cx, cz)) || chunkSource.isTicketed(cx, cz)) return true;
        for (Player p : players()) {
            BlockPos at = p.blockPosition();
            if (Math.abs((at.getX() >> 4) - cx) <= VIEW_DISTANCE && Math.abs((at.getZ() >> 4) - cz) <= VIEW_DISTANCE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isLoaded(BlockPos pos) { return super.isLoaded(pos) && hasChunk(pos.getX() >> 4, pos.getZ() >> 4); }

    /**
     * Only the two clocks and entities in loaded chunks advance here, and day time advances even
     * with doDaylightCycle off. Blocks, fluids, weather and mob spawning get no tick, unlike
     * Minecraft.
     */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity e : new ArrayList<>(entities.values())) {
            BlockPos at = e.blockPosition();
            if (!e.isRemoved() && e.level() == this && hasChunk(at.getX() >> 4, at.getZ() >> 4)) e.tick();
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    public void save() {
        dataStorage.save();
        CompoundTag tag = new CompoundTag();
        CompoundTag blockTag = new CompoundTag();
        CompoundTag blockEntities = new CompoundTag();
        tag.putLong("GameTime", gameTime);
        tag.putLong("DayTime", dayTime);
        tag.put("Blocks", blockTag);
        tag.put("BlockEntities", blockEntities);
        blocks.forEach((pos, state) -> blockTag.putString(pos.toShortString(), state.toString()));
        for (LevelChunk chunk : chunks.values()) {
            chunk.getBlockEntities().forEach((pos, be) -> blockEntities.put(pos.toShortString(), be.saveWithId()));
        }
        // A player is made anew on each join, so players are not saved with the level.
        ListTag entityList = new ListTag();
        for (Entity e : entities.values()) {
            if (e instanceof Player || !e.shouldBeSaved()) continue;
            CompoundTag et = e.saveWithoutId(new CompoundTag());
            et.putString("id", BuiltInRegistries.ENTITY_TYPE.getKey(e.getType()).toString());
            entityList.add(et);
        }
        tag.put("Entities", entityList);
        try {
            Files.createDirectories(file.getParent());
            NbtIo.write(tag, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private void load() {
        CompoundTag tag;
        try {
            tag = NbtIo.read(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        gameTime = tag.getLong("GameTime");
        dayTime = tag.getLong("DayTime");
        CompoundTag blockTag = tag.getCompound("Blocks");
        blockTag.getAllKeys().forEach(key -> blocks.put(parsePos(key), BlockState.parse(blockTag.getString(key))));
        CompoundTag blockEntities = tag.getCompound("BlockEntities");
        for (String key : blockEntities.getAllKeys()) {
            BlockPos pos = parsePos(key);
            BlockEntity be = BlockEntity.loadStatic(pos, getBlockState(pos), blockEntities.getCompound(key));
            getChunk(pos).getBlockEntities().put(pos, be);
        }
        for (Tag t : tag.getList("Entities", Tag.TAG_COMPOUND)) {
            CompoundTag et = (CompoundTag) t;
            Entity e = BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.parse(et.getString("id")))
                    .map(type -> type.create(this)).orElse(null);
            if (e == null) continue;
            e.load(et);
            addFreshEntity(e);
        }
    }

    private static BlockPos parsePos(String shortString) {
        String[] xyz = shortString.split(", ");
        return new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
    }
}

/*
 * Builds large block maps a slice at a time. add holds the chunks the blocks cover and queues a
 * keyed job. Each server post-tick places up to blocksPerTick blocks, taking jobs in order. When a
 * job runs out of blocks it is removed, its callbacks run and its chunks are released. busy and
 * then let a later caller find or join a build that is already queued, and stopping the server
 * empties the queue.
 */
package dev.torvalia.dungeon;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** Spreads the building of floors and the tower over ticks. */
public final class WorkQueue {
    /** Where a traveller lands on a floor. */
    public enum Dest { BOTTOM }

    /** chunks is the held rectangle {min x, min z, max x, max z} in chunk coordinates. */
    private record Job(String key, ServerLevel level, Iterator<Map.Entry<BlockPos, BlockState>> blocks,
            int[] chunks, List<Runnable> done) {}

    /**
     * Jobs are worked strictly in order; a later job gets blocks only from budget left over after
     * the head job finishes.
     */
    private static final Deque<Job> JOBS = new ArrayDeque<>();

    private WorkQueue() {}

    public static void init() {
        TickEvent.SERVER_POST.register(server -> tick());
        // Unfinished jobs belong to the stopping server's levels; their floors stay unbuilt and are
        // built again when next needed.
        LifecycleEvent.SERVER_STOPPING.register(server -> JOBS.clear());
    }

    public static int size() {
        return JOBS.size();
    }

    static boolean busy(String key) {
        return JOBS.stream().anyMatch(j -> j.key.equals(key));
    }

    /** Runs done after the job queued under the key, so callers waiting on one build share it; false if none. */
    static boolean then(String key, Runnable done) {
        // Appends to the first job with this key. Its callbacks run in the order added, after the
        // job's last block is placed.
        return JOBS.stream().filter(j -> j.key.equals(key)).findFirst().map(j -> j.done.add(done)).orElse(false);
    }

    /** Queues the blocks, placed in the map's order, then runs done. */
    static void add(String key, ServerLevel level, Map<BlockPos, BlockState> blocks, Runnable done) {
        // Chunk coordinates are block coordinates shifted right by 4, which floors negative
        // values: x -1 is chunk -1 and x 16 is chunk 1. An empty map leaves the rectangle
        // inverted, so hold touches no chunk and the job ends next tick with only its callbacks.
        int[] chunks = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
        for (BlockPos p : blocks.keySet()) {
            chunks[0] = Math.min(chunks[0], p.getX() >> 4);
            chunks[1] = Math.min(chunks[1], p.getZ() >> 4);
            chunks[2] = Math.max(chunks[2], p.getX() >> 4);
            chunks[3] = Math.max(chunks[3], p.getZ() >> 4);
        }
        // Chunks are held from the moment the job is queued, so blocks placed many ticks later
        // still land in loaded chunks.
        hold(level, chunks, true);
        // The job walks the caller's map through this iterator across ticks. done sits in a
        // mutable list so that then can append to it.
        JOBS.add(new Job(key, level, blocks.entrySet().iterator(), chunks, new ArrayList<>(List.of(done))));
    }

    private static void tick() {
        // Example: with a budget of 500 and 200 blocks left in the head job, that job finishes,
        // its callbacks run, and the next job gets the remaining 300.
        int budget = DungeonConfig.blocksPerTick;
        while (budget > 0 && !JOBS.isEmpty()) {
            Job job = JOBS.peek();
            for (; budget > 0 && job.blocks.hasNext(); budget--) {
                Map.Entry<BlockPos, BlockState> e = job.blocks.next();
                job.level.setBlock(e.getKey(), e.getValue(), Block.UPDATE_ALL);
            }
            if (!job.blocks.hasNext()) {
                JOBS.poll();
                // The callbacks run while the chunks are still held, so what they spawn lands in loaded chunks.
                job.done.forEach(Runnable::run);
                hold(job.level, job.chunks, false);
            }
        }
    }

    private static void hold(ServerLevel level, int[] c, boolean hold) {
        // Both bounds are inclusive, so every chunk between the corners is held and later released
        // exactly once per job.
        for (int cx = c[0]; cx <= c[2]; cx++) {
            for (int cz = c[1]; cz <= c[3]; cz++) {
                if (hold) ChunkHold.hold(level, cx, cz);
                else ChunkHold.release(level, cx, cz);
            }
        }
    }
}

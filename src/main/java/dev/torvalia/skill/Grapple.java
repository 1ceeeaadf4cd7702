/*
 * Keeps grapple lines on the server. attach records a line whose rope length is the caster's
 * distance to the anchor at that moment. Each server tick pulls any caster who has moved beyond
 * their rope back onto it. A line ends when its caster dies, sneaks, goes offline, changes level
 * or runs out of time, or when release is called by a second cast. Every change to the set of
 * lines is broadcast to all players.
 */
package dev.torvalia.skill;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.torvalia.network.GrappleSyncPayload;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** Grapple lines: each holds its caster within its rope in its level until let go, dead or out of time. */
public final class Grapple {
    /** The line as clients get it, the game time it gives out, and the level it was cast in. */
    private record Hold(GrappleSyncPayload.Line line, long end, Level level) {}

    /**
     * One line per player; attaching again replaces the old one.
     */
    private static final Map<UUID, Hold> LINES = new LinkedHashMap<>();

    private Grapple() {}

    public static void init() {
        // Death lets go of the line, and the event is passed on unchanged, so dying itself is
        // unaffected.
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity instanceof ServerPlayer player) release(player);
            return EventResult.pass();
        });
        TickEvent.SERVER_POST.register(server -> {
            long now = server.overworld().getGameTime();
            boolean released = false;
            for (Iterator<Hold> it = LINES.values().iterator(); it.hasNext(); ) {
                Hold hold = it.next();
                GrappleSyncPayload.Line line = hold.line();
                ServerPlayer player = server.getPlayerList().getPlayer(line.player());
                // The level is compared by identity, so moving to another dimension drops the
                // line.
                if (player == null || player.isShiftKeyDown() || now >= hold.end() || player.level() != hold.level()) {
                    it.remove();
                    released = true;
                    continue;
                }
                // Past the rope, the caster is pulled back to it as far as blocks let them; the
                // teleport tells their client.
                Vec3 anchor = new Vec3(line.x(), line.y(), line.z());
                double distance = player.position().distanceTo(anchor);
                if (distance > line.rope()) {
                    // Lerping from the anchor towards the player by rope/distance lands exactly at
                    // the rope's end. With a 10-block rope and the player 12.5 blocks away, the
                    // factor is 0.8 and the point is 10 blocks from the anchor.
                    Vec3 held = anchor.lerp(player.position(), line.rope() / distance);
                    // Moving as SELF runs normal collision, so a block in the way stops the player
                    // short of that point.
                    player.move(MoverType.SELF, new Vec3(held.x - player.getX(), held.y - player.getY(), held.z - player.getZ()));
                    player.teleportTo(player.serverLevel(), player.getX(), player.getY(), player.getZ(),
                            player.getYRot(), player.getXRot());
                }
            }
            if (released) sync(server);
        });
    }

    /** Casting again with a line out lets go of it. */
    static boolean release(ServerPlayer player) {
        if (LINES.remove(player.getUUID()) == null) return false;
        sync(player.server);
        return true;
    }

    /** The centre of the first solid block along the look within reach, or null. */
    static Vec3 aim(ServerPlayer player) {
        Vec3 eye = player.getEyePosition();
        Vec3 look = player.getLookAngle();
        // Points are sampled every grappleStep blocks from the eye out to grappleReach, so a block
        // is found when one of those samples falls inside it. The first block that blocks motion
        // wins.
        for (double d = 0; d <= SkillConfig.grappleReach; d += SkillConfig.grappleStep) {
            Vec3 p = eye.add(look.scale(d));
            BlockPos pos = new BlockPos((int) Math.floor(p.x), (int) Math.floor(p.y), (int) Math.floor(p.z));
            if (player.level().getBlockState(pos).blocksMotion()) return Vec3.atCenterOf(pos);
        }
        return null;
    }

    static void attach(ServerPlayer player, Vec3 anchor) {
        LINES.put(player.getUUID(), new Hold(new GrappleSyncPayload.Line(player.getUUID(), anchor.x, anchor.y, anchor.z,
                player.position().distanceTo(anchor)), player.server.overworld().getGameTime() + SkillConfig.grappleTicks,
                player.level()));
        sync(player.server);
    }

    private static void sync(MinecraftServer server) {
        Forms.toAll(server, new GrappleSyncPayload(LINES.values().stream().map(Hold::line).toList()));
    }
}

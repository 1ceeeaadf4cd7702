/*
 * Keeps one State per living entity in a single map and drives it from three entry points. Players
 * send dodge and parry requests, the living-hurt event adds posture, and a server tick counts
 * every timer down, regenerates stamina, recovers posture and sends changed values to clients.
 * Player entries are ensured every tick and dropped on quit. A non-player entry exists only from
 * its first posture gain until its posture drains back to zero or the entity is removed. sync
 * chooses who receives the data: a player gets their own full status, and any other entity's
 * posture goes to the last player who hit it or parried its attack.
 */
package dev.torvalia.combat;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.event.events.common.TickEvent;
import dev.architectury.networking.NetworkManager;
import dev.torvalia.network.ParryStatePayload;
import dev.torvalia.network.PlayerStatusPayload;
import dev.torvalia.network.PostureSyncPayload;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

/** The server side of combat: stamina and dodging, parrying, and the posture of players and mobs. */
public final class CombatManager {
    /** Players for as long as they are on, other entities only while their posture is up. */
    private static final Map<LivingEntity, State> STATES = new HashMap<>();

    /**
     * All counters are in ticks and only ever count down to 0, while stamina starts full.
     */
    private static final class State {
        int stamina = CombatConfig.maxStamina;
        int posture, calmTicks, staggerTicks, dodgeCooldown, parryWindow, parryCooldown;
        /** The player whose last hit or parry was on this entity; they see its posture bar. */
        ServerPlayer watcher;
        /** What the client last got, so that only changes are sent. */
        CustomPacketPayload sent;
    }

    private CombatManager() {}

    public static void init() {
        EntityEvent.LIVING_HURT.register(CombatManager::onHurt);
        TickEvent.SERVER_POST.register(CombatManager::tick);
        // Nothing may outlive its player or server: a later world would get stale packets.
        PlayerEvent.PLAYER_QUIT.register(STATES::remove);
        LifecycleEvent.SERVER_STOPPING.register(server -> STATES.clear());
    }

    private static State state(LivingEntity entity) {
        // A fresh State is created on first use, so any caller can add an entry. The tick loop
        // later prunes non-players whose posture is back at zero.
        return STATES.computeIfAbsent(entity, e -> new State());
    }

    public static void dodge(ServerPlayer player, int forward, int strafe) {
        State s = state(player);
        // A refused dodge spends nothing and sends nothing back to the client.
        if (s.dodgeCooldown > 0 || s.staggerTicks > 0 || s.stamina < CombatConfig.dodgeCost) return;
        // The payload is not range-checked, so only the signs count; with none held nothing is spent.
        double f = Integer.signum(forward);
        double left = Integer.signum(strafe);
        if (f == 0 && left == 0) return;
        // A diagonal dodge is as fast as a straight one. At yaw 0 forward is +z and left is +x, as for walking.
        double scale = CombatConfig.dodgeSpeed / Math.sqrt(f * f + left * left);
        double yaw = Math.toRadians(player.getYRot()), sin = Math.sin(yaw), cos = Math.cos(yaw);
        Vec3 v = player.getDeltaMovement();
        // Vertical velocity is kept, so a dodge in mid-air does not cancel a fall or a jump.
        player.setDeltaMovement((left * cos - f * sin) * scale, v.y, (f * cos + left * sin) * scale);
        // The client moves its own player, so it must be told of the push.
        player.hurtMarked = true;
        s.stamina -= CombatConfig.dodgeCost;
        s.dodgeCooldown = CombatConfig.dodgeCooldownTicks;
    }

    public static void parry(ServerPlayer player) {
        State s = state(player);
        // Only the cooldown can refuse a parry, and each accepted parry resets the window to its
        // full length.
        if (s.parryCooldown > 0) return;
        s.parryWindow = CombatConfig.parryWindowTicks;
        s.parryCooldown = CombatConfig.parryCooldownTicks;
        // The client receives both spans so that it can time its own parry display.
        NetworkManager.sendToPlayer(player, new ParryStatePayload(s.parryWindow, s.parryCooldown));
    }

    /** A hit inside the parry window is cancelled and cracks the attacker; any other hit builds posture. */
    private static EventResult onHurt(LivingEntity target, DamageSource source, float amount) {
        // Damage with no living source, such as falling, neither builds posture nor can be
        // parried.
        if (!(source.getEntity() instanceof LivingEntity attacker)) return EventResult.pass();
        // The state is read with get rather than state, so a hit never creates an entry at this
        // point.
        State s = STATES.get(target);
        if (target instanceof ServerPlayer player && s != null && s.parryWindow > 0) {
            addPosture(attacker, CombatConfig.parryPosture, player);
            // interruptFalse cancels the damage, and the parrying player gains no posture.
            return EventResult.interruptFalse();
        }
        // The target gains posture from any living attacker, mobs included, but the watcher is set
        // only when a player dealt the hit.
        addPosture(target, CombatConfig.hitPosture, attacker instanceof ServerPlayer player ? player : null);
        return EventResult.pass();
    }

    private static void addPosture(LivingEntity entity, int amount, ServerPlayer watcher) {
        State s = state(entity);
        if (watcher != null) {
            // Each player watches one entity at a time. Clearing them from every other State first
            // means only the newest target sends its bar to them.
            for (State o : STATES.values()) if (o.watcher == watcher) o.watcher = null;
            s.watcher = watcher;
        }
        // A staggered entity is already broken; more hits do not lengthen it.
        if (s.staggerTicks > 0) return;
        s.calmTicks = 0;
        // Posture is capped at the maximum. For example, an entity at 80 that takes a 25-point hit
        // reaches 100 and staggers. With the defaults, four hits or two parries fill the bar.
        s.posture = Math.min(CombatConfig.maxPosture, s.posture + amount);
        if (s.posture == CombatConfig.maxPosture) {
            s.staggerTicks = CombatConfig.staggerTicks;
            // The mob's AI stays off for the whole stagger, and tick turns it back on when the
            // stagger ends.
            if (entity instanceof Mob mob) mob.setNoAi(true);
        }
    }

    private static void tick(MinecraftServer server) {
        // Every online player gets an entry here, so their status is synced from their first tick,
        // even before any dodge or hit.
        server.getPlayerList().getPlayers().forEach(CombatManager::state);
        Iterator<Map.Entry<LivingEntity, State>> it = STATES.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<LivingEntity, State> entry = it.next();
            LivingEntity entity = entry.getKey();
            State s = entry.getValue();
            // Entities that have been removed are dropped here, by polling, and the iterator's
            // remove keeps the loop valid while doing so.
            if (entity.isRemoved()) {
                it.remove();
                continue;
            }
            s.parryWindow = Math.max(0, s.parryWindow - 1);
            s.parryCooldown = Math.max(0, s.parryCooldown - 1);
            // Stamina waits for the dodge cooldown, so dodges cannot be chained on regeneration.
            if (s.dodgeCooldown > 0) {
                s.dodgeCooldown--;
            } else {
                s.stamina = Math.min(CombatConfig.maxStamina, s.stamina + CombatConfig.staminaRegen);
            }
            if (s.staggerTicks > 0) {
                // When the stagger runs out, the bar empties at once rather than draining.
                if (--s.staggerTicks == 0) {
                    s.posture = 0;
                    if (entity instanceof Mob mob) mob.setNoAi(false);
                }
            } else if (++s.calmTicks > CombatConfig.postureCalmTicks) {
                s.posture = Math.max(0, s.posture - CombatConfig.postureRecovery);
            }
            sync(entity, s);
            // sync runs first, so a mob's final zero posture is still sent before its entry is
            // removed. A later hit then starts a new State with every timer empty.
            if (!(entity instanceof ServerPlayer) && s.posture == 0) it.remove();
        }
    }

    private static void sync(LivingEntity entity, State s) {
        boolean staggered = s.staggerTicks > 0;
        ServerPlayer to = entity instanceof ServerPlayer player ? player : s.watcher;
        // entity == to holds only for a player, who gets the full status. A non-player without a
        // watcher has a null receiver and sends nothing.
        CustomPacketPayload now = entity == to
                ? new PlayerStatusPayload(s.stamina, CombatConfig.maxStamina, s.posture, CombatConfig.maxPosture,
                        staggered, s.dodgeCooldown)
                : new PostureSyncPayload(entity.getId(), s.posture, CombatConfig.maxPosture, staggered);
        // Each new payload is compared with the last one sent, so an unchanged state sends no
        // packet.
        if (to != null && !now.equals(s.sent)) {
            s.sent = now;
            NetworkManager.sendToPlayer(to, now);
        }
    }
}

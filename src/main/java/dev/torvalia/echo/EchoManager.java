/*
 * Registers the echo entity and keeps in-memory maps of which echoes are live, who owns them,
 * which group slot each sits in and which order mode applies. A shard raises an echo as unbound,
 * and the first wheel pick binds it to a group. Later picks, like select-key orders, become modes,
 * commands or empowerment for one echo or its whole group. EchoBrain reads info and effectiveMode
 * on every tick.
 */
package dev.torvalia.echo;

import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** The echo entity type, and which echoes exist and whom they serve. */
public final class EchoManager {
    /** What the manager knows of one live echo: its owner and its slot in the owner's groups. */
    public static final class Info {
        public final UUID owner;
        /**
         * Index into the owner's group-mode array, from 0 to groups - 1; it stays 0 while the echo
         * is unbound.
         */
        public final int slot;

        public Info(UUID owner, int slot) {
            this.owner = owner;
            this.slot = slot;
        }
    }

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create("torvalia", Registries.ENTITY_TYPE);

    /** Sized like a player; each echo rescales itself to its prototype mob. */
    public static final RegistrySupplier<EntityType<EchoEntity>> ECHO = ENTITIES.register("echo", () ->
            EntityType.Builder.of(EchoEntity::new, MobCategory.CREATURE).sized(0.6F, 1.95F).build("echo"));

    /** Live echoes by entity UUID. An echo missing here is a leftover and discards itself. */
    private static final Map<UUID, Info> ECHOES = new HashMap<>();
    /** Echoes' own modes, over their groups' ones. */
    private static final Map<UUID, Integer> OWN_MODE = new HashMap<>();
    /**
     * Per-owner group modes, one per slot, created as zeros (follow) on first use.
     */
    private static final Map<UUID, int[]> GROUP_MODE = new HashMap<>();
    /** Raised echoes whose group is not yet picked. */
    private static final Set<UUID> UNBOUND = new HashSet<>();
    /** Players who sneaked as they asked for the wheel, until they pick: the open wheel lets go of every key. */
    private static final Set<UUID> SNEAKED = new HashSet<>();
    /** The order wheel's entries; the first four are the modes. */
    static final List<String> ORDERS = List.of("Follow", "Hold", "Fight", "Guide", "Command", "Empower");
    /**
     * Index of Command in ORDERS: entries before it are modes, and the entry after it is a timed
     * boost.
     */
    static final int COMMAND = 4;

    private EchoManager() {}

    public static void init() {
        ENTITIES.register();
        EntityAttributeRegistry.register(ECHO, EchoEntity::createAttributes);
    }

    /** The manager's record of the echo, or null if it does not track it. */
    public static Info info(EchoEntity echo) {
        return ECHOES.get(echo.getUUID());
    }

    public static boolean isEcho(EchoEntity echo) {
        return ECHOES.containsKey(echo.getUUID());
    }

    /** The order mode in force for an echo: its own, or its group's. 3 is guide mode. */
    public static int effectiveMode(ServerPlayer owner, UUID echo, int slot) {
        // The group's mode is looked up even when the echo has its own, so this call also creates
        // the owner's group array.
        return OWN_MODE.getOrDefault(echo, modes(owner)[slot]);
    }

    private static int[] modes(ServerPlayer owner) {
        return GROUP_MODE.computeIfAbsent(owner.getUUID(), k -> new int[EchoConfig.groups]);
    }

    static void raise(ServerPlayer owner, EchoEntity echo) {
        echo.setOwnerId(owner.getUUID());
        // Slot 0 holds the place until the owner picks a group from the wheel.
        ECHOES.put(echo.getUUID(), new Info(owner.getUUID(), 0));
        UNBOUND.add(echo.getUUID());
    }

    /** The player's live echoes around them. */
    static List<EchoEntity> mine(ServerPlayer p) {
        // Only echoes within 256 blocks in the player's current level are found, so every count,
        // selection and order reaches only those.
        return p.serverLevel().getEntitiesOfClass(EchoEntity.class, p.getBoundingBox().inflate(256),
                e -> info(e) != null && info(e).owner.equals(p.getUUID()));
    }

    /** The first living entity along the player's look, or null. */
    static LivingEntity inView(Player p) {
        List<LivingEntity> near = p.level().getEntitiesOfClass(LivingEntity.class,
                p.getBoundingBox().inflate(EchoConfig.reach), e -> !e.getUUID().equals(p.getUUID()));
        // The look ray is sampled every 0.25 blocks, 64 points for a reach of 16, and the first
        // entity hit is returned, so an entity nearer along the line wins over one behind it.
        for (double t = 0; t < EchoConfig.reach; t += 0.25) {
            Vec3 at = p.getEyePosition().add(p.getLookAngle().scale(t));
            for (LivingEntity e : near) if (e.getBoundingBox().inflate(0.2).contains(at.x, at.y, at.z)) return e;
        }
        return null;
    }

    /** Selects the player's echo with this id only; -1 clears. */
    public static void select(ServerPlayer p, int id) {
        // Every nearby echo gets a definite state, so selecting one deselects all the others.
        for (EchoEntity e : mine(p)) e.setSelected(e.getId() == id);
    }

    /** The selected echo's wheel: groups while newly raised, else orders. */
    public static void menu(ServerPlayer p) {
        // The sneak state is taken when the wheel is requested and replaced on each new request.
        SNEAKED.remove(p.getUUID());
        if (p.isShiftKeyDown()) SNEAKED.add(p.getUUID());
        List<EchoEntity> mine = mine(p);
        // The hint is shown but the loop still runs; with nothing selected, no wheel is sent.
        if (mine.stream().noneMatch(EchoEntity::isSelected)) {
            p.displayClientMessage(Component.literal("Select an echo first"), true);
        }
        for (EchoEntity e : mine) {
            boolean unbound = UNBOUND.contains(e.getUUID());
            int slot = info(e).slot;
            // An unbound echo gets group labels with its placeholder slot; a bound echo gets the
            // order list with its current mode.
            if (e.isSelected()) NetworkManager.sendToPlayer(p, new EchoWheelPayload(e.getId(), unbound,
                    "Echo: " + e.mobName(),
                    unbound ? IntStream.rangeClosed(1, EchoConfig.groups).mapToObj(n -> "Group " + n).toList() : ORDERS,
                    unbound ? slot : effectiveMode(p, e.getUUID(), slot)));
        }
    }

    /** A newly raised echo joins the picked group; another takes the order, its group does if the owner sneaked. */
    public static void pick(ServerPlayer p, int id, int choice) {
        for (EchoEntity e : mine(p)) {
            if (e.getId() != id) continue;
            if (!UNBOUND.contains(e.getUUID())) {
                // inView is taken again on the server, so a Command from the wheel targets what
                // the player is looking at when picking. SNEAKED.remove both reads and clears the
                // flag, so sneaking applies to one pick only.
                order(p, e, choice, inView(p), SNEAKED.remove(p.getUUID()));
            } else if (choice >= 0 && choice < EchoConfig.groups) {
                UNBOUND.remove(e.getUUID());
                ECHOES.put(e.getUUID(), new Info(p.getUUID(), choice));
                p.displayClientMessage(
                        Component.literal("Echo: " + e.mobName() + " joins group " + (choice + 1)), true);
            }
        }
    }

    /** The select key's order to the selected echo, or with group 1 to its group, on the target. */
    public static void order(ServerPlayer p, EchoOrderPayload o) {
        // The target is looked up by network id in the player's level; an unknown id gives null,
        // which order rejects for Command.
        for (EchoEntity e : mine(p)) if (e.isSelected()) order(p, e, o.kind(), p.level().getEntity(o.targetId()), o.group() == 1);
    }

    /** Gives one echo, or its whole group, a mode, an attack on the target or a while of stronger blows. */
    private static void order(ServerPlayer p, EchoEntity e, int kind, Entity target, boolean group) {
        boolean none = kind == COMMAND && (!(target instanceof LivingEntity) || target instanceof EchoEntity);
        if (none) p.displayClientMessage(Component.literal("No target in view"), true);
        if (none || kind < 0 || kind >= ORDERS.size()) return;
        int slot = info(e).slot;
        // A group mode order sets the slot's mode but leaves OWN_MODE alone, so echoes that have
        // their own mode keep it.
        if (group && kind < COMMAND) modes(p)[slot] = kind;
        long now = p.level().getGameTime();
        // The group is every echo from mine that shares this slot, so unbound echoes, which sit in
        // slot 0, also receive group 1 orders.
        for (EchoEntity x : group ? mine(p).stream().filter(x -> info(x).slot == slot).toList() : List.of(e)) {
            // A single-echo mode order is stored for that echo and overrides its group's mode from
            // then on.
            if (kind < COMMAND && !group) OWN_MODE.put(x.getUUID(), kind);
            // Example: at game time 1000 with commandTicks 400, the command lasts until 1400.
            if (kind == COMMAND) {
                x.commandTarget = target.getUUID();
                x.commandUntil = now + EchoConfig.commandTicks;
            } else if (kind > COMMAND) {
                x.empowerUntil = now + EchoConfig.empowerTicks;
                x.empowerMult = EchoConfig.empowerMult;
            }
        }
        String who = group ? "Group " + (slot + 1) : "Echo: " + e.mobName();
        p.displayClientMessage(Component.literal(who + ": " + ORDERS.get(kind)), true);
    }
}

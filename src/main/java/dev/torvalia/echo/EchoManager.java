package dev.torvalia.echo;

import dev.architectury.registry.level.entity.EntityAttributeRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/** The echo entity type, and which echoes exist and whom they serve. */
public final class EchoManager {
    /** What the manager knows of one live echo: its owner and its slot in the owner's groups. */
    public static final class Info {
        public final UUID owner;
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
        throw new UnsupportedOperationException("Echo control comes with its issue");
    }
}

// Stand-in for Architectury's EntityRendererRegistry.
package dev.architectury.registry.client.level.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<Supplier<? extends EntityType<?>>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type,
                                                  EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The suppliers are read only now, when the types exist. */
    public static EntityRendererProvider<?> provider(EntityType<?> type) {
        for (var e : PROVIDERS.entrySet()) {
            if (e.getKey().get() == type) return e.getValue();
        }
        // Null when no registered supplier gives this type; Architectury's registry has no such
        // lookup.
        return null;
    }
}

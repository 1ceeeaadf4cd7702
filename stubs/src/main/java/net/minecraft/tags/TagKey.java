// Stand-in for Minecraft's TagKey: a named tag.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

/**
 * This key has no registry, so same-named tags of different registries are equal, unlike
 * Minecraft's.
 */
public record TagKey<T>(ResourceLocation location) {}

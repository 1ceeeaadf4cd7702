// Stand-in for Minecraft's StructureTags: the structure tags the mod looks up.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public final class StructureTags {
    public static final TagKey<?> VILLAGE = new TagKey<>(ResourceLocation.withDefaultNamespace("village"));
}

// Stand-in for Minecraft's DamageSource.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String msgId, Entity causing) {
    public String getMsgId() { return msgId; }

    /** The entity to blame, or null (the mod's kill XP goes to it). */
    public Entity getEntity() { return causing; }
}

// Stand-in for Minecraft's DamageSource: the kind of damage dealt, and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity causing;

    public DamageSource(String msgId, Entity causing) {
        this.msgId = msgId;
        this.causing = causing;
    }

    public String getMsgId() { return msgId; }

    /** The entity to blame, or null (the mod's kill XP goes to it). */
    public Entity getEntity() { return causing; }
}

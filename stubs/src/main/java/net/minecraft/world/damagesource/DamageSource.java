// Stand-in for Minecraft's DamageSource: what dealt damage, and through what.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final String msgId;
    private final Entity direct, causing;

    public DamageSource(String msgId, Entity direct, Entity causing) {
        this.msgId = msgId;
        this.direct = direct;
        this.causing = causing;
    }

    public String getMsgId() { return msgId; }
    public Entity getDirectEntity() { return direct; }
    public Entity getEntity() { return causing; }
}

// Stand-in for Minecraft's AbstractClientPlayer.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Takes a UUID and name where Minecraft's takes a GameProfile.
     */
    protected AbstractClientPlayer(ClientLevel level, UUID uuid, String name) { super(level, uuid, name); }
}

// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.Set;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, UUID uuid) {
        super(level, uuid, name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this); }

    public void teleportTo(ServerLevel level, double x, double y, double z, float yaw, float pitch) {
        teleportTo(level, x, y, z, Set.of(), yaw, pitch);
    }

    /**
     * After the death event: what is left of the inventory drops where the player
     * fell; then the player stands again at once at the overworld's shared spawn, at full health.
     */
    @Override
    public void die(DamageSource source) {
        super.die(source);
        Inventory inv = getInventory();
        // The keepInventory rule is not consulted here, and the same player object stays in the
        // world, where Minecraft's respawn replaces it with a new one.
        for (int i = 0; i < inv.getContainerSize(); i++) spawnAtLocation(inv.getItem(i));
        inv.clearContent();
        removeAllEffects();
        setHealth(getMaxHealth());
        BlockPos spawn = server.overworld().getSharedSpawnPos();
        teleportTo(server.overworld(), spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5, 0.0F, 0.0F);
    }
}

// Stand-in for Minecraft's CommandSourceStack: who runs a command (a player or the server) and where replies go.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class CommandSourceStack {
    private final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    /**
     * Grants every level up to 4 whatever the player's op status; Minecraft's checks the source's
     * own permission level.
     */
    public boolean hasPermission(int level) { return level <= 4; }

    public MinecraftServer getServer() { return player.server; }

    public Entity getEntity() { return player; }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException { return player; }

    public ServerLevel getLevel() { return player.serverLevel(); }

    /** Replies of both kinds print alike, in the player's chat. */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) { sendFailure(message.get()); }

    public void sendFailure(Component message) { player.sendSystemMessage(message); }
}

// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Reads blocks, time and entities live from a server level, putting the local player in place of
 * its server twin, whereas Minecraft's ClientLevel keeps its own copies fed by network packets.
 */
public class ClientLevel extends Level {
    private final ServerLevel source;

    public ClientLevel(ServerLevel source) {
        super(source.dimension(), true);
        this.source = source;
    }

    public ServerLevel source() { return source; }

    /** The server level's entities, with the local player in place of its server player. */
    @Override
    protected <T> List<T> all(Class<T> type) {
        LocalPlayer player = Minecraft.getInstance().player;
        List<T> out = new ArrayList<>();
        for (Entity e : source.getAllEntities()) {
            Entity seen = player != null && e.getUUID().equals(player.getUUID()) ? player : e;
            if (type.isInstance(seen)) out.add(type.cast(seen));
        }
        return out;
    }

    @Override
    public Entity getEntity(int id) {
        LocalPlayer player = Minecraft.getInstance().player;
        return player != null && player.getId() == id ? player : source.getEntity(id);
    }

    public Iterable<Entity> entitiesForRendering() { return all(Entity.class); }
    @Override
    public BlockState getBlockState(BlockPos pos) { return source.getBlockState(pos); }
    @Override
    public long getGameTime() { return source.getGameTime(); }
}

// Stand-in for Architectury's NetworkManager.
package dev.architectury.networking;

import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

public final class NetworkManager {
    private NetworkManager() {}

    public enum Side { S2C, C2S }

    public interface NetworkReceiver<T> {
        void receive(T value, PacketContext context);
    }

    public interface PacketContext {
        Player getPlayer();

        void queue(Runnable task);
    }

    /** A payload type's codec and its receiver. */
    private record Channel(StreamCodec<? super RegistryFriendlyByteBuf, ?> codec, NetworkReceiver<?> receiver) {}

    private static final Map<ResourceLocation, Channel> C2S = new HashMap<>();
    private static final Map<ResourceLocation, Channel> S2C = new HashMap<>();
    /** Handlers queued by receivers, run on the receiving side's next tick as on its main thread. */
    private static final Map<Side, List<Runnable>> TASKS = Map.of(Side.C2S, new ArrayList<>(), Side.S2C, new ArrayList<>());

    public static <T extends CustomPacketPayload> void registerReceiver(Side side, CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, NetworkReceiver<T> receiver) {
        (side == Side.C2S ? C2S : S2C).put(type.id(), new Channel(codec, receiver));
    }

    /**
     * Does nothing in this stub; in Architectury it registers the type and codec so the server can
     * send it.
     */
    public static <T extends CustomPacketPayload> void registerS2CPayloadType(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {}

    public static void sendToServer(CustomPacketPayload payload) {
        Minecraft mc = Minecraft.getInstance();
        // No connection is used: the payload is encoded and decoded at once and handed to the
        // server's copy of the local player.
        deliver(C2S, payload, mc.getSingleplayerServer().getPlayerList().getPlayer(mc.player.getUUID()));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        // Only the local player can receive; a payload for any other player is dropped.
        deliver(S2C, payload, local != null && local.getUUID().equals(player.getUUID()) ? local : null);
    }

    /** Host: the receiving side runs what its receivers queued, at the start of its tick. */
    public static void runTasks(Side side) {
        List<Runnable> tasks = new ArrayList<>(TASKS.get(side));
        TASKS.get(side).clear();
        tasks.forEach(Runnable::run);
    }

    /** An unregistered type fails (no channel) even with nobody to receive it, as a real send would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Map<ResourceLocation, Channel> side, CustomPacketPayload payload, Player player) {
        Channel ch = side.get(payload.type().id());
        List<Runnable> tasks = TASKS.get(side == C2S ? Side.C2S : Side.S2C);
        if (player == null) return;
        StreamCodec codec = ch.codec();
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        codec.encode(buf, payload);
        ((NetworkReceiver) ch.receiver()).receive(codec.decode(buf), new PacketContext() {
            @Override
            public Player getPlayer() { return player; }

            @Override
            public void queue(Runnable task) { tasks.add(task); }
        });
    }
}

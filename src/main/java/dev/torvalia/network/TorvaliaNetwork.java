/*
 * Registers every packet the mod exchanges and ties each one to the code that acts on it. init
 * pairs each type with its codec and a handler, using c2s for packets the client sends and s2c for
 * ones the server sends, both through Compat. Every handler is queued onto the game's main thread
 * rather than run where the packet arrives. Server-bound handlers receive the sending player, and
 * client-bound ones receive only the payload.
 */
package dev.torvalia.network;

import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;
import dev.torvalia.Torvalia;
import dev.torvalia.client.ClientHooks;
import dev.torvalia.client.NpcClient;
import dev.torvalia.client.QuiverBackLayer;
import dev.torvalia.combat.CombatManager;
import dev.torvalia.compat.Compat;
import dev.torvalia.data.ClientCombatData;
import dev.torvalia.data.ClientFormData;
import dev.torvalia.data.ClientGrappleData;
import dev.torvalia.data.ClientPlayerData;
import dev.torvalia.data.ClientSkillData;
import dev.torvalia.data.ClientStaminaData;
import dev.torvalia.data.Progression;
import dev.torvalia.echo.EchoClient;
import dev.torvalia.echo.EchoManager;
import dev.torvalia.echo.EchoMenuPayload;
import dev.torvalia.echo.EchoOrderPayload;
import dev.torvalia.echo.EchoViewPayload;
import dev.torvalia.echo.EchoWheelPayload;
import dev.torvalia.echo.EchoWheelPickPayload;
import dev.torvalia.skill.SkillCasting;
import dev.torvalia.trade.NpcBuyPayload;
import dev.torvalia.trade.NpcEntity;
import dev.torvalia.trade.NpcOffersPayload;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Every payload of the mod with its handler. Client handlers are lambdas rather than method
 * references, so a dedicated server never loads the client classes they name.
 */
public final class TorvaliaNetwork {
    private TorvaliaNetwork() {}

    public static void init() {
        // The handshake: the server greets a joining player with its version, and a client that
        // has the mod answers, which tells the server that modded packets will be understood.
        PlayerEvent.PLAYER_JOIN.register(player -> NetworkManager.sendToPlayer(player, new PingPayload(Torvalia.VERSION)));
        // The version carried by the ping is not read here; the client simply answers with a pong.
        s2c(PingPayload.TYPE, PingPayload.CODEC, ping -> NetworkManager.sendToServer(new PongPayload()));
        // Receiving a pong is only logged, using the player's name.
        c2s(PongPayload.TYPE, PongPayload.CODEC, (pong, player) ->
                Torvalia.LOGGER.info("{} has Torvalia on their client", player.getName().getString()));
        // Class, element, stat and spell choices arrive as ids and are passed on to Progression
        // together with the sender.
        c2s(ChooseClassPayload.TYPE, ChooseClassPayload.CODEC, (p, player) -> Progression.chooseClass(player, p.classId()));
        c2s(ChooseElementPayload.TYPE, ChooseElementPayload.CODEC, (p, player) -> Progression.chooseElement(player, p.elementId()));
        c2s(SpendStatPayload.TYPE, SpendStatPayload.CODEC, (p, player) -> Progression.spendStat(player, p.statId(), p.points()));
        c2s(ChooseSpellPayload.TYPE, ChooseSpellPayload.CODEC, (p, player) -> Progression.chooseSpell(player, p.skillId()));
        s2c(PlayerDataSyncPayload.TYPE, PlayerDataSyncPayload.CODEC, p -> ClientPlayerData.update(p));
        s2c(OpenAwakeningPayload.TYPE, OpenAwakeningPayload.CODEC, p -> ClientHooks.openAwakening());
        s2c(OpenElementPayload.TYPE, OpenElementPayload.CODEC, p -> ClientHooks.openElement());
        c2s(UseSkillPayload.TYPE, UseSkillPayload.CODEC, (p, player) -> SkillCasting.use(player, p.slot()));
        s2c(OpenSpellPickPayload.TYPE, OpenSpellPickPayload.CODEC, p -> ClientHooks.openSpellPick(p.options()));
        // Mana and its maximum always arrive together and are stored straight into
        // ClientSkillData's fields.
        s2c(ManaSyncPayload.TYPE, ManaSyncPayload.CODEC, p -> {
            ClientSkillData.mana = p.mana();
            ClientSkillData.maxMana = p.max();
        });
        // SkillCasting sends the skill's full cooldown in ticks after every successful cast.
        s2c(SkillCooldownPayload.TYPE, SkillCooldownPayload.CODEC, p -> ClientSkillData.cooldown(p.skillId(), p.ticks()));
        s2c(FormSyncPayload.TYPE, FormSyncPayload.CODEC, p -> ClientFormData.set(p.players(), p.elements()));
        // The bar is keyed by the UUID the payload carries, so one client can hold the bar of the
        // player it names.
        s2c(FormBarPayload.TYPE, FormBarPayload.CODEC, p -> ClientFormData.setBar(p.player(), p.name(), p.fraction()));
        s2c(GrappleSyncPayload.TYPE, GrappleSyncPayload.CODEC, p -> ClientGrappleData.set(p.lines()));
        s2c(QuiverSyncPayload.TYPE, QuiverSyncPayload.CODEC, p -> QuiverBackLayer.setCarriers(p.carriers()));
        // Dodge passes on the forward and strafe inputs the client reported.
        c2s(DodgePayload.TYPE, DodgePayload.CODEC, (p, player) -> CombatManager.dodge(player, p.forward(), p.strafe()));
        c2s(ParryPayload.TYPE, ParryPayload.CODEC, (p, player) -> CombatManager.parry(player));
        s2c(PlayerStatusPayload.TYPE, PlayerStatusPayload.CODEC, p -> ClientStaminaData.update(p));
        s2c(ParryStatePayload.TYPE, ParryStatePayload.CODEC, p -> ClientCombatData.parry(p));
        s2c(PostureSyncPayload.TYPE, PostureSyncPayload.CODEC, p -> ClientCombatData.posture(p));
        // A purchase names the NPC by its entity id and the offer by its index.
        c2s(NpcBuyPayload.TYPE, NpcBuyPayload.CODEC, (p, player) -> NpcEntity.buy(player, p.entityId(), p.index()));
        s2c(NpcOffersPayload.TYPE, NpcOffersPayload.CODEC, p -> NpcClient.handle(p));
        // The echo packets open the menu, give an order, select an entity and pick from the wheel
        // on the server; the server answers with EchoWheelPayload to open the wheel on the client.
        c2s(EchoMenuPayload.TYPE, EchoMenuPayload.CODEC, (p, player) -> EchoManager.menu(player));
        c2s(EchoOrderPayload.TYPE, EchoOrderPayload.CODEC, (p, player) -> EchoManager.order(player, p));
        c2s(EchoViewPayload.TYPE, EchoViewPayload.CODEC, (p, player) -> EchoManager.select(player, p.entityId()));
        c2s(EchoWheelPickPayload.TYPE, EchoWheelPickPayload.CODEC, (p, player) -> EchoManager.pick(player, p.entityId(), p.choice()));
        s2c(EchoWheelPayload.TYPE, EchoWheelPayload.CODEC, p -> EchoClient.openWheel(p));
    }

    /** Handlers run on the main thread, where the game state they touch lives. */
    private static <T extends CustomPacketPayload> void c2s(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        // The context's player is cast to ServerPlayer because these packets are received by the
        // server. queue hands the handler to the main thread to run later instead of running it on
        // the network thread.
        Compat.registerC2S(type, codec, (payload, context) ->
                context.queue(() -> handler.accept(payload, (ServerPlayer) context.getPlayer())));
    }

    private static <T extends CustomPacketPayload> void s2c(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Consumer<T> handler) {
        // Client-bound handlers get only the payload; the same queueing keeps them on the client's
        // main thread.
        Compat.registerS2C(type, codec, (payload, context) -> context.queue(() -> handler.accept(payload)));
    }
}

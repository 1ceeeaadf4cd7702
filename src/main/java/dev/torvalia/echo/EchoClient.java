/*
 * Client setup for echoes: two key bindings, a HUD hook and the echo renderer. Each client tick
 * turns key presses into packets. The select key sends either a selection or a command on the
 * entity in view, and the menu key asks the server for a wheel, which comes back through
 * openWheel.
 */
package dev.torvalia.echo;

import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.torvalia.client.ClientHooks;
import dev.torvalia.compat.ClientCompat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.LivingEntity;

import org.lwjgl.glfw.GLFW;

/** Client side of the echoes: the select key, the HP list, the renderer and the wheel. */
public final class EchoClient {
    /** Held while the echo wheel is open; releasing it picks the hovered entry. */
    static final KeyMapping SELECT = new KeyMapping(
            "key.torvalia.echo_select",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            ClientHooks.CATEGORY);
    /** Asks for the selected echo's wheel. */
    static final KeyMapping MENU = new KeyMapping(
            "key.torvalia.echo_menu",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_V,
            ClientHooks.CATEGORY);

    private EchoClient() {}

    public static void init() {
        KeyMappingRegistry.register(SELECT);
        KeyMappingRegistry.register(MENU);
        // consumeClick drains each press queued since the last tick, so quick repeated presses
        // each send their own packet.
        ClientTickEvent.CLIENT_POST.register(mc -> {
            while (SELECT.consumeClick() && mc.player != null) select(mc.player);
            while (MENU.consumeClick()) NetworkManager.sendToServer(new EchoMenuPayload());
        });
        ClientGuiEvent.RENDER_HUD.register(EchoHud::render);
        EntityRendererRegistry.register(EchoManager.ECHO, EchoRenderer::new);
    }

    /** Selects the own echo in view, or none; another mob in view is the selected echo's target. */
    private static void select(LocalPlayer me) {
        LivingEntity seen = EchoManager.inView(me);
        // Nothing in view, or one of the player's own echoes, becomes a selection; -1 asks the
        // server to clear it.
        if (seen == null || seen instanceof EchoEntity e && e.ownerId().equals(me.getUUID().toString())) {
            NetworkManager.sendToServer(new EchoViewPayload(seen == null ? -1 : seen.getId()));
        } else {
            // Any other living entity, another player's echo included, is sent as a command
            // target. Sneaking sends 1, which the server reads as an order to the whole group.
            NetworkManager.sendToServer(
                    new EchoOrderPayload(EchoManager.COMMAND, seen.getId(), me.isShiftKeyDown() ? 1 : 0));
        }
    }

    static boolean selectHeld() {
        return ClientCompat.keyHeld(SELECT);
    }

    public static void openWheel(EchoWheelPayload payload) {
        Minecraft.getInstance().setScreen(new EchoWheelScreen(payload));
    }
}

package dev.torvalia.echo;

import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.architectury.registry.client.level.entity.EntityRendererRegistry;
import dev.torvalia.client.ClientHooks;
import dev.torvalia.compat.ClientCompat;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/** Client side of the echoes: the select key, the HP list, the renderer and the wheel. */
public final class EchoClient {
    /** Held while the echo wheel is open; releasing it picks the hovered entry. */
    static final KeyMapping SELECT = new KeyMapping(
            "key.torvalia.echo_select",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_G,
            ClientHooks.CATEGORY);

    private EchoClient() {}

    public static void init() {
        KeyMappingRegistry.register(SELECT);
        ClientGuiEvent.RENDER_HUD.register(EchoHud::render);
        EntityRendererRegistry.register(EchoManager.ECHO, EchoRenderer::new);
    }

    static boolean selectHeld() {
        return ClientCompat.keyHeld(SELECT);
    }

    public static void openWheel(EchoWheelPayload payload) {
        Minecraft.getInstance().setScreen(new EchoWheelScreen(payload));
    }
}

/*
 * Reads the dodge key after each client tick, turns the movement keys held at that moment into a
 * direction and sends it to the server. It also draws two HUD bars from the shared fields in
 * ClientStaminaData, which ClientStaminaData.update fills from the server's status packets.
 * drawStamina and renderHud only read those fields and the wall clock and change nothing, so they
 * can be called every frame. init must run once before the key can work, because it registers both
 * the mapping and the tick hook.
 */
package dev.torvalia.client;

import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.torvalia.compat.ClientCompat;
import dev.torvalia.data.ClientStaminaData;
import dev.torvalia.network.DodgePayload;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

import org.lwjgl.glfw.GLFW;

/**
 * Client half of combat: the dodge key, the stamina bar and the posture bar.
 *
 * The dodge key sends the movement direction held at that moment; the server
 * applies the dodge. Presses made while a screen is open are dropped.
 */
public final class CombatClient {
    /**
     * This constructor takes no input type, so the default binding is the keyboard key Left Alt.
     */
    public static final KeyMapping DODGE = new KeyMapping(
            "key.torvalia.dodge", GLFW.GLFW_KEY_LEFT_ALT, ClientHooks.CATEGORY);

    private CombatClient() {}

    /** Registered once from ClientHooks next to the other keybinds. */
    public static void init() {
        KeyMappingRegistry.register(DODGE);
        ClientTickEvent.CLIENT_POST.register(minecraft -> {
            // The clicks are drained in a loop, so several presses within one tick each send a
            // dodge. Presses dropped below are still consumed, so they do not fire later when the
            // screen closes.
            while (DODGE.consumeClick()) {
                if (ClientCompat.screen(minecraft) != null || minecraft.player == null) {
                    // A dodge pressed during chat/a screen must not fire;
                    // those keystrokes have another owner.
                    continue;
                }
                // +1 for forward, -1 for back, 0 for both or neither. Holding W and S gives 0.
                int forward = (minecraft.options.keyUp.isDown() ? 1 : 0)
                        - (minecraft.options.keyDown.isDown() ? 1 : 0);
                // +1 for left, -1 for right. Forward plus left sends (1, 1).
                int strafe = (minecraft.options.keyLeft.isDown() ? 1 : 0)
                        - (minecraft.options.keyRight.isDown() ? 1 : 0);
                // The server decides whether the dodge happens. The client does not check stamina
                // and does not move the player itself.
                NetworkManager.sendToServer(new DodgePayload(forward, strafe));
            }
        });
    }

    /**
     * The stamina bar: filled width by stamina, with a thin strip below it that
     * shrinks as the dodge cooldown runs out.
     */
    public static void drawStamina(GuiGraphics g, int x, int y, int w) {
        // max(1, ...) avoids dividing by zero before the maximum is known. Integer division floors
        // the result: stamina 37 of 100 on a 112 px bar fills 41 px.
        int filled = w * ClientStaminaData.stamina / Math.max(1, ClientStaminaData.maxStamina);
        // The dark background spans the whole 4 px bar, and the fill is drawn over it.
        g.fill(x, y, x + w, y + 4, 0xFF1C1C26);
        // The min clamps the fill if stamina ever exceeds the maximum.
        g.fill(x, y, x + Math.min(w, filled), y + 4, 0xFFE8C23A);

        // This is read from the wall clock, so the strip shrinks every frame without waiting for
        // the next packet.
        long elapsed = System.currentTimeMillis() - ClientStaminaData.dodgeStartMs;
        // A zero cooldown draws no strip, and the strip disappears once the full cooldown has
        // elapsed.
        if (ClientStaminaData.dodgeCooldownMs > 0 && elapsed < ClientStaminaData.dodgeCooldownMs) {
            // The strip shrinks linearly. Halfway through the cooldown, a 112 px bar shows a 56 px
            // strip.
            int cd = (int) (w * (1.0 - (double) elapsed / ClientStaminaData.dodgeCooldownMs));
            // The strip is one pixel tall and sits just under the 4 px bar.
            g.fill(x, y + 4, x + cd, y + 5, 0xFFB0B0B0);
        }
        g.renderOutline(x, y, w, 4, 0xFF0B0B10);
    }

    /**
     * The player's posture bar below the crosshair, full and red with a
     * "STAGGERED" label while staggered. Shown only while posture is up, while
     * staggered, or within six seconds of the last posture change.
     */
    public static void renderHud(GuiGraphics g, Minecraft minecraft) {
        // True within 6000 ms of the last posture change.
        boolean cracking = System.currentTimeMillis() - ClientStaminaData.lastPostureMs < 6000;
        // The bar is hidden only when there is nothing to show. A posture that has just fallen to
        // zero stays visible until six seconds have passed since that change.
        if (ClientStaminaData.posture <= 0 && !ClientStaminaData.staggered && !cracking) {
            return;
        }
        int w = 70;
        // The bar is centred on the screen: with a GUI width of 320 it spans x 125 to 195.
        int x = minecraft.getWindow().getGuiScaledWidth() / 2 - w / 2;
        // The bar sits 22 scaled pixels below the screen's centre, where the crosshair is.
        int y = minecraft.getWindow().getGuiScaledHeight() / 2 + 22;

        g.fill(x, y, x + w, y + 5, 0xB0000000);
        // While staggered the bar is always full, whatever the posture value.
        int filled =
                ClientStaminaData.staggered ? w :
                w * ClientStaminaData.posture / Math.max(1, ClientStaminaData.maxPosture);
        int color =
                ClientStaminaData.staggered ? 0xFFFF3030 :
                0xFFF08A30;
        // The fill is clamped as in drawStamina, so a posture above its maximum cannot spill past
        // the 70 px frame.
        g.fill(x, y, x + Math.min(w, filled), y + 5, color);
        g.renderOutline(x, y, w, 5, 0xFF0B0B10);
        // The label's top is 7 px below the bar's top, which leaves 2 px of space under the 5 px
        // bar.
        g.drawCenteredString(
                minecraft.font,
                ClientStaminaData.staggered ? "STAGGERED" : "POSTURE",
                x + w / 2,
                y + 7,
                0xFFE0E0E0);
    }
}

package dev.torvalia.compat;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Client-only Minecraft calls: the open screen, pose rotation, key queries
 * and the post-effect hooks.
 */
public final class ClientCompat {

    private ClientCompat() {}

    /** The currently open screen, or null. */
    public static Screen screen(Minecraft mc) {
        return mc.screen;
    }

    /** Rotates the pose stack by the given degrees around the axis. */
    public static void rotateDegrees(PoseStack poseStack, Axis axis, float degrees) {
        poseStack.mulPose(axis.rotationDegrees(degrees));
    }

    /**
     * Whether a vanilla key binding is held. Keys saved as a physical KEYSYM
     * are read straight off the window. Mouse buttons and other keys fall back
     * to {@link KeyMapping#isDown()}.
     */
    public static boolean keyHeld(KeyMapping mapping) {
        // The binding's saved string is parsed back into a key, so a rebound key is honoured.
        InputConstants.Key key = InputConstants.getKey(mapping.saveString());
        if (key.getType() == InputConstants.Type.KEYSYM) {
            // A keyboard key is polled on the window by its key code, reading the physical state
            // rather than the state the mapping tracks.
            return InputConstants.isKeyDown(Minecraft.getInstance().getWindow().getWindow(), key.getValue());
        }
        return mapping.isDown();
    }

    // --- The post-process (“shader”) API -------------------------------------

    /** The post effects applied to the player. Always empty. */
    public static List<ResourceLocation> postEffects(LocalPlayer player) {
        // List.of() is immutable, so callers must not add to the returned list.
        return List.of();
    }

    /** Does nothing. */
    public static void setPostEffects(LocalPlayer player, List<ResourceLocation> effects) {}
}

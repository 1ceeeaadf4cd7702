package dev.torvalia.client;

import com.mojang.blaze3d.platform.InputConstants;

import dev.architectury.event.events.client.ClientGuiEvent;
import dev.architectury.event.events.client.ClientTickEvent;
import dev.architectury.networking.NetworkManager;
import dev.architectury.registry.client.keymappings.KeyMappingRegistry;
import dev.torvalia.compat.ClientCompat;
import dev.torvalia.data.ClientPlayerData;
import dev.torvalia.data.TorvaliaClass;
import dev.torvalia.network.ParryPayload;
import dev.torvalia.network.UseSkillPayload;
import dev.torvalia.skill.RangerSkills;
import dev.torvalia.skill.RogueConfig;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only wiring: the keybinds and their per-client-tick listeners, the HUD
 * overlay, the dev session pin, and the methods the payload handlers call to
 * open a screen.
 */
public final class ClientHooks {
    /** Shared keybind category. */
    public static final String CATEGORY = "key.categories.torvalia";

    public static final KeyMapping OPEN_STATUS = new KeyMapping(
            "key.torvalia.status",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_TAB,
            CATEGORY);

    /** Parry on the fifth mouse button. */
    public static final KeyMapping PARRY = new KeyMapping(
            "key.torvalia.parry",
            InputConstants.Type.MOUSE,
            GLFW.GLFW_MOUSE_BUTTON_5,
            CATEGORY);

    /** Hold to open the spell/skill wheel. */
    public static final KeyMapping WHEEL = new KeyMapping(
            "key.torvalia.skill_wheel",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_Z,
            CATEGORY);

    /** Rogue only: held together with jump = power jump. */
    public static final KeyMapping POWER_JUMP = new KeyMapping(
            "key.torvalia.power_jump",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_R,
            CATEGORY);

    /** Cast the selected skill. */
    public static final KeyMapping CAST = new KeyMapping(
            "key.torvalia.cast_skill",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            CATEGORY);

    /** Whether the player was on the ground at the start of this tick. */
    private static boolean wasGrounded;

    private ClientHooks() {}

    /** Whether the skill wheel's hold key is currently held. */
    public static boolean wheelHeld() {
        return ClientCompat.keyHeld(WHEEL);
    }

    /** Register the keybinds, the client-tick listeners and the HUD overlay. */
    public static void init() {
        // Runs before any keybind is registered. Every failure inside keeps the current session,
        // so init always carries on.
        DevUser.pin();

        KeyMappingRegistry.register(OPEN_STATUS);
        KeyMappingRegistry.register(PARRY);
        CombatClient.init();
        NpcClient.init();
        SpireMobClient.init();
        ClientGuiEvent.RENDER_HUD.register(TorvaliaHud::render);
        KeyMappingRegistry.register(WHEEL);
        KeyMappingRegistry.register(CAST);
        // The wheel key opens the skill wheel while held; the cast key sends
        // the selected slot to the server.
        ClientTickEvent.CLIENT_POST.register(minecraft -> {
            // consumeClick returns one queued press per call, so the loop drains every press from
            // this tick. A press opens the wheel only if the key is still held after the tick and
            // a skill is selected.
            while (WHEEL.consumeClick()) {
                if (ClientCompat.screen(minecraft) == null && minecraft.player != null
                        && SkillWheelScreen.selectedSkill() != null && wheelHeld()) {
                    minecraft.setScreen(new SkillWheelScreen());
                }
            }
            while (CAST.consumeClick()) {
                if (ClientCompat.screen(minecraft) == null && minecraft.player != null
                        && SkillWheelScreen.selectedSkill() != null) {
                    // Only the slot index is sent. The server decides which skill that slot holds.
                    NetworkManager.sendToServer(new UseSkillPayload(SkillWheelScreen.selectedSlot()));
                }
            }
        });
        // Invisible players cannot sprint.
        ClientTickEvent.CLIENT_PRE.register(minecraft -> {
            // Runs before the client tick, so that tick moves the player without sprint.
            if (minecraft.player != null && minecraft.player.hasEffect(MobEffects.INVISIBILITY)) {
                minecraft.player.setSprinting(false);
            }
        });

        // Ranger: while using an item, the draw is sped up.
        ClientTickEvent.CLIENT_POST.register(minecraft -> {
            // A null classId (no class chosen yet) simply fails equals, so no boost.
            if (minecraft.player != null && minecraft.player.isUsingItem()
                    && TorvaliaClass.RANGER.id().equals(ClientPlayerData.classId)) {
                RangerSkills.boostDraw(minecraft.player);
            }
        });
        ClientTickEvent.CLIENT_POST.register(RangerAimFx::tick);

        // Rogue: holding the power-jump key while jumping from the ground goes
        // higher. The grounded read happens before the tick and the velocity
        // edit after it; purely local, no packet.
        KeyMappingRegistry.register(POWER_JUMP);
        // Order matters. The grounded flag is read before the tick, while the player still stands.
        // The post-tick check then sees the jump's upward speed. Read after the tick, onGround
        // would already be false.
        ClientTickEvent.CLIENT_PRE.register(ClientHooks::notePowerJump);
        ClientTickEvent.CLIENT_POST.register(ClientHooks::applyPowerJump);

        // Parry: each press sends a parry request; the server owns every rule.
        ClientTickEvent.CLIENT_POST.register(minecraft -> {
            // Every queued press is consumed. Presses skipped here are lost, not kept for later.
            while (PARRY.consumeClick()) {
                if (ClientCompat.screen(minecraft) != null
                        || minecraft.player == null) {
                    // Presses made while a screen is open are dropped.
                    continue;
                }
                NetworkManager.sendToServer(new ParryPayload());
            }
        });

        ClientTickEvent.CLIENT_POST.register(minecraft -> {
            // After the first press opens the screen, any further queued presses hit the
            // open-screen check and are dropped.
            while (OPEN_STATUS.consumeClick()) {
                if (ClientCompat.screen(minecraft) != null
                        || minecraft.player == null) {
                    continue;
                }
                minecraft.setScreen(new StatusScreen());
            }
        });
    }

    private static void notePowerJump(Minecraft minecraft) {
        // A missing player counts as not grounded, so no power jump can follow.
        wasGrounded = minecraft.player != null && minecraft.player.onGround();
    }

    /** Turns a jump from the ground into a power jump while the power-jump key
     * is held, once per ground contact. */
    private static void applyPowerJump(Minecraft minecraft) {
        LocalPlayer player = minecraft.player;
        if (player == null
                || !wasGrounded
                || !POWER_JUMP.isDown()
                || !minecraft.options.keyJump.isDown()
                || !TorvaliaClass.ROGUE.id().equals(ClientPlayerData.classId)) {
            return;
        }
        Vec3 motion = player.getDeltaMovement();
        // Only once the jump is actually moving the player upward.
        if (motion.y > 0.2 && !player.isInWater() && !player.getAbilities().flying) {
            // Only the vertical speed is replaced. Horizontal momentum is kept.
            player.setDeltaMovement(motion.x, RogueConfig.powerJump, motion.z);
            wasGrounded = false; // spent; one shot per ground contact
        }
    }

    /** Opens the class choice screen. */
    public static void openAwakening() {
        Minecraft.getInstance().setScreen(new AwakeningScreen());
    }

    /** Opens the spell pick window with the offered ids. */
    public static void openSpellPick(List<String> options) {
        Minecraft.getInstance().setScreen(new SpellPickScreen(options));
    }

    /** Opens the element pick screen. */
    public static void openElement() {
        Minecraft.getInstance().setScreen(new ElementScreen());
    }
}

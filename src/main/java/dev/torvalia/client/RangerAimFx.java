package dev.torvalia.client;

import dev.torvalia.compat.ClientCompat;
import dev.torvalia.data.ClientPlayerData;
import dev.torvalia.data.TorvaliaClass;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

/**
 * Ranger bow-aim feel: while a Ranger uses a bow or crossbow, the world goes grey via a post
 * effect ({@link ClientCompat#postEffects}), the FOV tightens, and movement on ground keeps
 * its walking speed.
 */
public final class RangerAimFx {
    private static final ResourceLocation FOCUS = ResourceLocation.fromNamespaceAndPath("torvalia", "focus");

    /** aimed FOV = this * saved base FOV (never below 30). */
    private static final double ZOOM = 0.55;

    /** the non-aim FOV, captured when aiming starts; restored and cleared afterwards. */
    private static Integer savedFov;

    private RangerAimFx() {}

    private static boolean aiming(LocalPlayer p) {
        // Only a Ranger drawing a bow or crossbow counts as aiming.
        return TorvaliaClass.RANGER.id().equals(ClientPlayerData.classId)
                && p.isUsingItem()
                && (p.getUseItem().getItem() instanceof BowItem || p.getUseItem().getItem() instanceof CrossbowItem);
    }

    public static void tick(Minecraft mc) {
        LocalPlayer p = mc.player;
        if (p == null) {
            // With no player, restore at once so a lowered FOV is not left in the options.
            restoreFov(mc, true);
            return;
        }
        boolean aim = aiming(p);
        // grey and zoom run every tick, aiming or not, so each undoes itself once aiming stops.
        grey(p, aim);
        zoom(mc, aim);
        if (aim) {
            keepWalking(p);
        }
    }

    /** Toggle the grayscale effect pass; does nothing when it is already in the wanted state. */
    private static void grey(LocalPlayer p, boolean on) {
        List<ResourceLocation> current = ClientCompat.postEffects(p);
        boolean has = current.contains(FOCUS);
        if (on == has) {
            return;
        }
        List<ResourceLocation> next = new ArrayList<>(current);
        if (on) {
            next.add(FOCUS);
        } else {
            next.remove(FOCUS);
        }
        ClientCompat.setPostEffects(p, next);
    }

    private static void zoom(Minecraft mc, boolean aim) {
        OptionInstance<Integer> option = mc.options.fov();
        if (aim) {
            // The base is captured only once per aim, so a stepped-down value is never saved as
            // the base.
            if (savedFov == null) {
                savedFov = option.get();
            }
            // For example, base 70 gives round(38.5) = 39. Base 50 gives 28, which is raised to
            // 30.
            int target = Math.max(30, (int) Math.round(savedFov * ZOOM));
            int cur = option.get();
            if (cur > target) {
                option.set(Math.max(target, cur - 5)); // step in by 5 per tick
            }
        } else {
            restoreFov(mc, false);
        }
    }

    /** @param immediately true = restore the saved FOV at once; false = ease back by 6 per tick. */
    private static void restoreFov(Minecraft mc, boolean immediately) {
        if (savedFov == null) {
            return;
        }
        OptionInstance<Integer> option = mc.options.fov();
        int cur = option.get();
        // The final step snaps to the base instead of overshooting. For example, saved 70 and
        // current 66 set 70.
        if (immediately || cur + 6 >= savedFov) {
            option.set(savedFov); // always ends on the captured base FOV
            savedFov = null;
        } else {
            option.set(cur + 6);  // cleared only once the base is reached
        }
    }

    /** While aiming on ground (not riding, sneaking or in water), push the player at walking speed
     * in the input direction so drawing the weapon does not slow them. */
    private static void keepWalking(LocalPlayer p) {
        if (!p.onGround() || p.isPassenger() || p.isShiftKeyDown() || p.isInWater()) {
            return;
        }
        Vec2 mv = p.input.getMoveVector();
        // This compares the squared input length, so no square root is needed.
        if (mv.x * mv.x + mv.y * mv.y < 1.0E-4F) {
            return; // standing still in aim: nothing to counter
        }
        // Rotate the input vector into world space by the player's yaw.
        double yaw = Math.toRadians(p.getYRot());
        double dx = mv.x * Math.cos(yaw) - mv.y * Math.sin(yaw);
        double dz = mv.y * Math.cos(yaw) + mv.x * Math.sin(yaw);
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4) {
            return;
        }
        // For example, a movement speed attribute of 0.1 gives 0.215 per tick.
        double speed = p.getAttributeValue(Attributes.MOVEMENT_SPEED) * 2.15;
        Vec3 v = p.getDeltaMovement();
        // Only horizontal motion is replaced; vertical velocity is kept so jumps and falls are
        // unchanged.
        p.setDeltaMovement(dx / len * speed, v.y, dz / len * speed);
    }
}

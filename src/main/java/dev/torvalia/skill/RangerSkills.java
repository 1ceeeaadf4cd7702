/*
 * Client-side help for the Ranger: boostDraw pushes a bow or crossbow draw further along by
 * extraDrawTicks each time it is called.
 */
package dev.torvalia.skill;

import dev.torvalia.compat.Compat;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;

/** The Ranger's bow skills. */
public final class RangerSkills {
    private RangerSkills() {}

    /** Speeds up drawing the bow the Ranger is using; eating or drinking keeps its pace. */
    public static void boostDraw(LocalPlayer player) {
        Item item = player.getUseItem().getItem();
        // When nothing is being used, the item is not a bow or crossbow, so nothing happens.
        if (item instanceof BowItem || item instanceof CrossbowItem) {
            Compat.advanceItemUse(player, SkillConfig.extraDrawTicks);
        }
    }
}

/*
 * Turns a player's stored stats and class into attribute modifiers under fixed torvalia ids. Each
 * stat adds or subtracts from its attribute in proportion to its distance from 5, and the rogue
 * class adds jump strength and safe fall distance. Running apply again replaces the same modifiers
 * rather than stacking them.
 */
package dev.torvalia.data;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/** Applies {@link PlayerData} stats as vanilla attribute modifiers. */
public final class StatEffects {

    private StatEffects() {
    }

    /**
     * As an example, strength 8 gives a bonus of 3 and adds 0.45 attack damage, while vitality 3
     * gives -2 and lowers max health by 2.
     */
    public static void apply(ServerPlayer player, PlayerData data) {
        // each point above 5 gives a small bonus; below 5 is a penalty
        set(player, Attributes.ATTACK_DAMAGE, "strength_damage", bonus(data, Stat.STRENGTH) * 0.15, AttributeModifier.Operation.ADD_VALUE);
        set(player, Attributes.MOVEMENT_SPEED, "agility_speed", bonus(data, Stat.AGILITY) * 0.004, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        set(player, Attributes.ATTACK_SPEED, "agility_attack_speed", bonus(data, Stat.AGILITY) * 0.02, AttributeModifier.Operation.ADD_VALUE);
        set(player, Attributes.MAX_HEALTH, "vitality_health", bonus(data, Stat.VITALITY) * 1.0, AttributeModifier.Operation.ADD_VALUE);
        set(player, Attributes.LUCK, "luck_luck", bonus(data, Stat.LUCK) * 0.25, AttributeModifier.Operation.ADD_VALUE);

        // Rogue: more jump, longer safe fall distance
        boolean rogue = TorvaliaClass.ROGUE.id().equals(data.classId);
        set(player, Attributes.JUMP_STRENGTH, "rogue_jump", rogue ? 0.25 : 0.0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        set(player, Attributes.SAFE_FALL_DISTANCE, "rogue_fall", rogue ? 3.0 : 0.0, AttributeModifier.Operation.ADD_VALUE);

        // A lower max health does not cut current health by itself, so health is clamped here.
        if (player.getHealth() > player.getMaxHealth()) {
            player.setHealth(player.getMaxHealth());
        }
    }

    /**
     * Gives 0 for a stat of 5, which makes set() remove that modifier.
     */
    private static int bonus(PlayerData data, Stat stat) {
        return data.get(stat) - 5;
    }

    /**
     * Attributes the player lacks are skipped without error.
     */
    private static void set(ServerPlayer player, Holder<Attribute> attribute, String key, double amount, AttributeModifier.Operation op) {
        AttributeInstance instance = player.getAttribute(attribute);
        if (instance == null) {
            return;
        }
        // The id comes from the key alone, so each call for the same key overwrites the earlier
        // modifier.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath("torvalia", key);
        // A zero amount removes the modifier instead of keeping a no-op one, for example when the
        // player is not a rogue.
        if (amount == 0.0) {
            instance.removeModifier(id);
        } else {
            instance.addOrReplacePermanentModifier(new AttributeModifier(id, amount, op));
        }
    }
}

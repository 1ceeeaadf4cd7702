// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public int totalExperience, experienceLevel;
    public float experienceProgress;

    public Player(Level level, UUID uuid, String name) {
        super(EntityType.PLAYER, level);
        setUUID(uuid);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED).add(Attributes.LUCK);
    }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    /** The host has no creative or spectator mode. */
    public boolean isCreative() { return false; }
    public boolean isSpectator() { return false; }
    public boolean hasInfiniteMaterials() { return isCreative(); }
    @Override
    public Component getName() { return Component.literal(name); }

    /**
     * The hand is ignored: the off hand also gives the selected hotbar stack, unlike Minecraft,
     * which reads slot 40 for it.
     */
    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return inventory.getItem(inventory.selected);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(inventory.selected, stack);
    }

    @Override
    public void tick() {
        if (isPassenger() && isShiftKeyDown()) stopRiding();
        super.tick();
    }

    @Override
    public void aiStep() {
        setSpeed((float) (getAttributeValue(Attributes.MOVEMENT_SPEED) * (isSprinting() ? 1.3 : 1.0)));
        super.aiStep();
    }

    /**
     * Deals only the base attack damage, with none of Minecraft's critical hits, knockback, sweep
     * or enchantment bonuses.
     */
    public void attack(Entity target) {
        swing(InteractionHand.MAIN_HAND, false);
        target.hurt(damageSources().playerAttack(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    private int getXpNeededForNextLevel() {
        int l = experienceLevel;
        return l >= 30 ? 112 + (l - 30) * 9 : l >= 15 ? 37 + (l - 15) * 5 : 7 + l * 2;
    }

    public void giveExperiencePoints(int points) {
        totalExperience += points;
        experienceProgress += (float) points / getXpNeededForNextLevel();
        while (experienceProgress >= 1.0F) {
            experienceProgress = (experienceProgress - 1.0F) * getXpNeededForNextLevel();
            experienceLevel++;
            experienceProgress /= getXpNeededForNextLevel();
        }
    }

    /**
     * Prints to standard output rather than sending the message to the player's client.
     */
    public void sendSystemMessage(Component message) { System.out.println("[chat] " + message.getString()); }

    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) System.out.println("[action bar] " + message.getString());
        else sendSystemMessage(message);
    }
}

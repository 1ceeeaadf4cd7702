// Stand-in for Minecraft's PlayerModel: the player's (empty) model.
package net.minecraft.client.model;

import net.minecraft.world.entity.LivingEntity;

/**
 * No parts or constructor arguments, unlike Minecraft's.
 */
public class PlayerModel<T extends LivingEntity> extends EntityModel<T> {
}

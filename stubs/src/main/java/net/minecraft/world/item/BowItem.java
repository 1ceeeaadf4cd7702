// Stand-in for Minecraft's BowItem: a projectile weapon held in use.
package net.minecraft.world.item;

public class BowItem extends ProjectileWeaponItem {
    public BowItem(Properties properties) { super(properties); }
}

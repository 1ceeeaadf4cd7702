// Stand-in for Minecraft's CrossbowItem: a projectile weapon held in use.
package net.minecraft.world.item;

public class CrossbowItem extends ProjectileWeaponItem {
    public CrossbowItem(Properties properties) { super(properties); }
}

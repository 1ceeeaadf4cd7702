// Stand-in for Minecraft's CreativeModeTab: only named here, as the host has no creative screen.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public class CreativeModeTab {
    public CreativeModeTab(Component title, Supplier<ItemStack> icon) {}
}

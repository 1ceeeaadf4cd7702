// Stand-in for Minecraft's ChatFormatting: the chat colours the mod names (nothing here draws them).
package net.minecraft;

public enum ChatFormatting { GRAY, GREEN, AQUA, BLUE, DARK_PURPLE, LIGHT_PURPLE, RED, GOLD }

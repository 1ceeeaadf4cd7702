// Stand-in for Minecraft's NarrationElementOutput: the screen-reader sink, which nothing reads here.
package net.minecraft.client.gui.narration;

public interface NarrationElementOutput {}

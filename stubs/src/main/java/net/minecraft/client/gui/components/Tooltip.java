// Stand-in for Minecraft's Tooltip: a widget's hover text, which the screen draws while it is hovered.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip create(Component message) { return new Tooltip(message); }
}

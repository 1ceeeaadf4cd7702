// Stand-in for Minecraft's Style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color, Boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null);

    public Style withColor(ChatFormatting color) { return new Style(color, underlined, clickEvent, hoverEvent); }

    public Style withUnderlined(Boolean value) { return new Style(color, value, clickEvent, hoverEvent); }

    public Style withClickEvent(ClickEvent event) { return new Style(color, underlined, event, hoverEvent); }

    public Style withHoverEvent(HoverEvent event) { return new Style(color, underlined, clickEvent, event); }
}

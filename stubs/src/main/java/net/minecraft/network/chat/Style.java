// Stand-in for Minecraft's Style: colour, bold, underline and click/hover events of chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(Integer color, Boolean bold, Boolean underlined, ClickEvent clickEvent, HoverEvent hoverEvent) {
    public static final Style EMPTY = new Style(null, null, null, null, null);

    public ClickEvent getClickEvent() { return clickEvent; }

    public Style withColor(ChatFormatting format) { return withColor(format.getColor()); }

    public Style withColor(Integer rgb) { return new Style(rgb, bold, underlined, clickEvent, hoverEvent); }

    public Style withBold(Boolean value) { return new Style(color, value, underlined, clickEvent, hoverEvent); }

    public Style withUnderlined(Boolean value) { return new Style(color, bold, value, clickEvent, hoverEvent); }

    public Style withClickEvent(ClickEvent event) { return new Style(color, bold, underlined, event, hoverEvent); }

    public Style withHoverEvent(HoverEvent event) { return new Style(color, bold, underlined, clickEvent, event); }

    Style applyFormat(ChatFormatting f) {
        return f == ChatFormatting.BOLD ? withBold(true)
                : f == ChatFormatting.UNDERLINE ? withUnderlined(true) : withColor(f);
    }

    /** This style's set fields over the parent's. */
    Style applyTo(Style p) {
        return new Style(color != null ? color : p.color, bold != null ? bold : p.bold,
                underlined != null ? underlined : p.underlined,
                clickEvent != null ? clickEvent : p.clickEvent, hoverEvent != null ? hoverEvent : p.hoverEvent);
    }
}

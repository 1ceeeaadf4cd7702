// Stand-in for Minecraft's GuiGraphics.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final BufferedImage image;
    private final Graphics2D g;

    public GuiGraphics(BufferedImage image) {
        this.image = image;
        this.g = image.createGraphics();
    }

    public int guiWidth() { return image.getWidth(); }
    public int guiHeight() { return image.getHeight(); }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void renderOutline(int x, int y, int width, int height, int argb) {
        g.setColor(new Color(argb, true));
        g.drawRect(x, y, width - 1, height - 1);
    }

    public int drawString(Font font, String text, int x, int y, int argb) { return drawString(font, text, x, y, argb, true); }

    /** One glyph per 6-pixel cell; the shadow is a quarter-bright copy one pixel down and right. */
    public int drawString(Font font, String text, int x, int y, int argb, boolean shadow) {
        argb |= (argb & 0xFF000000) == 0 ? 0xFF000000 : 0; // a colour given without alpha is opaque
        if (shadow) glyphs(font, text, x + 1, y + 1, argb & 0xFF000000 | (argb & 0xFCFCFC) >> 2);
        glyphs(font, text, x, y, argb);
        return x + font.width(text) + (shadow ? 1 : 0);
    }

    private void glyphs(Font font, String text, int x, int y, int argb) {
        g.setFont(font.awt);
        g.setColor(new Color(argb, true));
        for (int i = 0; i < text.length(); i++) g.drawString(String.valueOf(text.charAt(i)), x + i * Font.CELL, y + 7);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int argb) {
        drawString(font, text, x - font.width(text) / 2, y, argb);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int argb) {
        drawCenteredString(font, text.getString(), x, y, argb);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            // A 16-pixel square coloured from the item id's hash and outlined, not the item's
            // model.
            fill(x, y, x + 16, y + 16, 0xFF000000 | String.valueOf(BuiltInRegistries.ITEM.getKey(stack.getItem())).hashCode());
            renderOutline(x, y, 16, 16, 0xFF000000);
        }
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        // Only the count is drawn; no durability bar or cooldown overlay.
        if (stack.getCount() > 1) {
            String count = String.valueOf(stack.getCount());
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFFFF);
        }
    }

    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
        renderTooltip(font, stack.getHoverName(), mouseX, mouseY);
    }

    /** A line per line of the text, beside the pointer and kept on screen. */
    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
        String[] lines = text.getString().split("\n");
        int w = 0;
        for (String line : lines) w = Math.max(w, font.width(line));
        int x = Math.max(4, Math.min(mouseX + 12, guiWidth() - w - 4));
        int y = Math.max(4, Math.min(mouseY - 12, guiHeight() - 10 * lines.length - 3));
        fill(x - 3, y - 3, x + w + 3, y + 10 * lines.length + 1, 0xF0100010);
        for (int i = 0; i < lines.length; i++) drawString(font, lines[i], x, y + 10 * i, 0xFFFFFFFF);
    }
}

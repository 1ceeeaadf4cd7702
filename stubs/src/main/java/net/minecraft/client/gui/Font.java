// Stand-in for Minecraft's Font: 6-pixel character cells, 9-pixel lines, glyphs from a small AWT font.
package net.minecraft.client.gui;

public class Font {
    static final int CELL = 6;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * CELL; }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.max(0, Math.min(text.length(), maxWidth / CELL)));
    }
}

// Stand-in for Minecraft's Font.
package net.minecraft.client.gui;

public class Font {
    static final int CELL = 6;
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 8);

    /**
     * Every character is 6 pixels wide here.
     */
    public int width(String text) { return text.length() * CELL; }

    public String plainSubstrByWidth(String text, int maxWidth) {
        return text.substring(0, Math.min(text.length(), maxWidth / CELL));
    }
}

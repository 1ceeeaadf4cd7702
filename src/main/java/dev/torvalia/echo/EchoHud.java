/*
 * Each frame, scans the client level's renderable entities for living echoes whose owner id string
 * matches the local player's UUID, then draws a count header and one row per echo beneath it. Each
 * row stacks a dark background, an HP bar sized and tinted by health fraction, and the echo's
 * name, which is shortened and marked when the echo is selected.
 */
package dev.torvalia.echo;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

/**
 * Echo HP list on the right edge, showing only the local player's echoes.
 * Colored bars by HP fraction, name from customName minus the "Echo: " prefix.
 */
final class EchoHud {
    private EchoHud() {}

    private static final int ROW_W = 96;
    private static final int ROW_H = 12;
    private static final int MAX_ROWS = 14;

    static void render(GuiGraphics g, DeltaTracker tracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.level == null) return;
        String me = mc.player.getUUID().toString();

        java.util.List<EchoEntity> mine = new java.util.ArrayList<>();
        for (net.minecraft.world.entity.Entity e : mc.level.entitiesForRendering()) {
            if (e instanceof EchoEntity echo && !echo.isCorpse() && me.equals(echo.ownerId()) && echo.isAlive()) {
                mine.add(echo);
            }
        }
        if (mine.isEmpty()) return;

        // Rows start one row width plus a 6-pixel margin in from the right edge of the GUI.
        int x = g.guiWidth() - ROW_W - 6;
        int y = 6;
        g.drawString(mc.font, "Echoes (" + mine.size() + ")", x, y, 0xFFD9B8FF, true);
        y += 11;

        // The header counts every echo, but at most 14 rows are drawn; with 20 echoes it shows
        // "Echoes (20)" above 14 rows.
        for (int i = 0; i < mine.size() && i < MAX_ROWS; i++) {
            EchoEntity e = mine.get(i);
            // Max health is floored at 1 so the division cannot be by zero, and the result is
            // clamped to 0–1; 30 HP of 20 max gives 1.
            float frac = Math.max(0f, Math.min(1f, e.getHealth() / Math.max(1f, e.getMaxHealth())));
            // Three tints: above 0.5, above 0.25, or at most 0.25; a fraction of 0.3 takes the
            // middle tint.
            int col = frac > 0.5f ? 0xFF3DDC84 : frac > 0.25f ? 0xFFE8C547 : 0xFFFF4A3A;
            int row = y + i * ROW_H;
            g.fill(x, row, x + ROW_W, row + ROW_H - 1, 0x90000000);
            // HP bar, tinted by remaining fraction
            g.fill(x, row, x + (int) (ROW_W * frac), row + ROW_H - 1, (col & 0x00FFFFFF) | 0x66000000);
            String name = e.mobName();
            // Names over 14 characters are cut to 13 plus a period, so the result is 14 characters
            // long.
            if (name.length() > 14) name = name.substring(0, 13) + ".";
            if (e.isSelected()) {
                // A selected row also gets a 2-pixel strip just left of the row.
                g.fill(x - 2, row, x, row + ROW_H - 1, 0xFFFFAA00);
                name = "> " + name;
            }
            g.drawString(mc.font, name, x + 3, row + 2, e.isSelected() ? 0xFFFFD27C : 0xFFFFFFFF, true);
        }
    }
}

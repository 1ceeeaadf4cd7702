/*
 * Shows the player's class, elements, level, XP and stat values, all read from the client-side
 * ClientPlayerData fields, and offers +1 and +5 buttons for each stat. init places the panel and
 * buttons from the current screen size. render redraws the text from ClientPlayerData on every
 * frame and turns the buttons on or off by the points available. Pressing a button sends a
 * SpendStatPayload to the server, and this screen never changes the local values itself. The
 * button arrays, the rows and ClientPlayerData.STATS are all indexed by the order of
 * Stat.values().
 */
package dev.torvalia.client;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.data.ClientPlayerData;
import dev.torvalia.data.Element;
import dev.torvalia.data.TorvaliaClass;
import dev.torvalia.data.Stat;
import dev.torvalia.network.SpendStatPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Status window showing class, level/XP and the stats, with buttons to spend points. */
public final class StatusScreen extends Screen {

    /**
     * Fixed panel size in GUI pixels, centred on the screen in init.
     */
    private static final int PANEL_W = 230;
    private static final int PANEL_H = 206;
    /**
     * Vertical spacing between stat rows.
     */
    private static final int ROW_H = 24;

    /**
     * One entry per Stat, at the same index as Stat.values(), so render can reach each stat's
     * buttons by its row index.
     */
    private final StatButton[] plusOne = new StatButton[Stat.values().length];
    private final StatButton[] plusFive = new StatButton[Stat.values().length];
    /**
     * left and top are set in init, and rowY and all the drawing depend on them, so init must run
     * before render.
     */
    private int left;
    private int top;

    public StatusScreen() {
        super(Component.translatable("screen.torvalia.status.title"));
    }

    @Override
    protected void init() {
        // For example, with a width of 480, left = (480 - 230) / 2 = 125.
        left = (this.width - PANEL_W) / 2;
        top = (this.height - PANEL_H) / 2;

        Stat[] stats = Stat.values();
        for (int i = 0; i < stats.length; i++) {
            final Stat s = stats[i];
            // Each button starts 5 pixels above the row's text baseline, so the 20-pixel button
            // sits around the 8-pixel label.
            int y = rowY(i);
            // The +1 button sits 84 pixels in from the panel's right edge and the +5 button 44
            // pixels in. Both are 36 wide, which leaves a 4-pixel gap between them and an 8-pixel
            // right margin.
            plusOne[i] = addRenderableWidget(new StatButton(left + PANEL_W - 84, y - 5, 36, 20,
                    Component.literal("+1"), font, () -> spend(s, 1)));
            // Only the +1 button gets the stat description tooltip.
            plusOne[i].setTooltip(Tooltip.create(Component.translatable("stat.torvalia." + s.id() + ".desc")));
            plusFive[i] = addRenderableWidget(new StatButton(left + PANEL_W - 44, y - 5, 36, 20,
                    Component.literal("+5"), font, () -> spend(s, 5)));
        }
    }

    /**
     * The first row is 78 pixels below the panel top. For example, index 2 gives top + 126.
     */
    private int rowY(int index) {
        return top + 78 + index * ROW_H;
    }

    private void spend(Stat stat, int points) {
        // Checks the local copy of the points first. If the player has too few, nothing is sent.
        if (ClientPlayerData.statPoints >= points) {
            NetworkManager.sendToServer(new SpendStatPayload(stat.id(), points));
        }
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        // The panel is drawn in renderBackground so that it lies beneath the widgets and text
        // drawn later.
        g.fill(left, top, left + PANEL_W, top + PANEL_H, 0xF0101018);
        g.renderOutline(left, top, PANEL_W, PANEL_H, 0xFF5A6BFF);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // super.render draws the background, panel and buttons first, so the text below is painted
        // on top of them.
        super.render(g, mouseX, mouseY, partialTick);
        g.drawCenteredString(this.font, this.title, this.width / 2, top + 8, 0xFFFFFFFF);

        // Class line with the player's elements.
        String className = ClientPlayerData.classId.isEmpty()
                ? Component.translatable("screen.torvalia.status.no_class").getString()
                : Component.translatable(classKey()).getString();
        // The class name is passed as an argument to a translated format string.
        StringBuilder classLine = new StringBuilder(Component
                .translatable("screen.torvalia.status.class", className).getString());
        // Element ids that Element.byId cannot resolve are left out of the list.
        if (!ClientPlayerData.elements.isEmpty()) {
            classLine.append(" (");
            for (int i = 0; i < ClientPlayerData.elements.size(); i++) {
                Element e = Element.byId(ClientPlayerData.elements.get(i));
                if (e != null) {
                    classLine.append(i > 0 ? ", " : "").append(Component.translatable(e.nameKey()).getString());
                }
            }
            classLine.append(")");
        }
        g.drawString(this.font, classLine.toString(), left + 10, top + 24, 0xFFDDDDDD);

        g.drawString(this.font, Component
                .translatable("screen.torvalia.status.level", ClientPlayerData.level).getString(), left + 10, top + 36, 0xFFFFD866);

        // XP bar.
        int barX = left + 10;
        int barY = top + 50;
        int barW = PANEL_W - 20;
        g.fill(barX, barY, barX + barW, barY + 8, 0xFF303040);
        // A guard sends an xpToNext of zero or less to an empty bar and avoids dividing by zero.
        // For example, barW 210, xp 30 and xpToNext 120 give 210 * 30 / 120 = 52 pixels.
        int filled = ClientPlayerData.xpToNext <= 0 ? 0 : (barW * ClientPlayerData.xp / ClientPlayerData.xpToNext);
        // Math.min keeps the fill inside the bar when xp exceeds xpToNext.
        g.fill(barX, barY, barX + Math.min(barW, filled), barY + 8, 0xFF58C878);
        g.drawCenteredString(this.font, ClientPlayerData.xp + " / " + ClientPlayerData.xpToNext + " XP",
                this.width / 2, barY + 10, 0xFFFFFFFF);

        // Read once per frame, and used both for the label colour and to enable the buttons.
        int points = ClientPlayerData.statPoints;
        g.drawString(this.font, Component
                .translatable("screen.torvalia.status.points", points).getString(),
                left + 10, top + 68, points > 0 ? 0xFFFFD866 : 0xFF888888);

        Stat[] stats = Stat.values();
        for (int i = 0; i < stats.length; i++) {
            Stat s = stats[i];
            int y = rowY(i);
            g.drawString(this.font, Component.translatable("stat.torvalia." + s.id()).getString(),
                    left + 10, y, 0xFFFFFFFF);
            // This expects ClientPlayerData.STATS to be in Stat.values() order.
            g.drawString(this.font, String.valueOf(ClientPlayerData.STATS[i]), left + 110, y, 0xFF8FD0FF);
            // Set on every frame, so the buttons follow the latest synced points. StatButton draws
            // inactive buttons grey, and inactive buttons do not press.
            plusOne[i].active = points >= 1;
            plusFive[i].active = points >= 5;
        }

        g.drawCenteredString(this.font, Component.translatable("screen.torvalia.status.hint").getString(),
                this.width / 2, top + PANEL_H - 12, 0xFF777777);
    }

    private static String classKey() {
        TorvaliaClass c = TorvaliaClass.byId(ClientPlayerData.classId);
        // Falls back to the no-class key when the stored class id is unknown.
        return c == null ? "screen.torvalia.status.no_class" : c.nameKey();
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // The same key binding that opens the screen also closes it. Any other key gets the
        // default handling.
        if (ClientHooks.OPEN_STATUS.matches(keyCode, scanCode)) {
            this.onClose();
            return true;
        }
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer game running while the screen is open.
        return false;
    }
}

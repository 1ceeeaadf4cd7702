/*
 * Client screen that draws the labels of an EchoWheelPayload as boxes on an ellipse around the
 * screen centre and sends the hovered index to the server. Each frame, render first recomputes the
 * hovered entry from the mouse direction and then draws the boxes, title and hints. A pick comes
 * either from releasing the select key, which tick checks, or from any mouse click. Both paths go
 * through choose, which sends only a valid index and then closes the screen.
 */
package dev.torvalia.echo;

import dev.architectury.networking.NetworkManager;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Wheel of entries about one echo. The hovered entry is picked by releasing
 * the select key or by clicking; Esc closes without a pick.
 */
final class EchoWheelScreen extends Screen {

    private static final int BOX_W = 118;
    private static final int BOX_H = 20;
    private static final int DEAD_ZONE = 14;

    private final EchoWheelPayload data;
    /**
     * Releasing the key picks only if the key was already down when the screen was built.
     * Otherwise the wheel waits for a click or Esc.
     */
    private final boolean heldAtOpen;
    /**
     * Stays -1 until the mouse first leaves the dead zone. After that it keeps the last index,
     * even when the mouse moves back to the centre.
     */
    private int hovered = -1;

    EchoWheelScreen(EchoWheelPayload data) {
        super(Component.literal(data.title()));
        this.data = data;
        this.heldAtOpen = EchoClient.selectHeld();
    }

    private List<String> labels() {
        return data.labels();
    }

    private double radius() {
        // Grows by 8 per label from a base of 58, up to a cap of 150. For example, 4 labels give
        // 90, and 12 or more give 150.
        return Math.min(150, 58 + labels().size() * 8);
    }

    private double angleOf(int i) {
        // Entry 0 sits straight up at -pi/2, and the rest follow clockwise on screen at equal
        // steps. The max(1, ...) prevents a division by zero when there are no labels.
        return -Math.PI / 2 + 2 * Math.PI * i / Math.max(1, labels().size());
    }

    // Boxes sit on an ellipse stretched 1.35x horizontally.
    private int boxX(int i) {
        return (int) (this.width / 2 + Math.cos(angleOf(i)) * radius() * 1.35) - BOX_W / 2;
    }

    private int boxY(int i) {
        return (int) (this.height / 2 + Math.sin(angleOf(i)) * radius()) - BOX_H / 2;
    }

    private void updateHover(int mouseX, int mouseY) {
        double dx = mouseX - this.width / 2.0;
        double dy = mouseY - this.height / 2.0;
        // With no entries, or with the mouse within 14 pixels of the centre, hovered keeps its
        // previous value.
        if (labels().isEmpty() || dx * dx + dy * dy < (double) DEAD_ZONE * DEAD_ZONE) {
            return;
        }
        // Nearest angular direction wins; undo the horizontal stretch so it
        // matches what is drawn.
        double mouseAngle = Math.atan2(dy, dx / 1.35);
        double best = Double.MAX_VALUE;
        for (int i = 0; i < labels().size(); i++) {
            // Taking atan2 of the sine and cosine wraps the difference into -pi to pi. An angle
            // just past the last entry therefore still counts as close to entry 0.
            double diff = Math.abs(Math.atan2(
                    Math.sin(mouseAngle - angleOf(i)), Math.cos(mouseAngle - angleOf(i))));
            if (diff < best) {
                best = diff;
                hovered = i;
            }
        }
    }

    private void choose() {
        // The bounds check keeps -1 or an out-of-range index from being sent. The screen closes
        // either way.
        if (hovered >= 0 && hovered < labels().size()) {
            NetworkManager.sendToServer(new EchoWheelPickPayload(data.entityId(), hovered));
        }
        this.onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        updateHover(mouseX, mouseY);
        super.render(g, mouseX, mouseY, partialTick);

        int cx = this.width / 2;
        int cy = this.height / 2;
        for (int i = 0; i < labels().size(); i++) {
            int x = boxX(i);
            int y = boxY(i);
            boolean hover = i == hovered;
            g.fill(x, y, x + BOX_W, y + BOX_H, hover ? 0xE03A4A9A : 0xC0101018);
            g.renderOutline(x, y, BOX_W, BOX_H,
                    hover ? 0xFFFFD866 : i == data.current() ? 0xFF3DDC84 : 0xFF404058);
            g.drawString(this.font, this.font.plainSubstrByWidth(labels().get(i), BOX_W - 8),
                    x + 4, y + 6, 0xFFFFFFFF, true);
        }

        g.drawCenteredString(this.font, data.title(), cx, cy - 8, 0xFFFFD866);
        g.drawCenteredString(this.font,
                data.unbound() ? "Bind into which group?" : "Order for this echo",
                cx, cy + 4, 0xFFCCCCCC);
        g.drawCenteredString(this.font, "Release to pick. Esc cancels.",
                cx, cy + 16, 0xFF888894);
    }

    @Override
    public void tick() {
        super.tick();
        // Fires on the first tick after the key held at open is released.
        if (heldAtOpen && !EchoClient.selectHeld()) {
            choose();
        }
    }

    @Override
    public boolean mouseClicked(double eventX, double eventY, int eventButton) {
        // Recomputes hover at the click point, so the pick matches where the click landed. Any
        // mouse button picks.
        updateHover((int) eventX, (int) eventY);
        choose();
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        // A single-player game keeps running while the wheel is open.
        return false;
    }
}

package dev.torvalia.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/** A green bevelled button that runs an action when pressed. */
public final class StatButton extends AbstractButton {

    // Green palette: mid-green body, lighter top bevel, darker bottom edge, dark outline.
    private static final int GREEN = 0xFF2ED158;
    /**
     * Colours are ARGB with full alpha. The hover body is brighter than GREEN so the hot state
     * stands out.
     */
    private static final int GREEN_HOVER = 0xFF5CFF86;
    private static final int GREY = 0xFF3A3A44;
    private static final int OUTLINE = 0xFF0B3A19;

    private final Font font;
    private final Runnable action;

    public StatButton(int x, int y, int width, int height, Component label, Font font, Runnable action) {
        super(x, y, width, height, label);
        this.font = font;
        this.action = action;
    }

    @Override
    public void onPress() {
        // The action is called with no null check, so it must not be null.
        action.run();
    }

    @Override
    protected void renderWidget(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // An inactive button is never drawn as hot, even when hovered or focused.
        boolean hot = active && isHoveredOrFocused();
        int x = getX(), y = getY(), w = getWidth(), h = getHeight();
        if (!active) {
            g.fill(x, y, x + w, y + h, GREY);
            g.renderOutline(x, y, w, h, 0xFF22222A);
            // (h - 8) / 2 centres an 8-pixel-high line of text. For h = 20 the text starts at y +
            // 6.
            g.drawCenteredString(font, getMessage().getString(), x + w / 2, y + (h - 8) / 2, 0xFF777777);
            return;
        }
        // Soft green glow around the button, lifting it off the panel.
        int glow = hot ? 0x6657FF7F : 0x3357FF7F;
        // The glow reaches 2 pixels outside the widget bounds. Anything within 2 pixels of the
        // button is drawn over.
        g.fill(x - 2, y - 2, x + w + 2, y + h + 2, glow);
        // Drop shadow.
        g.fill(x + 1, y + 2, x + w + 1, y + h + 2, 0xAA000000);
        // Green body with a lighter top bevel and a darker bottom edge.
        g.fill(x, y, x + w, y + h, hot ? GREEN_HOVER : GREEN);
        // The 2-pixel top and bottom bevels are painted over the body, so they must come after the
        // body fill.
        g.fill(x, y, x + w, y + 2, hot ? 0xFFC8FFD6 : 0xFF8DFFA8);
        g.fill(x, y + h - 2, x + w, y + h, hot ? 0xFF1F9B3F : 0xFF14772E);
        // Dark pixel outline.
        g.renderOutline(x, y, w, h, OUTLINE);
        // Label with a soft dark drop shadow so it stays readable on the green.
        g.drawCenteredString(font, getMessage().getString(), x + w / 2 + 1, y + (h - 8) / 2 + 1, OUTLINE);
        // The white label is drawn after the shadow copy offset by one pixel, so it ends up on
        // top.
        g.drawCenteredString(font, getMessage().getString(), x + w / 2, y + (h - 8) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }
}

/*
 * Lays out one button per Element value in a centered vertical column under a title and subtitle.
 * A click reports the element id to the server, and each tooltip shows only the element's
 * translated description. The game keeps running while the pick is pending.
 */
package dev.torvalia.client;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.data.Element;
import dev.torvalia.network.ChooseElementPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The element pick. Each button sends a ChooseElementPayload with its element
 * and closes the screen. ESC does not close it.
 */
public final class ElementScreen extends Screen {
    private static final int BUTTON_WIDTH = 140;
    private static final int BUTTON_HEIGHT = 20;
    private static final int GAP = 6;

    public ElementScreen() {
        super(Component.translatable("screen.torvalia.element.title"));
    }

    @Override
    protected void init() {
        Element[] elements = Element.values();
        // Column height is every button plus one gap between neighbours; for example, three
        // elements give 3*20 + 2*6 = 72.
        int total = elements.length * BUTTON_HEIGHT + (elements.length - 1) * GAP;
        // Centered and pushed 10 down past the subtitle; on a 240-high screen that gives (240 -
        // 72) / 2 + 10 = 94.
        int top = (this.height - total) / 2 + 10;
        int left = (this.width - BUTTON_WIDTH) / 2;

        for (int i = 0; i < elements.length; i++) {
            Element e = elements[i];
            // Row i starts at top + i*26, and e is captured per iteration so each button sends its
            // own element.
            addRenderableWidget(
                    Button.builder(Component.translatable(e.nameKey()), b -> choose(e))
                            .bounds(left, top + i * (BUTTON_HEIGHT + GAP), BUTTON_WIDTH, BUTTON_HEIGHT)
                            .tooltip(Tooltip.create(Component.translatable(e.descriptionKey())))
                            .build());
        }
    }

    private void choose(Element e) {
        // The payload carries only the element id, and the screen closes right after sending.
        NetworkManager.sendToServer(new ChooseElementPayload(e.id()));
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 24, 0xFFFFFFFF);
        graphics.drawCenteredString(this.font,
                Component.translatable("screen.torvalia.element.subtitle").getString(),
                this.width / 2, 40, 0xFFAAAAAA);
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return false;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}

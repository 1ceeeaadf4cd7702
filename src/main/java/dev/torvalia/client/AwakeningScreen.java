/*
 * Lays out one button per TorvaliaClass value in a centered vertical column under a title and
 * subtitle. A click reports the class id to the server, and each tooltip pairs the class
 * description with its positive stat bonuses. The game is not paused while the screen waits for a
 * pick.
 */
package dev.torvalia.client;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.data.TorvaliaClass;
import dev.torvalia.data.Stat;
import dev.torvalia.network.ChooseClassPayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The class choice. Each button sends a ChooseClassPayload with its class and
 * closes the screen. ESC does not close it, so a class has to be picked.
 */
public final class AwakeningScreen extends Screen {
    private static final int BUTTON_WIDTH = 140;
    private static final int BUTTON_HEIGHT = 20;
    private static final int GAP = 6;

    public AwakeningScreen() {
        super(Component.translatable("screen.torvalia.awakening.title"));
    }

    @Override
    protected void init() {
        TorvaliaClass[] classes = TorvaliaClass.values();
        // Height of the column is all buttons plus one gap between each pair; for example, four
        // classes give 4*20 + 3*6 = 98.
        int total = classes.length * BUTTON_HEIGHT + (classes.length - 1) * GAP;
        // Centers the column, then shifts it 10 down to clear the subtitle; on a 240-high screen
        // that gives (240 - 98) / 2 + 10 = 81.
        int top = (this.height - total) / 2 + 10;
        int left = (this.width - BUTTON_WIDTH) / 2;

        for (int i = 0; i < classes.length; i++) {
            TorvaliaClass c = classes[i];
            // Row i starts at top + i*26, and c is captured per iteration so each button sends its
            // own class.
            addRenderableWidget(
                    Button.builder(Component.translatable(c.nameKey()), b -> choose(c))
                            .bounds(left, top + i * (BUTTON_HEIGHT + GAP), BUTTON_WIDTH, BUTTON_HEIGHT)
                            .tooltip(Tooltip.create(describe(c)))
                            .build());
        }
    }

    /**
     * Appends one "+N name" line for each stat whose bonus is above zero, in Stat order; a class
     * with no positive bonus shows only its description.
     */
    private static Component describe(TorvaliaClass c) {
        Component text = Component.translatable(c.descriptionKey());
        StringBuilder bonus = new StringBuilder();
        for (Stat s : Stat.values()) {
            int b = c.bonus(s);
            if (b > 0) {
                bonus.append("\n+").append(b).append(' ')
                        .append(Component.translatable("stat.torvalia." + s.id()).getString());
            }
        }
        return Component.empty().append(text).append(Component.literal(bonus.toString()));
    }

    private void choose(TorvaliaClass c) {
        NetworkManager.sendToServer(new ChooseClassPayload(c.id()));
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The superclass draws the background and buttons first, so the two text lines land on
        // top.
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 24, 0xFFFFFFFF);
        graphics.drawCenteredString(this.font,
                Component.translatable("screen.torvalia.awakening.subtitle").getString(),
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

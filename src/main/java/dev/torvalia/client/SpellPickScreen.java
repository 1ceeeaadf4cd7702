/*
 * Turns a list of skill ids into a centered column of buttons, each labelled with the skill's
 * element and name and carrying its description as a tooltip. Ids that Skills.byId does not
 * resolve are dropped, and the rest keep their given order. Clicking a button sends
 * ChooseSpellPayload with that skill's id and closes the screen. The subtitle shows the minimum
 * level of the first option.
 */
package dev.torvalia.client;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.network.ChooseSpellPayload;
import dev.torvalia.skill.Skill;
import dev.torvalia.skill.Skills;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** Spell choice: one button per offered skill, labelled with its element. UI only. */
public final class SpellPickScreen extends Screen {
    private static final int BUTTON_WIDTH = 180;
    private static final int BUTTON_HEIGHT = 20;
    private static final int GAP = 6;

    /**
     * Filled once in the constructor; it stays empty when no id resolves, and then no buttons or
     * subtitle are drawn.
     */
    private final List<Skill> options = new ArrayList<>();

    public SpellPickScreen(List<String> ids) {
        super(Component.translatable("screen.torvalia.spellpick.title"));
        for (String id : ids) {
            Skill s = Skills.byId(id);
            if (s != null) {
                options.add(s);
            }
        }
    }

    @Override
    protected void init() {
        // Column height counts gaps only between buttons: three options give 3 * 20 + 2 * 6 = 72,
        // and none give 0.
        int total = options.size() * BUTTON_HEIGHT + Math.max(0, options.size() - 1) * GAP;
        // The extra 10 px pushes the column down from exact center, below the title and subtitle.
        int top = (this.height - total) / 2 + 10;
        int left = (this.width - BUTTON_WIDTH) / 2;
        for (int i = 0; i < options.size(); i++) {
            Skill s = options.get(i);
            Component label = Component.translatable(s.element().nameKey()).append(": ").append(Component.translatable(s.nameKey()));
            this.addRenderableWidget(Button.builder(label, button -> choose(s))
                    .bounds(left, top + i * (BUTTON_HEIGHT + GAP), BUTTON_WIDTH, BUTTON_HEIGHT)
                    .tooltip(Tooltip.create(Component.translatable(s.descriptionKey())))
                    .build());
        }
    }

    private void choose(Skill s) {
        NetworkManager.sendToServer(new ChooseSpellPayload(s.id()));
        onClose();
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        graphics.drawCenteredString(this.font, this.title, this.width / 2, 24, 0xFFFFFFFF);
        if (!options.isEmpty()) {
            // The level shown comes only from the first option.
            graphics.drawCenteredString(this.font, Component.translatable("screen.torvalia.spellpick.subtitle", options.get(0).minLevel()).getString(), this.width / 2, 40, 0xFFAAAAAA);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}

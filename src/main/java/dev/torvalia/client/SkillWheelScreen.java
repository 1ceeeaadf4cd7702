package dev.torvalia.client;

import dev.torvalia.data.ClientPlayerData;
import dev.torvalia.data.ClientSkillData;
import dev.torvalia.skill.Skill;
import dev.torvalia.skill.Skills;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Radial skill selector. Opens while the skill-wheel key is held; options sit on an ellipse,
 * hover = the option nearest the mouse direction, releasing the key or clicking selects it.
 * {@link #selectedSkill()} returns the current selection.
 */
public final class SkillWheelScreen extends Screen {
    private static final int BOX_W = 92;
    private static final int BOX_H = 20;
    private static final int DEAD_ZONE = 14; // px around center where the hover is not updated
    /**
     * This is static, so the choice persists between openings of the wheel.
     */
    private static int selected = 0;         // selected index into the available skill list
    private static final long SHOW_AFTER_MS = 150L; // hold-to-open: quick taps never show a wheel

    private final List<Skill> skills;
    private final long openedMs = System.currentTimeMillis();
    private int hovered;

    public SkillWheelScreen() {
        super(Component.literal("Skills"));
        this.skills = available();
        // Clamped because the skill list may have shrunk since the last selection.
        this.hovered = clamp(selected, skills.size());
    }

    private static List<Skill> available() {
        return Skills.available(ClientPlayerData.classId, ClientPlayerData.elements,
                ClientPlayerData.picks, ClientPlayerData.level);
    }

    private static int clamp(int index, int size) {
        // An empty list yields 0, so callers must check for emptiness before indexing.
        return size <= 0 ? 0 : Math.max(0, Math.min(size - 1, index));
    }

    /** Selected slot, clamped to the current skill list. */
    public static int selectedSlot() {
        // Stores the clamped value back, so later reads see a valid index.
        selected = clamp(selected, available().size());
        return selected;
    }

    /** The selected skill, or null when no skill is available. */
    public static Skill selectedSkill() {
        List<Skill> skills = available();
        return skills.isEmpty() ? null : skills.get(clamp(selected, skills.size()));
    }

    private double radius() {
        // The radius grows by 7 per skill up to 150. For example, 4 skills give 90 and 13 skills
        // are capped at 150.
        return Math.min(150, 62 + skills.size() * 7);
    }

    /** Angle of option i, starting at the top and going clockwise. */
    private double angleOf(int i) {
        // Screen y points down, so increasing angles go clockwise. For example, 4 skills sit top,
        // right, bottom, left.
        return -Math.PI / 2 + 2 * Math.PI * i / Math.max(1, skills.size());
    }

    private int boxX(int i) {
        // x is stretched by 1.35, so options lie on an ellipse wider than tall.
        return (int) (width / 2 + Math.cos(angleOf(i)) * radius() * 1.35) - BOX_W / 2;
    }

    private int boxY(int i) {
        return (int) (height / 2 + Math.sin(angleOf(i)) * radius()) - BOX_H / 2;
    }

    /** The option whose sector the mouse direction falls in (angular nearest-match). */
    private void updateHover(int mouseX, int mouseY) {
        double dx = mouseX - width / 2.0;
        double dy = mouseY - height / 2.0;
        if (skills.isEmpty() || dx * dx + dy * dy < DEAD_ZONE * DEAD_ZONE) {
            return; // dead zone: keep last hover (stable when grazing the center)
        }
        // Unstretch the angle using the same ellipse factor used in boxX.
        double eAngle = Math.atan2(dy / 1.0, dx / 1.35);
        double best = Double.MAX_VALUE;
        for (int i = 0; i < skills.size(); i++) {
            // atan2(sin, cos) wraps the difference into [-π, π], so angles across the ±π seam
            // compare correctly.
            double diff = Math.abs(Math.atan2(Math.sin(eAngle - angleOf(i)), Math.cos(eAngle - angleOf(i))));
            if (diff < best) {
                best = diff;
                this.hovered = i;
            }
        }
    }

    private void choose() {
        if (!skills.isEmpty()) {
            selected = hovered;
        }
        onClose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Hover tracks the mouse even while the wheel is hidden, so a release before it appears
        // still picks by direction.
        updateHover(mouseX, mouseY);
        // Draw nothing until the key has been held past the threshold.
        if (System.currentTimeMillis() - openedMs < SHOW_AFTER_MS) {
            return;
        }
        super.render(g, mouseX, mouseY, partialTick);
        int cx = width / 2;
        int cy = height / 2;
        if (skills.isEmpty()) {
            g.drawCenteredString(this.font, "You have no skills yet.", cx, cy, 0xFFAAAAAA);
            return;
        }
        for (int i = 0; i < skills.size(); i++) {
            Skill s = skills.get(i);
            int x = boxX(i);
            int y = boxY(i);
            boolean hover = i == hovered;
            int cost = ClientPlayerData.skillCost(s);
            boolean affordable = ClientSkillData.mana >= cost;
            g.fill(x, y, x + BOX_W, y + BOX_H, hover ? 0xE03A4A9A : 0xC0101018);
            // The hover outline takes precedence over the selected one.
            g.renderOutline(x, y, BOX_W, BOX_H, hover ? 0xFFFFD866 : (i == selected ? 0xFF3DDC84 : 0xFF404058));
            int color = affordable ? 0xFFFFFFFF : 0xFF7A7A99;
            g.drawString(this.font, Component.translatable(s.nameKey()).getString(), x + 4, y + 6, color, true);
            String cs = "" + cost;
            g.drawString(this.font, cs, x + BOX_W - 4 - this.font.width(cs), y + 6,
                    affordable ? 0xFF8FB8FF : 0xFF666680, true);
        }
        // hovered is always a valid index here, because it is set only by clamp or the loop, and
        // the empty case has already returned.
        Skill h = skills.get(hovered);
        g.drawCenteredString(this.font, Component.translatable(h.nameKey())
                .append(" (rank " + ClientPlayerData.skillRank(h) + ")"), cx, cy - 12, 0xFFFFD866);
        g.drawCenteredString(this.font, Component.translatable(h.descriptionKey()), cx, cy, 0xFFCCCCCC);
        g.drawCenteredString(this.font, "Release to select. Esc cancels.", cx, cy + 14, 0xFF888894);
    }

    @Override
    public void tick() {
        super.tick();
        if (!ClientHooks.wheelHeld()) {
            choose(); // key released: select on release
        }
    }

    @Override
    public boolean mouseClicked(double eventX, double eventY, int eventButton) {
        updateHover((int) eventX, (int) eventY); // honor where the mouse actually is, not stale hover
        choose();
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}

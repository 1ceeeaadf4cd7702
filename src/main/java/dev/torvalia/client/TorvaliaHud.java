package dev.torvalia.client;

import dev.torvalia.data.ClientCombatData;
import dev.torvalia.data.ClientFormData;
import dev.torvalia.data.ClientPlayerData;
import dev.torvalia.data.ClientSkillData;
import dev.torvalia.data.TorvaliaClass;
import dev.torvalia.skill.Skill;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/** The in-game overlay: level, XP, mana, stamina, points while any are unspent,
 * the selected skill, the form bar, target posture and the parry readout. */
public final class TorvaliaHud {
    private TorvaliaHud() {}

    public static void render(GuiGraphics g, DeltaTracker tracker) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) {
            return;
        }
        // Draw order sets stacking. Later parts are drawn on top of earlier ones.
        drawStatus(g, mc);
        drawBar(g, mc);
        drawTargetPosture(g, mc);
        drawParry(g, mc);
        CombatClient.renderHud(g, mc);
    }

    /** The form bar, top-left under the status panel: Avatar when the bar is
     * named "avatar", Rage otherwise. Nothing drawn without a bar. */
    private static void drawBar(GuiGraphics g, Minecraft mc) {
        ClientFormData.Bar bar = ClientFormData.bar(mc.player.getUUID());
        if (bar == null) {
            return;
        }
        boolean avatar = "avatar".equals(bar.name());
        int x = 6, y = 80, w = 112;
        g.fill(x, y, x + w, y + 6, 0xFF1C1C26);
        // The width is truncated. A fraction of 0.5 fills 56 of the 112 px.
        g.fill(x, y, x + (int) (w * bar.fraction()), y + 6, avatar ? 0xFFFF9A2E : 0xFFD23A22);
        g.renderOutline(x, y, w, 6, 0xFF0B0B10);
        g.drawString(mc.font, avatar ? "AVATAR" : "RAGE", x + w + 6, y - 1, 0xFFFF8A70, true);
    }

    private static void drawStatus(GuiGraphics g, Minecraft mc) {
        int x = 6, y = 6, w = 112;
        // The panel runs from y 3 to y 53, which covers the level line, XP, mana, stamina and
        // points rows.
        g.fill(x - 3, y - 3, x + w + 3, y + 47, 0x90000000);
        g.renderOutline(x - 3, y - 3, w + 6, 50, 0x885A6BFF);

        TorvaliaClass c = TorvaliaClass.byId(ClientPlayerData.classId);
        // With no known class the suffix is empty, so the line reads just "Lv N".
        String cls = c == null ? "" : "  " + Component.translatable(c.nameKey()).getString();
        g.drawString(mc.font, "Lv " + ClientPlayerData.level + cls, x, y, 0xFFFFD866, true);

        int barY = y + 12;
        g.fill(x, barY, x + w, barY + 6, 0xFF1C1C26);
        // A non-positive xpToNext draws an empty bar instead of dividing. For example, xp 30 of
        // 120 fills 28 px.
        int filled = ClientPlayerData.xpToNext <= 0 ? 0 : w * ClientPlayerData.xp / ClientPlayerData.xpToNext;
        g.fill(x, barY, x + Math.min(w, filled), barY + 6, 0xFF3DDC84);
        g.renderOutline(x, barY, w, 6, 0xFF0B0B10);

        // Mana pool right under XP.
        int manaY = barY + 9;
        g.fill(x, manaY, x + w, manaY + 6, 0xFF1C1C26);
        // max(1, ...) avoids dividing by zero while the maximum mana is still 0.
        int manaFilled = w * ClientSkillData.mana / Math.max(1, ClientSkillData.maxMana);
        g.fill(x, manaY, x + Math.min(w, manaFilled), manaY + 6, 0xFF3D8BFF);
        g.renderOutline(x, manaY, w, 6, 0xFF0B0B10);
        g.drawString(mc.font, ClientSkillData.mana + " / " + ClientSkillData.maxMana + " MP", x + w + 6, manaY - 1, 0xFF8FB8FF, true);

        // Below mana: the stamina bar (drawn by CombatClient)
        CombatClient.drawStamina(g, x, manaY + 8, w);

        if (ClientPlayerData.statPoints > 0) {
            g.drawString(mc.font, ClientPlayerData.statPoints + " points to spend", x, manaY + 15, 0xFF7CFF9A, true);
        }
        // y 61 places the skill strip below the status panel and above the form bar at y 80.
        drawSkills(g, mc, x, y + 55, w);
    }

    /** The selected skill strip: key, name, mana cost, greyed out while it
     * cannot be afforded. */
    private static void drawSkills(GuiGraphics g, Minecraft mc, int x, int y, int w) {
        Skill s = SkillWheelScreen.selectedSkill();
        if (s == null) {
            return;
        }
        int cost = ClientPlayerData.skillCost(s);
        // The strip greys out whenever mana is below the cost.
        boolean affordable = ClientSkillData.mana >= cost;
        g.fill(x - 3, y - 2, x + w + 3, y + 11, 0x90000000);
        if (affordable) {
            g.fill(x - 3, y - 2, x - 1, y + 11, 0xFF3DDC84); // HUD accent tick
        }
        String key = ClientHooks.WHEEL.getTranslatedKeyMessage().getString();
        g.drawString(mc.font, "[" + key + "] " + Component.translatable(s.nameKey()).getString(),
                x + 3, y, affordable ? 0xFFFFFFFF : 0xFF7A7A99, true);
        g.drawString(mc.font, cost + "mp", x + w - 22, y, affordable ? 0xFF8FB8FF : 0xFF666680, true);
        g.drawString(mc.font, "Tap to cast, hold to choose", x, y + 14, 0xFF888894, true);
    }

    private static final long TARGET_SHOW_MS = 4000;

    /** The current target's name and posture bar, top-center, shown for a few
     * seconds after the last update; flashing while the target is staggered. */
    private static void drawTargetPosture(GuiGraphics g, Minecraft mc) {
        long age = System.currentTimeMillis() - ClientCombatData.targetUpdatedMs;
        // A negative targetId means no target. The bar hides 4000 ms after the last update.
        if (ClientCombatData.targetId < 0 || age > TARGET_SHOW_MS || mc.level == null) {
            return;
        }
        Entity target = mc.level.getEntity(ClientCombatData.targetId);
        if (target == null || !target.isAlive()) {
            return;
        }
        int cx = g.guiWidth() / 2;
        int w = 120;
        int x = cx - w / 2;
        int y = 22;
        g.drawCenteredString(mc.font, target.getDisplayName().getString(), cx, y - 11, 0xFFFFFFFF);
        g.fill(x - 1, y - 1, x + w + 1, y + 7, 0xCC000000);
        // Capped at 1 so posture above the maximum cannot draw past the bar.
        float ratio = Math.min(1f, (float) ClientCombatData.posture / ClientCombatData.postureMax);
        int color;
        if (ClientCombatData.staggered) {
            // Flips between red and white every 120 ms.
            color = (System.currentTimeMillis() / 120 % 2 == 0) ? 0xFFFF3B3B : 0xFFFFFFFF;
            ratio = 1f;
        } else {
            // Below 50% the bar is yellow, below 80% orange, and red from 80% up.
            color = ratio < 0.5f ? 0xFFE8C547 : ratio < 0.8f ? 0xFFFF9A2E : 0xFFFF4A3A;
        }
        g.fill(x, y, x + w, y + 6, 0xFF2A2A33);
        g.fill(x, y, x + (int) (w * ratio), y + 6, color);
        if (ClientCombatData.staggered) {
            g.drawCenteredString(mc.font, "STAGGERED", cx, y + 9, 0xFFFF6B6B);
        }
    }

    /** The parry readout under the crosshair: a full bar during the parry
     * window, then the cooldown filling up again. Hidden once the cooldown
     * elapses, and always until the first parry. */
    private static void drawParry(GuiGraphics g, Minecraft mc) {
        long since = System.currentTimeMillis() - ClientCombatData.parryStartMs;
        // A start time of 0 means no parry yet, so nothing is drawn.
        if (ClientCombatData.parryStartMs == 0 || since >= ClientCombatData.parryCooldownMs) {
            return;
        }
        int cx = g.guiWidth() / 2;
        int cy = g.guiHeight() / 2;
        int w = 30;
        int x = cx - w / 2;
        int y = cy + 14;
        boolean inWindow = since <= ClientCombatData.parryWindowMs;
        g.fill(x - 1, y - 1, x + w + 1, y + 4, 0xAA000000);
        if (inWindow) {
            g.fill(x, y, x + w, y + 3, 0xFFFFC53D);
        } else {
            // After the window the fill restarts at since/cooldown rather than at 0. With a 1000
            // ms cooldown, 600 ms in fills 18 of the 30 px.
            float p = (float) since / ClientCombatData.parryCooldownMs;
            g.fill(x, y, x + (int) (w * p), y + 3, 0xFF8A8A96);
        }
    }
}

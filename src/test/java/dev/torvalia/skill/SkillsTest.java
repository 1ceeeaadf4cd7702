/*
 * Tests class skills end to end: the skill wheel and HUD strip, casting with the key or a
 * UseSkillPayload, mana cost, cooldown, refusals, rank growth with level, mana regeneration,
 * potions, intelligence raising max mana, and the ranger's and rogue's class traits. Regeneration
 * is held at zero around each case so mana values are exact, and is restored afterwards. as()
 * resets the player to a class and level with all stats at 5, full mana and an empty inventory.
 * Damage checks use a villager, which stands still and does not fight back.
 */
package dev.torvalia.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.Game;
import dev.torvalia.client.SkillWheelScreen;
import dev.torvalia.data.ClientPlayerData;
import dev.torvalia.data.ClientSkillData;
import dev.torvalia.data.PlayerData;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.data.Progression;
import dev.torvalia.data.Stat;
import dev.torvalia.network.UseSkillPayload;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkillsTest {
    /** The HUD strip's accent, drawn only while the selected skill is affordable. */
    private static final int ACCENT = 0xFF3DDC84;
    private final Main game = Game.get();
    /**
     * Kept so the after-each hook can remove the villager a case summoned.
     */
    private LivingEntity villager;
    /**
     * The configured regeneration amount, saved while the cases run with none.
     */
    private int regen;

    private PlayerData as(String classId, int level) {
        PlayerData data = PlayerDataStore.of(game.player);
        data.classId = classId;
        data.level = level;
        Arrays.fill(data.stats, 5);
        data.elements.clear();
        data.picks.clear();
        Progression.save(game.player, data);
        // Refills mana to the maximum the just-saved stats allow.
        Mana.set(game.player, Mana.max(game.player));
        game.player.removeAllEffects();
        game.player.getInventory().clearContent();
        // Faces south and gives two ticks for the saved data to reach the client.
        Game.run("face 0 0", "tick 2");
        game.mc.setScreen(null);
        return data;
    }

    private PlayerData fireMage(int level) {
        // The fire element and fireball pick are added after as() saved, so callers save again
        // before casting.
        PlayerData data = as("mage", level);
        data.elements.add("fire");
        data.picks.add("fireball");
        return data;
    }

    /** A villager stands still and never attacks. */
    private void villagerAhead() {
        // Pulls the number out of the "(id N)" part of the summon feedback.
        String id = Game.run("/summon minecraft:villager").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1");
        villager = (LivingEntity) game.player.level().getEntity(Integer.parseInt(id));
        // Six blocks south, straight in the line of sight set by as().
        villager.moveTo(game.player.getX(), game.player.getY(), game.player.getZ() + 6, 0, 0);
    }

    private static void cast(int slot) {
        NetworkManager.sendToServer(new UseSkillPayload(slot));
        Game.run("tick 2");
    }

    @BeforeEach
    void holdRegen() {
        // With no regeneration, mana changes only by casts and potions.
        regen = SkillConfig.regenAmount;
        SkillConfig.regenAmount = 0;
    }

    @AfterEach
    void leaveANewPlayer() {
        SkillConfig.regenAmount = regen;
        if (villager != null) villager.discard();
        as("", 1);
    }

    @Test
    void theWheelShowsTheSkillsAndTheStripGreysWhenManaIsShort() throws InterruptedException {
        Progression.save(game.player, fireMage(2));
        // Z opens the wheel while held.
        Game.run("press key.keyboard.z", "tick");
        // Mana Bolt sits on top and Fireball below the middle; the drawn frame follows the mouse there.
        Thread.sleep(200);
        Game.run("mouse 213 200");
        game.mc.renderFrame();
        // Releasing Z closes the wheel and keeps the skill under the mouse.
        Game.run("release key.keyboard.z", "tick");
        assertNull(game.mc.screen);
        assertEquals("fireball", SkillWheelScreen.selectedSkill().id());
        assertEquals(ACCENT, game.mc.renderFrame().getRGB(4, 65));
        // Five mana is below fireball's cost, so the strip loses its accent.
        Mana.set(game.player, 5);
        Game.run("tick");
        assertNotEquals(ACCENT, game.mc.renderFrame().getRGB(4, 65));

        as("", 1);
        // With no class, holding Z opens no wheel.
        Game.run("press key.keyboard.z", "tick");
        assertNull(game.mc.screen);
        Game.run("release key.keyboard.z");
    }

    @Test
    void theCastKeyHitsWhatIsLookedAtAndTheCooldownHoldsTheNextCast() {
        as("warrior", 1);
        villagerAhead();
        int full = Mana.max(game.player);
        Game.run("tap key.keyboard.x", "tick 2");
        // X casts slot 0, cleave for a warrior, which takes SkillConfig.damage off the villager's
        // 20 health and costs 15 mana.
        assertEquals(20 - SkillConfig.damage, villager.getHealth());
        assertEquals(full - 15, ClientSkillData.mana);
        assertTrue(ClientSkillData.COOLDOWN_END_MS.get("cleave") > System.currentTimeMillis());

        // A second cast is refused with the cooldown left, and no mana is spent.
        assertTrue(Game.run("tap key.keyboard.x", "tick 2").contains("[action bar] Cleave is ready in 5 s."));
        assertEquals(full - 15, Mana.get(game.player));
        // 100 ticks is five seconds, so the cooldown has run out and the cast costs another 15.
        Game.run("tick 100", "tap key.keyboard.x", "tick 2");
        assertEquals(full - 30, Mana.get(game.player));
    }

    @Test
    void shortManaAndASlotOutOfRangeCastNothing() {
        as("mage", 1);
        Mana.set(game.player, 5);
        // Mana Bolt needs 10, so 5 is refused with both numbers in the message.
        assertTrue(Game.run("tap key.keyboard.x", "tick 2")
                .contains("[action bar] Not enough mana: Mana Bolt needs 10, you have 5."));
        // A level 1 mage has nothing in slot 2, and -1 is below range; neither spends mana.
        cast(2);
        cast(-1);
        assertEquals(5, Mana.get(game.player));

        // The refusal started no cooldown.
        Mana.set(game.player, 50);
        cast(0);
        // Mana Bolt then costs 10 from 50, which shows the refusal started no cooldown.
        assertEquals(40, Mana.get(game.player));
    }

    @Test
    void ranksRiseWithLevelAndSetTheCostAndDamageOfASpell() {
        Skill fireball = Skills.byId("fireball");
        // With no class, a frost element and picks of fireball and an unknown id, nothing is
        // available.
        assertEquals(List.of(), Skills.available("", List.of("frost"), List.of("fireball", "gone"), 2));

        Progression.save(game.player, fireMage(7));
        villagerAhead();
        cast(2);
        // Level 7 is levelsPerRank above the spell's 2: rank 2.
        assertEquals(2, ClientPlayerData.skillRank(fireball));
        assertEquals(25, ClientPlayerData.skillCost(fireball));
        // Full mana was 75 at intelligence 5, and fireball at rank 2 costs 25, leaving 50.
        assertEquals(50, Mana.get(game.player));
        // Rank 2 adds one damagePerRank to the base damage.
        assertEquals(20 - (SkillConfig.damage + SkillConfig.damagePerRank), villager.getHealth());
    }

    @Test
    void manaRegeneratesAPotionRestoresItAndIntelligenceRaisesTheMaximum() {
        PlayerData data = as("warrior", 1);
        SkillConfig.regenAmount = 2;
        Mana.set(game.player, 0);
        // One interval adds 2 to the empty pool; the extra tick lets the client see it.
        Game.run("tick " + SkillConfig.regenInterval, "tick");
        assertEquals(2, ClientSkillData.mana);
        SkillConfig.regenAmount = 0;

        Game.run("/give @s torvalia:mana_potion 2", "slot 0", "use", "tick");
        assertEquals(2 + SkillConfig.potionMana, ClientSkillData.mana);
        // One of the two potions is used up.
        assertEquals(1, game.player.getInventory().getItem(0).getCount());

        data.stats[Stat.INTELLIGENCE.ordinal()] = 9;
        Progression.save(game.player, data);
        Game.run("tick 2");
        // Intelligence 9 gives baseMana plus nine times manaPerIntelligence once the client is
        // told.
        assertEquals(SkillConfig.baseMana + 9 * SkillConfig.manaPerIntelligence, ClientSkillData.maxMana);
    }

    @Test
    void aRangerDrawsTwiceAsFastWithANarrowerView() {
        int fov = game.mc.options.fov().get();
        as("ranger", 1);
        Game.run("/give @s minecraft:bow", "slot 0", "use", "tick 10");
        // Ten ticks of drawing count as twenty, twice the normal rate.
        assertEquals(20, game.player.getTicksUsingItem());
        assertTrue(game.mc.options.fov().get() < fov);
        Game.run("stopuse", "tick 10");
        // Letting go of the bow restores the field of view.
        assertEquals(fov, game.mc.options.fov().get());
    }

    @Test
    void aRoguePowerJumpsAndCannotSprintWhileVanished() {
        as("rogue", 1);
        Game.run("press key.keyboard.r", "press key.keyboard.space", "tick 2");
        // Holding R while jumping sets the vertical speed to RogueConfig.powerJump.
        assertEquals(RogueConfig.powerJump, game.mc.player.getDeltaMovement().y);
        // Forty ticks let the rogue land before the next cast.
        Game.run("release key.keyboard.r", "release key.keyboard.space", "tick 40");

        Game.run("tap key.keyboard.x", "tick 2");
        assertTrue(game.player.hasEffect(MobEffects.INVISIBILITY));
        game.player.setSprinting(true);
        // While invisible, sprinting is switched off again within two ticks.
        Game.run("tick 2");
        assertFalse(game.player.isSprinting());
    }
}

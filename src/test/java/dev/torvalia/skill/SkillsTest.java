package dev.torvalia.skill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The skill wheel, casting, mana and the class passives, as a player meets them in the launcher. */
class SkillsTest {
    /** The HUD strip's accent, drawn only while the selected skill is affordable. */
    private static final int ACCENT = 0xFF3DDC84;
    private final Main game = Game.get();
    private final List<LivingEntity> targets = new ArrayList<>();
    private int regen;

    /** Gives the shared player this class and level, neutral stats, full mana, an empty inventory and no screen. */
    private static PlayerData as(String classId, int level) {
        Main game = Game.get();
        PlayerData data = PlayerDataStore.of(game.player);
        data.classId = classId;
        data.level = level;
        data.statPoints = 0;
        Arrays.fill(data.stats, 5);
        data.elements.clear();
        data.picks.clear();
        Progression.save(game.player, data);
        Mana.set(game.player, Mana.max(game.player));
        game.player.removeAllEffects();
        game.player.getInventory().clearContent();
        Game.run("face 0 0", "tick 2");
        game.mc.setScreen(null);
        return data;
    }

    /** A fire mage at this level who picked Fireball, not yet saved. */
    private static PlayerData fireMage(int level) {
        PlayerData data = as("mage", level);
        data.elements.add("fire");
        data.picks.add("fireball");
        return data;
    }

    /** A villager, which stands still and never attacks, 6 blocks ahead of the player. */
    private LivingEntity villagerAhead() {
        String id = Game.run("/summon minecraft:villager").replaceAll("(?s).*\\(id (\\d+)\\).*", "$1");
        LivingEntity villager = (LivingEntity) game.player.level().getEntity(Integer.parseInt(id));
        villager.moveTo(game.player.getX(), game.player.getY(), game.player.getZ() + 6, 0, 0);
        targets.add(villager);
        return villager;
    }

    private static void cast(int slot) {
        NetworkManager.sendToServer(new UseSkillPayload(slot));
        Game.run("tick 2");
    }

    /** Mana stays where each test puts it unless the test wants regeneration. */
    @BeforeEach
    void holdRegen() {
        regen = SkillConfig.regenAmount;
        SkillConfig.regenAmount = 0;
    }

    @AfterEach
    void leaveANewPlayer() {
        SkillConfig.regenAmount = regen;
        targets.forEach(LivingEntity::discard);
        as("", 1);
    }

    @Test
    void theWheelShowsTheSkillsAndTheStripGreysWhenManaIsShort() throws InterruptedException {
        Progression.save(game.player, fireMage(2));
        Game.run("press key.keyboard.z", "tick");
        assertInstanceOf(SkillWheelScreen.class, game.mc.screen);
        // Mana Bolt sits on top and Fireball below the middle; the drawn frame follows the mouse there.
        Thread.sleep(200);
        Game.run("mouse 213 200");
        game.mc.renderFrame();
        Game.run("release key.keyboard.z", "tick");
        assertNull(game.mc.screen);
        assertEquals("fireball", SkillWheelScreen.selectedSkill().id());
        assertEquals(ACCENT, game.mc.renderFrame().getRGB(4, 65));
        Mana.set(game.player, 5);
        Game.run("tick");
        assertNotEquals(ACCENT, game.mc.renderFrame().getRGB(4, 65));

        as("", 1);
        Game.run("press key.keyboard.z", "tick");
        assertInstanceOf(SkillWheelScreen.class, game.mc.screen);
        Game.run("release key.keyboard.z", "tick");
        assertNull(game.mc.screen);
    }

    @Test
    void theCastKeyHitsWhatIsLookedAtAndTheCooldownHoldsTheNextCast() {
        as("warrior", 1);
        LivingEntity villager = villagerAhead();
        int full = Mana.max(game.player);
        Game.run("tap key.keyboard.x", "tick 2");
        assertEquals(20 - SkillConfig.damage, villager.getHealth());
        assertEquals(full - 15, ClientSkillData.mana);
        assertTrue(ClientSkillData.COOLDOWN_END_MS.get("cleave") > System.currentTimeMillis());

        String out = Game.run("tap key.keyboard.x", "tick 2");
        assertTrue(out.contains("[action bar] Cleave is ready in 5 s."), out);
        assertEquals(full - 15, Mana.get(game.player));
        Game.run("tick 100", "tap key.keyboard.x", "tick 2");
        assertEquals(20 - 2 * SkillConfig.damage, villager.getHealth());
        assertEquals(full - 30, Mana.get(game.player));
    }

    @Test
    void shortManaAndASlotOutOfRangeCastNothing() {
        as("mage", 1);
        LivingEntity villager = villagerAhead();
        Mana.set(game.player, 5);
        String out = Game.run("tap key.keyboard.x", "tick 2");
        assertTrue(out.contains("[action bar] Not enough mana: Mana Bolt needs 10, you have 5."), out);
        assertEquals(5, Mana.get(game.player));

        Mana.set(game.player, 50);
        cast(2);
        cast(-1);
        assertEquals(50, Mana.get(game.player));
        assertEquals(20, villager.getHealth());
        // The refusal started no cooldown.
        cast(0);
        assertEquals(40, Mana.get(game.player));
        assertEquals(20 - SkillConfig.damage, villager.getHealth());
    }

    @Test
    void ranksRiseWithLevelAndSetTheCostAndDamageOfASpell() {
        Skill fireball = Skills.byId("fireball");
        assertEquals(SkillConfig.maxRank, Skills.rank(fireball, 99));
        // Class skills first, then the picks that are known spells of the player's elements.
        assertEquals(List.of(Skills.byId("mana_bolt"), Skills.byId("avatar"), fireball),
                Skills.available("mage", List.of("fire"), List.of("fireball", "gone"), 2));
        assertEquals(List.of(Skills.byId("mana_bolt"), Skills.byId("avatar")), Skills.available("mage", List.of("frost"), List.of("fireball"), 2));

        PlayerData data = fireMage(7);
        data.stats[Stat.INTELLIGENCE.ordinal()] = 10;
        Progression.save(game.player, data);
        Mana.set(game.player, 100);
        LivingEntity villager = villagerAhead();
        cast(2);
        // Level 7 is levelsPerRank above the spell's 2: rank 2.
        assertEquals(2, ClientPlayerData.skillRank(fireball));
        assertEquals(25, ClientPlayerData.skillCost(fireball));
        assertEquals(75, Mana.get(game.player));
        assertEquals(20 - (SkillConfig.damage + SkillConfig.damagePerRank + 5 * SkillConfig.spellDamagePerIntelligence),
                villager.getHealth());
    }

    @Test
    void manaRegeneratesAPotionRestoresItAndIntelligenceRaisesTheMaximum() {
        PlayerData data = as("warrior", 1);
        SkillConfig.regenAmount = 2;
        Mana.set(game.player, 0);
        Game.run("tick " + SkillConfig.regenInterval, "tick");
        assertEquals(2, ClientSkillData.mana);
        SkillConfig.regenAmount = 0;

        Game.run("/give @s torvalia:mana_potion 2", "slot 0", "use", "tick");
        assertEquals(2 + SkillConfig.potionMana, ClientSkillData.mana);
        assertEquals(1, game.player.getInventory().getItem(0).getCount());
        game.player.getAbilities().instabuild = true;
        Game.run("use", "tick");
        game.player.getAbilities().instabuild = false;
        assertEquals(1, game.player.getInventory().getItem(0).getCount());

        data.stats[Stat.INTELLIGENCE.ordinal()] = 9;
        Progression.save(game.player, data);
        Game.run("tick 2");
        assertEquals(SkillConfig.baseMana + 9 * SkillConfig.manaPerIntelligence, ClientSkillData.maxMana);
    }

    @Test
    void aRangerDrawsTwiceAsFastWithANarrowerView() {
        int fov = game.mc.options.fov().get();
        as("warrior", 1);
        Game.run("/give @s minecraft:bow", "slot 0", "use", "tick 10");
        assertEquals(10, game.player.getTicksUsingItem());

        as("ranger", 1);
        Game.run("/give @s minecraft:bow", "slot 0", "use", "tick 10");
        assertEquals(20, game.player.getTicksUsingItem());
        assertTrue(game.mc.options.fov().get() < fov);
        Game.run("stopuse", "tick 10");
        assertEquals(fov, game.mc.options.fov().get());
    }

    @Test
    void aRoguePowerJumpsAndCannotSprintWhileVanished() {
        as("rogue", 1);
        Game.run("press key.keyboard.r", "press key.keyboard.space", "tick 2");
        assertEquals(RogueConfig.powerJump, game.mc.player.getDeltaMovement().y);
        Game.run("release key.keyboard.r", "release key.keyboard.space", "tick 40");

        Game.run("tap key.keyboard.x", "tick 2");
        assertTrue(game.player.hasEffect(MobEffects.INVISIBILITY));
        game.player.setSprinting(true);
        Game.run("tick 2");
        assertFalse(game.player.isSprinting());
    }
}

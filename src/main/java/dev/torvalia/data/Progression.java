/*
 * Runs each player's progression on the server. It reacts to joins, quits and mob kills, and it
 * applies the choices the client sends back through chooseClass, chooseElement, chooseSpell and
 * spendStat. Every change goes through save, which marks the stored data dirty, reapplies stat
 * effects and pushes the full state to the client. Choices come in a fixed order: a class first,
 * then one element for a mage, then spells offered as they unlock. The server rechecks each step,
 * so out-of-order or repeated requests do nothing. OFFERS holds the single pending spell offer per
 * player.
 */
package dev.torvalia.data;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.EntityEvent;
import dev.architectury.event.events.common.PlayerEvent;
import dev.architectury.networking.NetworkManager;
import dev.torvalia.network.OpenAwakeningPayload;
import dev.torvalia.network.OpenElementPayload;
import dev.torvalia.network.OpenSpellPickPayload;
import dev.torvalia.network.PlayerDataSyncPayload;
import dev.torvalia.skill.Skill;
import dev.torvalia.skill.Skills;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;

/** Levels, experience and stat points, the class, element and spell choices, and their sync to the client. */
public final class Progression {
    /** The spells last offered to each player; a pick counts only if it is one of them. */
    private static final Map<UUID, List<String>> OFFERS = new HashMap<>();

    private Progression() {}

    public static void init() {
        PlayerEvent.PLAYER_JOIN.register(player -> {
            PlayerData data = PlayerDataStore.of(player);
            // Attribute modifiers and the client's copy are rebuilt from the saved data on every join.
            save(player, data);
            // A choice left open when the player last quit is asked again.
            if (data.classId.isEmpty()) {
                NetworkManager.sendToPlayer(player, new OpenAwakeningPayload());
            } else if (needsElement(data)) {
                NetworkManager.sendToPlayer(player, new OpenElementPayload());
            } else {
                // With sinceLevel 0, every unlocked spell not yet picked counts as new, so each
                // join re-offers spells that were skipped.
                offerSpells(player, data, 0);
            }
        });
        // An offer does not survive a quit; the next join rebuilds it.
        PlayerEvent.PLAYER_QUIT.register(player -> OFFERS.remove(player.getUUID()));
        EntityEvent.LIVING_DEATH.register((entity, source) -> {
            if (entity instanceof Mob mob && source.getEntity() instanceof ServerPlayer killer) {
                // The XP is the mob's maximum health scaled by the configured factor and rounded.
                // Only kills credited to a player count.
                gainXp(killer, Math.round(mob.getMaxHealth() * ProgressionConfig.xpPerMaxHealth));
            }
            return EventResult.pass();
        });
    }

    public static void save(ServerPlayer player, PlayerData data) {
        // Dirty-marking, stat effects and the client sync happen together on every change, so
        // callers only need to mutate the data and call save once.
        PlayerDataStore.markDirty(player);
        StatEffects.apply(player, data);
        NetworkManager.sendToPlayer(player, new PlayerDataSyncPayload(data.classId, data.level, data.xp,
                xpToNext(data.level), data.statPoints, Arrays.stream(data.stats).boxed().toList(),
                List.copyOf(data.elements), List.copyOf(data.picks)));
    }

    /** Sets the class once; a second choice or an unknown id changes nothing. */
    public static void chooseClass(ServerPlayer player, String classId) {
        PlayerData data = PlayerDataStore.of(player);
        TorvaliaClass chosen = TorvaliaClass.byId(classId);
        // Unknown ids and repeat choices are ignored silently, with no reply to the client.
        if (chosen == null || !data.classId.isEmpty()) return;
        data.classId = chosen.id();
        // Class bonuses are added to the stored stats once, at the moment of choice, and are never
        // recomputed.
        for (Stat stat : Stat.values()) data.stats[stat.ordinal()] += chosen.bonus(stat);
        save(player, data);
        // Only a mage is prompted for an element next; other classes have no further choice to
        // make.
        if (needsElement(data)) NetworkManager.sendToPlayer(player, new OpenElementPayload());
    }

    /** Only a mage still without an element is offered one, so any other pick is ignored. */
    public static void chooseElement(ServerPlayer player, String elementId) {
        PlayerData data = PlayerDataStore.of(player);
        Element element = Element.byId(elementId);
        // This check keeps a mage to at most one element through this path.
        if (element == null || !needsElement(data)) return;
        data.elements.add(element.id());
        save(player, data);
        // Every spell unlocked so far is new to a player who just gained the element.
        offerSpells(player, data, 0);
    }

    /** Adds the picked spell only if it was in the player's last offer, which it then closes. */
    public static void chooseSpell(ServerPlayer player, String skillId) {
        List<String> offer = OFFERS.get(player.getUUID());
        if (offer == null || !offer.contains(skillId)) return;
        // The offer is removed before the spell is added, so a second request for the same offer
        // finds nothing and cannot add the spell twice.
        OFFERS.remove(player.getUUID());
        PlayerData data = PlayerDataStore.of(player);
        data.picks.add(skillId);
        save(player, data);
    }

    /** Spends points on a stat; the client's own check could be stale, so it is made again here. */
    public static void spendStat(ServerPlayer player, String statId, int points) {
        PlayerData data = PlayerDataStore.of(player);
        Stat stat = Stat.byId(statId);
        // Zero, negative or excessive point counts are refused, so statPoints never goes below
        // zero here.
        if (stat == null || points <= 0 || points > data.statPoints) return;
        data.statPoints -= points;
        data.stats[stat.ordinal()] += points;
        save(player, data);
    }

    private static boolean needsElement(PlayerData data) {
        return TorvaliaClass.MAGE.id().equals(data.classId) && data.elements.isEmpty();
    }

    private static int xpToNext(int level) {
        // The requirement grows linearly with level: level 1 needs baseXpToNext, and each later
        // level needs xpStepPerLevel more.
        return ProgressionConfig.baseXpToNext + (level - 1) * ProgressionConfig.xpStepPerLevel;
    }

    /** Each filled level is raised with the rest carried over. */
    private static void gainXp(ServerPlayer player, int amount) {
        PlayerData data = PlayerDataStore.of(player);
        int before = data.level;
        data.xp += amount;
        // The loop lets one large gain raise several levels, each needing that level's amount. For
        // example, with a base of 100 and a step of 50, 260 XP at level 1 ends at level 3 with 10
        // XP left over.
        while (data.xp >= xpToNext(data.level)) {
            data.xp -= xpToNext(data.level);
            data.level++;
            data.statPoints += ProgressionConfig.pointsPerLevel;
        }
        save(player, data);
        // The message and the spell offer go out only when at least one level was gained, while
        // save runs either way.
        if (data.level > before) {
            player.sendSystemMessage(Component.literal("[Torvalia] You reached level " + data.level + ". "
                    + data.statPoints + " stat points to spend.").withStyle(ChatFormatting.GOLD));
            // Passing the old level means only spells that unlock above it can trigger an offer.
            offerSpells(player, data, before);
        }
    }

    /**
     * Once a spell of the player's elements has unlocked above sinceLevel, offers every unlocked
     * spell not yet picked, so one skipped earlier comes back with the next unlock or join.
     */
    private static void offerSpells(ServerPlayer player, PlayerData data, int sinceLevel) {
        // Worked example: a mage who just reached level 5 from level 4 gets an offer only if some
        // unpicked spell has minLevel 5. That offer then also lists every older spell still
        // unpicked.
        List<String> offer = new ArrayList<>();
        boolean unlocked = false;
        for (String elementId : data.elements) {
            for (Skill spell : Skills.spells(Element.byId(elementId))) {
                if (spell.minLevel() <= data.level && !data.picks.contains(spell.id())) {
                    offer.add(spell.id());
                    unlocked |= spell.minLevel() > sinceLevel;
                }
            }
        }
        // When nothing new has unlocked, no offer is sent, and any earlier pending offer stays in
        // place.
        if (unlocked) {
            // This replaces any earlier unanswered offer, so the player can only pick from the
            // latest list.
            OFFERS.put(player.getUUID(), offer);
            NetworkManager.sendToPlayer(player, new OpenSpellPickPayload(offer));
        }
    }
}

/*
 * Handles a cast request from a player. use resolves the slot against the skills the player
 * currently has, then checks cooldown, mana, a grapple target and an element for avatar, in that
 * order. Only when all checks pass does it spend the mana, start the cooldown, tell the client and
 * apply the effect. Grapple, avatar and rage hand off to Grapple or Forms; the rest strike
 * whatever the caster looks at.
 */
package dev.torvalia.skill;

import dev.architectury.networking.NetworkManager;
import dev.torvalia.compat.Compat;
import dev.torvalia.data.PlayerData;
import dev.torvalia.data.PlayerDataStore;
import dev.torvalia.data.Stat;
import dev.torvalia.network.SkillCooldownPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** The server side of casting: the checks, the mana and cooldown it costs, and what each skill does. */
public final class SkillCasting {
    /** Per player, the overworld game time at which each skill may be cast again; game time survives a restart. */
    private static final Map<UUID, Map<String, Long>> READY_AT = new HashMap<>();

    private SkillCasting() {}

    public static void use(ServerPlayer player, int slot) {
        PlayerData data = PlayerDataStore.of(player);
        // The slot indexes this list, which is rebuilt from the player's current class, elements,
        // picks and level on every cast.
        List<Skill> skills = Skills.available(data.classId, data.elements, data.picks, data.level);
        if (slot < 0 || slot >= skills.size()) return;
        Skill skill = skills.get(slot);
        // A grapple cast with a line already out lets go before any check, so releasing costs no
        // mana and ignores the cooldown.
        if (skill.id().equals("grapple") && Grapple.release(player)) return;
        Map<String, Long> readyAt = READY_AT.computeIfAbsent(player.getUUID(), id -> new HashMap<>());
        long now = player.server.overworld().getGameTime();
        // A skill never cast defaults to ready at 0, so its first cast passes.
        long wait = readyAt.getOrDefault(skill.id(), 0L) - now;
        if (wait > 0) {
            // Ticks are rounded up to whole seconds: 21 ticks left gives (21 + 19) / 20 = 2 s, and
            // 1 tick gives 1 s.
            refuse(player, Component.translatable(skill.nameKey()).append(" is ready in " + (wait + 19) / 20 + " s."));
            return;
        }
        int cost = Skills.cost(skill, data.level);
        int mana = Mana.get(player);
        if (mana < cost) {
            refuse(player, Component.literal("Not enough mana: ").append(Component.translatable(skill.nameKey()))
                    .append(" needs " + cost + ", you have " + mana + "."));
            return;
        }
        // The grapple target is found before anything is spent, so a grapple with nothing in reach
        // is refused for free.
        Vec3 anchor = skill.id().equals("grapple") ? Grapple.aim(player) : null;
        if (skill.id().equals("grapple") && anchor == null) {
            refuse(player, Component.literal("Nothing to grapple within " + (int) SkillConfig.grappleReach + " blocks."));
            return;
        }
        if (skill.id().equals("avatar") && data.elements.isEmpty()) {
            refuse(player, Component.literal("Choose an element first."));
            return;
        }
        // From here the cast is committed: mana is taken and the cooldown set before the effect
        // runs.
        Mana.set(player, mana - cost);
        readyAt.put(skill.id(), now + skill.cooldown());
        NetworkManager.sendToPlayer(player, new SkillCooldownPayload(skill.id(), skill.cooldown()));
        int rank = Skills.rank(skill, data.level);
        if (skill.id().equals("vanish")) {
            // Invisibility lasts vanishTicks at rank 1, plus vanishTicksPerRank for each rank
            // above that.
            player.addEffect(new MobEffectInstance(MobEffects.INVISIBILITY,
                    SkillConfig.vanishTicks + SkillConfig.vanishTicksPerRank * (rank - 1), 0));
            burst(player.serverLevel(), player.position().add(0, 1, 0), 0x3A3A44);
        } else if (skill.id().equals("grapple")) {
            Grapple.attach(player, anchor);
        } else if (skill.id().equals("avatar")) {
            // Avatar uses the first chosen element as the form's texture id, while rage uses its
            // own id for both the texture and the bar.
            Forms.start(player, data.elements.get(0), "avatar");
        } else if (skill.id().equals("rage")) {
            Forms.start(player, "rage", "rage");
        } else {
            float damage = SkillConfig.damage + SkillConfig.damagePerRank * (rank - 1);
            // Spells draw on intelligence; class skills do not.
            if (skill.element() != null) {
                // Intelligence above 5 adds damage and below 5 takes it away; at 9 the bonus is 4
                // × spellDamagePerIntelligence.
                damage += SkillConfig.spellDamagePerIntelligence * (data.get(Stat.INTELLIGENCE) - 5);
            }
            strike(player, skill, damage);
        }
    }

    private static void refuse(ServerPlayer player, MutableComponent message) {
        Compat.overlay(player, message.withStyle(ChatFormatting.RED));
    }

    /** Hits what the caster looks at, with a trail of the element's colour; a miss still shows where it flew. */
    private static void strike(ServerPlayer caster, Skill skill, float damage) {
        LivingEntity target = lookedAt(caster);
        Vec3 eye = caster.getEyePosition();
        // With no target, the trail runs the full range along the look and ends in mid-air; with
        // one, it ends at the middle of the target's body.
        Vec3 end = target == null ? eye.add(caster.getLookAngle().scale(SkillConfig.range))
                : target.position().add(0, target.getBbHeight() / 2, 0);
        int color = skill.element() == null ? 0xD8D8E8 : switch (skill.element()) {
            case FIRE -> 0xFF6A1F;
            case FROST -> 0x8FD8FF;
            case STORM -> 0xC39BFF;
        };
        ServerLevel level = caster.serverLevel();
        for (int i = 1; i <= 8; i++) {
            Vec3 p = eye.lerp(end, i / 8.0);
            level.sendParticles(Compat.dust(color, 1.0f), p.x, p.y, p.z, 1, 0, 0, 0, 0);
        }
        burst(level, end, color);
        if (target != null) target.hurt(caster.damageSources().playerAttack(caster), damage);
    }

    private static void burst(ServerLevel level, Vec3 at, int color) {
        level.sendParticles(Compat.fade(color, 0xFFFFFF, 1.5f), at.x, at.y, at.z, 12, 0.3, 0.3, 0.3, 0);
    }

    /**
     * The nearest living thing in range that lies within aimAngle of the look, measured to the
     * nearest height of its body, so head and feet count as well as the middle. Blocks are not
     * checked, so a wall does not shield a target.
     */
    private static LivingEntity lookedAt(ServerPlayer caster) {
        Vec3 eye = caster.getEyePosition();
        Vec3 look = caster.getLookAngle();
        // The cone test compares sideways offset with distance along the look times tan(aimAngle).
        // At 10°, a target 10 blocks ahead may be about 1.76 blocks off the line.
        double tan = Math.tan(Math.toRadians(SkillConfig.aimAngle));
        LivingEntity best = null;
        // Starting at range means nothing farther than range along the look can be chosen, even
        // though the search box is a cube.
        double bestAlong = SkillConfig.range;
        for (LivingEntity e : caster.level().getEntitiesOfClass(LivingEntity.class,
                caster.getBoundingBox().inflate(SkillConfig.range), e -> e != caster && e.isAlive())) {
            double dx = e.getX() - eye.x;
            // dy is zero whenever the eye is level with some part of the target's body.
            double dy = Math.max(e.getY(), Math.min(e.getY() + e.getBbHeight(), eye.y)) - eye.y;
            double dz = e.getZ() - eye.z;
            double along = dx * look.x + dy * look.y + dz * look.z;
            // along is the distance along the unit look vector, and off is the perpendicular
            // distance by Pythagoras; max keeps rounding from producing a tiny negative under the
            // root.
            double off = Math.sqrt(Math.max(0, dx * dx + dy * dy + dz * dz - along * along));
            // along > 0 drops anything behind the caster, and a smaller along replaces the current
            // best, so the nearest hit wins.
            if (along > 0 && along < bestAlong && off <= along * tan) {
                best = e;
                bestAlong = along;
            }
        }
        return best;
    }
}

/*
 * A static map, filled once in the class initializer, ties mob type paths to Kit records. The
 * ranged and melee helpers fill the fields each shape leaves fixed, while healers and specials are
 * written as full records. Callers reach the table only through of, which strips a namespace
 * before the lookup.
 */
package dev.torvalia.echo;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

/**
 * Echo attack kits — a mob's combat identity, looked up by mob type path.
 *
 * Three archetypes fall out of the data:
 * - RANGED: range > 0, with a cooldown, damage multiplier, particle trail and optional effect/fire.
 * - MELEE: base behaviour plus an optional on-hit effect and knockback.
 * - SPECIAL: custom behaviour hooks (healer, exploder, teleporter).
 * Unlisted types get the plain melee kit.
 */
final class EchoKits {
    private EchoKits() {}

    /**
     * In this table, witch and allay use HEALER, creeper uses EXPLODER and enderman uses
     * TELEPORTER; every other kit uses NONE.
     */
    enum Special { NONE, HEALER, EXPLODER, TELEPORTER }

    /**
     * One mob's combat kit.
     */
    record Kit(double range, int cooldown, double damageMult, ParticleOptions trail,
               Holder<MobEffect> effect, int effectTicks, int amplifier,
               int fireSeconds, Special special, boolean knockback) {
        /**
         * Derived only from range, so a HEALER kit with range above zero counts as ranged, while
         * creeper and enderman, with range 0, do not.
         */
        boolean ranged() { return range > 0; }
    }

    /**
     * The fallback kit: range 0, cooldown 20, multiplier 1.0, and no trail, effect, fire, special
     * behaviour or knockback.
     */
    private static final Kit MELEE = new Kit(0, 20, 1.0, null, null, 0, 0, 0, Special.NONE, false);

    /**
     * Keys are bare paths such as "skeleton", not "minecraft:skeleton"; a second put with the same
     * key replaces the first.
     */
    private static final Map<String, Kit> KITS = new HashMap<>();

    static {
        // === Shooters ===
        ranged("skeleton", 14.0, 30, 1.0, ParticleTypes.CRIT, null, 0, 0);
        // Arguments run range, cooldown, damage multiplier, trail, effect, effect ticks, fire
        // seconds; the last is nonzero only for blaze and ghast.
        ranged("stray", 14.0, 35, 1.0, ParticleTypes.CRIT, MobEffects.MOVEMENT_SLOWDOWN, 80, 0);
        ranged("bogged", 14.0, 35, 1.0, ParticleTypes.CRIT, MobEffects.POISON, 80, 0);
        ranged("pillager", 14.0, 40, 1.2, ParticleTypes.CRIT, null, 0, 0);
        ranged("drowned", 9.0, 40, 1.0, ParticleTypes.CRIT, null, 0, 0);
        ranged("blaze", 14.0, 30, 0.9, ParticleTypes.FLAME, null, 0, 4);
        ranged("ghast", 22.0, 60, 2.0, ParticleTypes.FLAME, null, 0, 5);
        ranged("evoker", 12.0, 50, 1.3, ParticleTypes.WITCH, null, 0, 0);
        ranged("snow_golem", 11.0, 25, 0.5, ParticleTypes.SNOWFLAKE, MobEffects.MOVEMENT_SLOWDOWN, 60, 0);
        ranged("warden", 16.0, 50, 3.0, ParticleTypes.SONIC_BOOM, null, 0, 0);
        // === Guardians ===
        ranged("guardian", 12.0, 40, 1.0, ParticleTypes.CRIT, null, 0, 0);
        ranged("elder_guardian", 14.0, 40, 1.4, ParticleTypes.CRIT, MobEffects.MOVEMENT_SLOWDOWN, 60, 0);
        ranged("shulker", 14.0, 50, 0.8, ParticleTypes.WITCH, MobEffects.LEVITATION, 40, 0);
        ranged("llama", 8.0, 40, 0.5, ParticleTypes.CRIT, null, 0, 0);            // short-range spit
        ranged("trader_llama", 8.0, 40, 0.5, ParticleTypes.CRIT, null, 0, 0);

        // === Healers ===
        KITS.put("witch", new Kit(11.0, 40, 0.8, ParticleTypes.WITCH, MobEffects.POISON, 100, 0, 0, Special.HEALER, false));
        // Built directly because the ranged helper always sets Special.NONE; the witch also
        // carries a poison effect lasting 100 ticks.
        KITS.put("allay", new Kit(6.0, 50, 0.4, ParticleTypes.HEART, null, 0, 0, 0, Special.HEALER, false));

        // === Melee: on-hit effects ===
        melee("wither_skeleton", MobEffects.WITHER, 80, false);
        // Arguments run effect, effect ticks, knockback; every melee kit keeps cooldown 20 and
        // multiplier 1.0.
        melee("husk", MobEffects.HUNGER, 100, false);
        melee("cave_spider", MobEffects.POISON, 80, false);
        melee("bee", MobEffects.POISON, 80, false);
        melee("spider", MobEffects.MOVEMENT_SLOWDOWN, 40, false);

        // === Knockers ===
        melee("zombified_piglin", null, 0, false);
        melee("vindicator", null, 0, true);
        melee("magma_cube", null, 0, true);
        melee("slime", MobEffects.MOVEMENT_SLOWDOWN, 30, true);

        // === Swarm / nuisance ===
        melee("silverfish", MobEffects.POISON, 40, false);
        melee("phantom", MobEffects.WEAKNESS, 60, false);

        // === Heavy knockers ===
        melee("iron_golem", null, 0, true);
        melee("ravager", null, 0, true);
        melee("hoglin", null, 0, true);
        melee("zoglin", null, 0, true);

        // === Specials (custom hooks) ===
        KITS.put("creeper", new Kit(0, 20, 1.0, null, null, 0, 0, 0, Special.EXPLODER, false));
        // Full records with range 0; the enderman hits 1.2 times as hard as plain melee.
        KITS.put("enderman", new Kit(0, 20, 1.2, null, null, 0, 0, 0, Special.TELEPORTER, false));
    }

    /**
     * Fixes amplifier at 0, special at NONE and knockback at false; the final argument becomes
     * fireSeconds.
     */
    private static void ranged(String id, double range, int cooldown, double dmgMult, ParticleOptions trail,
                               Holder<MobEffect> effect, int effectTicks, int fire) {
        KITS.put(id, new Kit(range, cooldown, dmgMult, trail, effect, effectTicks, 0, fire, Special.NONE, false));
    }

    /**
     * Fixes range 0, cooldown 20, multiplier 1.0, no trail, amplifier 0, no fire and special NONE.
     */
    private static void melee(String id, Holder<MobEffect> effect, int effectTicks, boolean knockback) {
        KITS.put(id, new Kit(0, 20, 1.0, null, effect, effectTicks, 0, 0, Special.NONE, knockback));
    }

    static Kit of(String typeId) {
        // Splits at the first colon: "minecraft:blaze" gives "blaze", an id with no colon is used
        // as is, and an unlisted path such as "cow" gets MELEE.
        String path = typeId.contains(":") ? typeId.substring(typeId.indexOf(':') + 1) : typeId;
        return KITS.getOrDefault(path, MELEE);
    }
}

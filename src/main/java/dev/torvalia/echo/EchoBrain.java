/*
 * Server logic run each tick for one echo, driven by EchoManager's record of its owner and slot
 * and by the order mode in force. tick picks a target, either the hurt owner for a healer or a
 * commanded or nearby monster, and fights it; otherwise it holds, guides or follows according to
 * the mode. guideSignal sets the guide target and flag, which later ticks walk toward through
 * guide.
 */
package dev.torvalia.echo;

import dev.torvalia.compat.Compat;
import dev.torvalia.dungeon.DungeonRegistries;
import dev.torvalia.dungeon.DungeonStore;
import dev.torvalia.grave.GraveHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;

/** Drives an echo on the server: following, fighting and guiding. */
final class EchoBrain {
    private EchoBrain() {}

    static void tick(EchoEntity echo, ServerLevel level) {
        EchoManager.Info info = EchoManager.info(echo);
        // An echo with no record, or whose owner is not online, does nothing this tick.
        ServerPlayer owner = info == null ? null : level.getServer().getPlayerList().getPlayer(info.owner);
        // A ridden echo goes where its rider steers it.
        if (owner == null || echo.isVehicle()) return;
        // The cooldown counts down on every tick, even while the echo is idle, so fight only has
        // to check it for zero.
        if (echo.attackCooldown > 0) echo.attackCooldown--;
        // The mode indexes EchoManager.ORDERS: 0 follow, 1 hold, 2 fight, 3 guide.
        int mode = EchoManager.effectiveMode(owner, echo.getUUID(), info.slot);
        EchoKits.Kit kit = EchoKits.of(echo.mobType());
        // A healer tends its hurt owner before anything else.
        LivingEntity t = kit.special() == EchoKits.Special.HEALER && owner.level() == level
                && owner.getHealth() < owner.getMaxHealth() ? owner : target(echo, owner, level, mode);
        // Priority runs target, then hold, then a running guide. Follow covers mode 0, and also a
        // guide-mode echo whose guide is not running.
        if (t != null) fight(echo, t, kit, owner, level);
        else if (mode == 1) echo.getNavigation().stop();
        else if (mode == 3 && echo.guideGo) guide(echo, owner);
        else follow(echo, owner, level);
    }

    /** The commanded target while the command lasts, else in fight mode the monster nearest the echo. */
    private static LivingEntity target(EchoEntity echo, ServerPlayer owner, ServerLevel level, int mode) {
        boolean commanded = level.getGameTime() < echo.commandUntil;
        LivingEntity best = null;
        // The search box surrounds the owner, not the echo. Outside fight mode only the commanded
        // entity passes the filter.
        for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class,
                owner.getBoundingBox().inflate(EchoConfig.fightRadius), e -> e.isAlive()
                        && (mode == 2 && e instanceof Monster || commanded && e.getUUID().equals(echo.commandTarget)))) {
            // A commanded target wins at once over nearer monsters. If it has left the box, a
            // fight-mode echo falls back to the nearest monster.
            if (commanded && e.getUUID().equals(echo.commandTarget)) return e;
            if (best == null || e.distanceToSqr(echo) < best.distanceToSqr(echo)) best = e;
        }
        return best;
    }

    private static void fight(EchoEntity echo, LivingEntity t, EchoKits.Kit kit, ServerPlayer owner,
            ServerLevel level) {
        double d = Math.sqrt(echo.distanceToSqr(t));
        // Melee reach is the two widths plus half a block, for example 0.6 + 0.6 + 0.5 = 1.7 for
        // two mobs the width of a player.
        double reach = kit.ranged() ? kit.range() : echo.getBbWidth() + t.getBbWidth() + 0.5;
        // A shooter stands still in range; a melee echo keeps closing in.
        if (d > reach || !kit.ranged()) echo.getNavigation().moveTo(t, 1.2);
        else echo.getNavigation().stop();
        boolean blink = kit.special() == EchoKits.Special.TELEPORTER;
        // A teleporter may strike from any distance because it blinks in first; every other kit
        // waits until the target is within reach.
        if (echo.attackCooldown > 0 || d > reach && !blink) return;
        Vec3 look = t.getLookAngle();
        // The teleporter blinks to just behind its target.
        if (blink) echo.moveTo(t.getX() - look.x * 1.5, t.getY(), t.getZ() - look.z * 1.5, t.getYRot(), 0);
        echo.attackCooldown = kit.cooldown();
        // Seven particles sit at eighths of the line between the two eyes, leaving out both ends;
        // a kit with no trail skips the loop.
        for (int i = 1; kit.trail() != null && i < 8; i++) {
            Vec3 at = echo.getEyePosition().lerp(t.getEyePosition(), i / 8.0);
            level.sendParticles(kit.trail(), at.x, at.y, at.z, 1, 0, 0, 0, 0);
        }
        // When a healer tends its owner, heal hit points are added and no damage is dealt.
        if (t == owner) {
            owner.setHealth(owner.getHealth() + (float) EchoConfig.heal);
        } else if (kit.special() == EchoKits.Special.EXPLODER) {
            for (LivingEntity e : level.getEntitiesOfClass(LivingEntity.class,
                    t.getBoundingBox().inflate(EchoConfig.blastRadius), e -> e != owner && !(e instanceof EchoEntity))) {
                hit(echo, e, kit);
            }
        } else {
            hit(echo, t, kit);
        }
    }

    private static void hit(EchoEntity echo, LivingEntity t, EchoKits.Kit kit) {
        // Example: base damage 4, a kit multiplier of 1.5 and an echo multiplier of 1 give 6
        // damage.
        float damage = (float) (echo.attackDamage() * kit.damageMult() * echo.damageMultiplier(t));
        // hurt returns false when the hit does not land, and then neither the effect nor fire is
        // applied.
        if (!t.hurt(echo.damageSources().mobAttack(echo), damage)) return;
        if (kit.effect() != null) t.addEffect(new MobEffectInstance(kit.effect(), kit.effectTicks(), kit.amplifier()));
        if (kit.fireSeconds() > 0) t.igniteForSeconds(kit.fireSeconds());
    }

    private static void follow(EchoEntity echo, ServerPlayer owner, ServerLevel level) {
        // An owner in another level gives a distance of 1e9, which exceeds catchUp, so the echo is
        // moved across to the owner's level.
        double d = owner.level() == level ? Math.sqrt(echo.distanceToSqr(owner)) : 1e9;
        // Two seconds against a wall count as stuck.
        echo.stuckStrikes = echo.horizontalCollision ? echo.stuckStrikes + 1 : 0;
        // Beyond catchUp, or when stuck, the echo is placed at the owner's position; between
        // followGap and catchUp it paths toward the owner, and inside followGap it stands still.
        if (d > EchoConfig.catchUp || echo.stuckStrikes > 40) {
            Compat.moveKeepingRotation(echo, owner.serverLevel(), owner.position());
        } else if (d > EchoConfig.followGap) {
            echo.getNavigation().moveTo(owner.getX(), owner.getY() + (echo.isFlier() ? 1.5 : 0), owner.getZ(), 1.0);
        } else {
            echo.getNavigation().stop();
        }
    }

    private static void guide(EchoEntity echo, ServerPlayer owner) {
        BlockPos g = echo.guideTarget;
        // Compared squared to avoid a square root: with guideWait 8, the echo waits once its owner
        // is more than 8 blocks away, which is 64 squared.
        boolean lagging = echo.distanceToSqr(owner) > EchoConfig.guideWait * EchoConfig.guideWait;
        // Arrival counts only horizontal distance, within 3 blocks of the target block's centre,
        // so a height difference cannot keep the guide from ending.
        if (Math.hypot(g.getX() + 0.5 - echo.getX(), g.getZ() + 0.5 - echo.getZ()) < 3) {
            echo.guideGo = false;
            say(echo, owner, "Here it is.");
        } else if (!lagging) {
            echo.getNavigation().moveTo(g.getX() + 0.5, g.getY(), g.getZ() + 0.5, 1.0);
        }
        // Stopping covers both waiting for a lagging owner and arrival; after arrival the echo
        // stays put until the owner signals again.
        if (lagging || !echo.guideGo) echo.getNavigation().stop();
    }

    /** The owner's signal to a guiding echo: start, or go on to the next stretch. */
    static void guideSignal(EchoEntity echo, ServerPlayer owner, ServerLevel level) {
        boolean dungeon = GraveHandler.isDungeon(level);
        BlockPos at = echo.blockPosition(), best = null;
        // Outside a dungeon r is -1, so the scan loops never run and only stored gates count. With
        // exitScan 24, the dungeon scan covers 49 by 49 columns over 9 layers around the echo.
        int r = dungeon ? EchoConfig.exitScan : -1;
        // In a dungeon the way out is the floor's exit; elsewhere it is the nearest open gate.
        for (int x = -r; x <= r; x++) {
            for (int z = -r; z <= r; z++) {
                for (int y = -4; y <= 4; y++) {
                    BlockPos q = at.offset(x, y, z);
                    if (level.getBlockState(q).is(DungeonRegistries.GATE_EXIT.get())
                            && (best == null || at.distSqr(q) < at.distSqr(best))) best = q;
                }
            }
        }
        // The store's gate list is skipped in a dungeon; elsewhere, cleared gates and gates in
        // other dimensions are left out.
        for (DungeonStore.GateRef g : DungeonStore.get(level.getServer()).gates) {
            if (!dungeon && !g.cleared && g.dim.equals(level.dimension())
                    && (best == null || at.distSqr(g.pos) < at.distSqr(best))) best = g.pos;
        }
        echo.guideTarget = best;
        echo.guideGo = best != null;
        say(echo, owner, best == null ? "I know of no open gate." : "Follow me to the " + (dungeon ? "way out" : "gate")
                + " at " + best.toShortString() + ", " + (int) Math.sqrt(at.distSqr(best)) + " blocks away.");
    }

    private static void say(EchoEntity echo, ServerPlayer owner, String text) {
        owner.sendSystemMessage(Component.literal("Echo: " + echo.mobName() + ": " + text));
    }
}

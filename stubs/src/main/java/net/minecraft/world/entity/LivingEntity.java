// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;

import dev.architectury.event.events.common.EntityEvent;
import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new HashMap<>();
    private float health, speed;
    protected boolean jumping;
    private int noJumpDelay;
    public float xxa, yya, zza;
    public float yBodyRot, yBodyRotO, yHeadRot, yHeadRotO;
    public int hurtTime, deathTime;
    public boolean swinging;
    public int swingTime;
    public InteractionHand swingingArm;
    public float attackAnim, oAttackAnim;
    public final WalkAnimationState walkAnimation = new WalkAnimationState();
    private ItemStack useItem = ItemStack.EMPTY;
    /** Public here (protected in the game), so the client's copy of a player can hand a changed draw back. */
    public int useItemRemaining;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type).createInstances();
        health = getMaxHealth();
        refreshDimensions();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.SCALE).add(Attributes.STEP_HEIGHT).add(Attributes.JUMP_STRENGTH)
                .add(Attributes.SAFE_FALL_DISTANCE);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.get(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance i = attributes.get(attribute);
        return i != null ? i.getValue() : attribute.value().getDefaultValue();
    }

    @Override
    public float getScale() { return attributes == null ? 1.0F : (float) getAttributeValue(Attributes.SCALE); }
    @Override
    public float maxUpStep() { return (float) getAttributeValue(Attributes.STEP_HEIGHT); }
    public void setSpeed(float speed) { this.speed = speed; }
    public void setJumping(boolean jumping) { this.jumping = jumping; }
    public float getHealth() { return health; }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void setHealth(float v) { health = Math.max(0, Math.min(getMaxHealth(), v)); }
    @Override
    public boolean isAlive() { return !isRemoved() && health > 0; }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        boolean kill = "genericKill".equals(source.getMsgId());
        if (health <= 0 || isRemoved() || (!kill && (isInvulnerable() || invulnerableTime > 10))) return false;
        if (EntityEvent.LIVING_HURT.invoker().hurt(this, source, amount).isFalse()) return false;
        invulnerableTime = 20;
        hurtTime = 10;
        setHealth(health - amount);
        if (health <= 0) die(source);
        return true;
    }

    @Override
    public void kill() { hurt(damageSources().genericKill(), Float.MAX_VALUE); }

    /**
     * A non-player is discarded at once in this stub, so deathTime only climbs for players;
     * Minecraft keeps the body for 20 ticks of death animation before removing it.
     */
    public void die(DamageSource source) {
        EntityEvent.LIVING_DEATH.invoker().die(this, source);
        releaseUsingItem();
        if (!(this instanceof Player)) discard();
    }

    /**
     * A new effect always replaces any running one and is always accepted here; Minecraft merges
     * it with a running effect of the same kind and can refuse it.
     */
    public boolean addEffect(MobEffectInstance effect) {
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public void removeAllEffects() { effects.clear(); }
    public boolean isInvisible() { return hasEffect(MobEffects.INVISIBILITY); }

    @Override
    public void tick() {
        super.tick();
        if (isRemoved()) return;
        yBodyRotO = yBodyRot;
        yHeadRotO = yHeadRot;
        oAttackAnim = attackAnim;
        if (hurtTime > 0) hurtTime--;
        if (swinging && ++swingTime >= 6) {
            swinging = false;
            swingTime = 0;
        }
        attackAnim = swingTime / 6.0F;
        effects.values().removeIf(e -> !e.tick());
        if (!useItem.isEmpty() && getItemInHand(InteractionHand.MAIN_HAND) != useItem) releaseUsingItem();
        if (isUsingItem()) useItemRemaining--;
        if (health <= 0) {
            deathTime++;
            return;
        }
        aiStep();
        yBodyRot = getYRot();
        yHeadRot = getYRot();
    }

    public void aiStep() {
        if (noJumpDelay > 0) noJumpDelay--;
        serverAiStep();
        if (jumping && onGround() && noJumpDelay == 0) {
            Vec3 v = getDeltaMovement();
            setDeltaMovement(v.x, getAttributeValue(Attributes.JUMP_STRENGTH), v.z);
            noJumpDelay = 10;
        }
        if (!isPassenger()) travel(new Vec3(xxa, yya, zza));
    }

    protected void serverAiStep() {}

    public void travel(Vec3 input) {
        boolean ground = onGround();
        float friction = ground ? 0.546F : 0.91F;
        double accel = ground || isNoGravity() ? speed : 0.02;
        double len = input.x * input.x + input.y * input.y + input.z * input.z;
        if (len > 1.0E-7) {
            double scale = accel / Math.max(1.0, Math.sqrt(len));
            double yaw = Math.toRadians(getYRot());
            double sin = Math.sin(yaw), cos = Math.cos(yaw);
            double ix = input.x * scale, iz = input.z * scale;
            Vec3 v = getDeltaMovement();
            setDeltaMovement(v.x + ix * cos - iz * sin, v.y + input.y * scale, v.z + iz * cos + ix * sin);
        }
        move(MoverType.SELF, getDeltaMovement());
        Vec3 v = getDeltaMovement();
        double dy = isNoGravity() ? v.y * 0.91 : (v.y - 0.08) * 0.98;
        setDeltaMovement(v.x * friction, dy, v.z * friction);
        calculateEntityAnimation(isNoGravity());
    }

    public void calculateEntityAnimation(boolean includeHeight) {
        double dx = getX() - xo, dy = includeHeight ? getY() - yo : 0, dz = getZ() - zo;
        walkAnimation.update((float) Math.min(Math.sqrt(dx * dx + dy * dy + dz * dz) * 4.0, 1.0), 0.4F);
    }

    public void swing(InteractionHand hand, boolean broadcast) {
        swinging = true;
        swingTime = 0;
        swingingArm = hand;
    }

    /**
     * Always empty in this stub, unlike Minecraft, which returns the stack held in that hand, so
     * startUsingItem does nothing unless a subclass overrides this.
     */
    public ItemStack getItemInHand(InteractionHand hand) { return ItemStack.EMPTY; }

    /** The host's items finish nothing, so every use may last as long as a bow's draw. */
    private static final int USE_TICKS = 72000;

    public void startUsingItem(InteractionHand hand) {
        if (getItemInHand(hand).isEmpty() || isUsingItem()) return;
        useItem = getItemInHand(hand);
        useItemRemaining = USE_TICKS;
    }

    public int getTicksUsingItem() { return isUsingItem() ? USE_TICKS - useItemRemaining : 0; }

    public void releaseUsingItem() { useItem = ItemStack.EMPTY; }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
}

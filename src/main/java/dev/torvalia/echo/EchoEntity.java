package dev.torvalia.echo;

import java.util.UUID;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * An Echo: an owner-bound double of a mob. It copies the prototype mob's health, attack,
 * speed and size, and is driven by {@link EchoBrain} on the server.
 *
 * The body is rendered as the actual mob type (see EchoRenderer).
 */
public class EchoEntity extends PathfinderMob {

    /** Synced: whether this echo flies. */
    private static final EntityDataAccessor<Boolean> FLIER =
            SynchedEntityData.defineId(EchoEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Synced so the client HUD can mark the selected echo; the server sets it through setSelected.
     */
    private static final EntityDataAccessor<Boolean> SELECTED =
            SynchedEntityData.defineId(EchoEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Kept as the owner's UUID string, so the client HUD and mobInteract compare it with the
     * player's UUID in string form.
     */
    private static final EntityDataAccessor<String> OWNER_ID =
            SynchedEntityData.defineId(EchoEntity.class, EntityDataSerializers.STRING);

    /**
     * Synced so the client renderer knows which mob body to draw; the zombie default matches the
     * renderer's fallback type.
     */
    private static final EntityDataAccessor<String> MOB_TYPE =
            SynchedEntityData.defineId(EchoEntity.class, EntityDataSerializers.STRING);

    /**
     * Divisor for the size scale in configure and EchoRenderer: a prototype 0.9 tall gives
     * 0.9 / 1.95 ≈ 0.46.
     */
    static final double BASE_HEIGHT = 1.95; // ~ one player

    /** Mob type paths whose echoes become fliers. */
    private static final java.util.Set<String> FLIERS = java.util.Set.of(
            "phantom", "bat", "blaze", "ghast", "vex", "allay", "bee", "parrot", "breeze", "happy_ghast");

    /**
     * Starts at the baseline attribute's 3.0; configure overwrites it with the prototype's damage.
     */
    private double attackDamage = 3.0;

    int attackCooldown;

    /** Brain state (server) — see {@link EchoBrain}. Cooldowns tick as plain counters. */
    int abilityCooldown;
    /** Countdown to the next pathfinder query. */
    int repath;
    /** Countdown to the next wander-target search. */
    int wanderCooldown;
    net.minecraft.core.BlockPos seekFound;
    boolean guideWarned;
    boolean guideGo;
    boolean seekFinder;
    boolean guideReady;
    boolean guideArrived;
    net.minecraft.core.BlockPos guideTarget;
    net.minecraft.world.phys.Vec3 exploreTarget;
    int exploreRound;
    /** Stall watchdog state (see EchoBrain). */
    int stuckChecks;
    int stuckStrikes;
    double lastX, lastZ;

    /** Timed empower: multiplies outgoing attack damage until this game time. */
    long empowerUntil;
    /**
     * A multiplier of 1.0 keeps damageMultiplier neutral when no empower has been applied.
     */
    double empowerMult = 1.0;

    /** Timed command: a 1.5× damage bonus against one target only, stacking on empower. */
    long commandUntil;
    java.util.UUID commandTarget;

    long linkUntil;
    double linkFraction;

    /**
     * Outgoing-damage multiplier at this instant: empower (any target) times command (its target only).
     */
    double damageMultiplier(net.minecraft.world.entity.LivingEntity target) {
        // Both windows end when game time reaches the stored value, because the comparison is
        // strict.
        var now = level().getGameTime();
        double m = now < empowerUntil ? empowerMult : 1.0;
        // Target must be non-null. Worked example: empower 2.0 plus command on this target gives
        // 2.0 × 1.5 = 3.0; any other target gets 2.0.
        if (now < commandUntil && target.getUUID().equals(commandTarget)) m *= 1.5;
        return m;
    }

    /** Invulnerable until this game time. */
    long invulnUntil;
    /** Temporary echo: game time it lasts until. */
    long tempUntil;

    public EchoEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Baseline attribute table; configure() overlays the prototype mob's values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        // configure writes SCALE and the other values through set(), which drops any attribute
        // missing from this table.
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 20.0)
                .add(Attributes.MOVEMENT_SPEED, 0.28)
                .add(Attributes.ATTACK_DAMAGE, 3.0)
                .add(Attributes.FLYING_SPEED, 0.6)
                // climbs 1-block edges without jumping
                .add(Attributes.STEP_HEIGHT, 1.0)
                .add(Attributes.FOLLOW_RANGE, 64.0);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        super.defineSynchedData(builder);
        builder.define(MOB_TYPE, "minecraft:zombie");
        builder.define(FLIER, false);
        builder.define(OWNER_ID, "");
        builder.define(SELECTED, false);
    }

    public String ownerId() {
        return entityData.get(OWNER_ID);
    }

    /**
     * The id must be non-null, since it is turned into a string for the synced field.
     */
    void setOwnerId(UUID id) {
        entityData.set(OWNER_ID, id.toString());
    }

    public boolean isSelected() {
        return entityData.get(SELECTED);
    }

    void setSelected(boolean selected) {
        entityData.set(SELECTED, selected);
    }

    public String mobType() {
        return entityData.get(MOB_TYPE);
    }

    /** Make this echo the given mob: type, HP, attack, speed and size copied from the prototype. */
    public void configure(String typeId, LivingEntity proto, double healthMult, double damageMult) {
        // Order matters: MAX_HEALTH is set before setHealth at the end, so the echo starts at full
        // health. Example: prototype max 20 with healthMult 1.5 gives 30.
        entityData.set(MOB_TYPE, typeId);
        set(Attributes.MAX_HEALTH, proto.getMaxHealth() * healthMult);

        // Damage below 1 is raised to 1 before scaling, e.g. 0.5 × damageMult 2 gives 2.0. A
        // prototype without the attribute uses 3.0 × damageMult.
        AttributeInstance dmg = proto.getAttribute(Attributes.ATTACK_DAMAGE);
        attackDamage = (dmg != null ? Math.max(1.0, dmg.getValue()) : 3.0) * damageMult;
        set(Attributes.ATTACK_DAMAGE, attackDamage);

        // Ground speed: the mob's own speed, clamped into 0.20–0.38.
        double speed = proto.getAttributeValue(Attributes.MOVEMENT_SPEED);
        set(Attributes.MOVEMENT_SPEED, Math.max(0.20, Math.min(0.38, speed)));

        // Scale: the mob's height relative to a player, clamped to 0.25–8x; fliers get a 0.6 floor.
        String typePath = typeId.contains(":") ? typeId.substring(typeId.indexOf(':') + 1) : typeId;
        boolean flies = FLIERS.contains(typePath);
        // A prototype 0.3 tall gives 0.154, raised to 0.25; one 0.9 tall gives 0.46, raised to 0.6
        // if it flies.
        double scale = Math.max(0.25, Math.min(8.0, proto.getBbHeight() / BASE_HEIGHT));
        if (flies) scale = Math.max(scale, 0.6);
        set(Attributes.SCALE, scale);
        // Must follow the SCALE change so the bounding box matches the new size.
        refreshDimensions();
        setHealth(getMaxHealth());

        // FLIER is only ever set true, so a flier never turns back into a walker. Configuring
        // again replaces its move control and navigation with fresh ones.
        if (flies) makeFlier();
    }

    private void set(net.minecraft.core.Holder<net.minecraft.world.entity.ai.attributes.Attribute> a, double v) {
        // An attribute not registered on this entity is skipped silently.
        AttributeInstance inst = getAttribute(a);
        if (inst != null) inst.setBaseValue(v);
    }

    @Override
    protected void registerGoals() {
        // No combat AI — the echo is driven explicitly by EchoBrain.
        goalSelector.addGoal(0, new net.minecraft.world.entity.ai.goal.FloatGoal(this)); // swim up out of water
        // Let the pathfinder route through doors and open them on contact.
        if (getNavigation() instanceof net.minecraft.world.entity.ai.navigation.GroundPathNavigation ground) {
            // Door opening is only set up for ground navigation; makeFlier turns it off for flier
            // navigation.
            ground.setCanOpenDoors(true);
            ground.setCanFloat(true); // path through water, not around it
            goalSelector.addGoal(1, new net.minecraft.world.entity.ai.goal.OpenDoorGoal(this, true));
        }
    }

    /** Switch to flying: no gravity, flying move control and navigation. */
    private void makeFlier() {
        // Without gravity the flier hovers instead of falling when it has no move target.
        setNoGravity(true);
        entityData.set(FLIER, true);
        moveControl = new net.minecraft.world.entity.ai.control.FlyingMoveControl(this, 20, true);
        net.minecraft.world.entity.ai.navigation.FlyingPathNavigation nav =
                new net.minecraft.world.entity.ai.navigation.FlyingPathNavigation(this, level());
        nav.setCanOpenDoors(false);
        nav.setCanFloat(true);
        navigation = nav;
    }

    /** An echo is never a corpse. */
    public boolean isCorpse() {
        return false;
    }

    public boolean isFlier() {
        return entityData.get(FLIER);
    }

    /** The player riding this echo, or null. */
    @Override
    public net.minecraft.world.entity.LivingEntity getControllingPassenger() {
        // Only a player steers; any other passenger gives no controller.
        return getFirstPassenger() instanceof net.minecraft.world.entity.player.Player p ? p : null;
    }

    /**
     * Owner right-click (main hand, not sneaking): sends a guide signal in mode 3,
     * otherwise mounts a flying echo.
     */
    @Override
    protected net.minecraft.world.InteractionResult mobInteract(net.minecraft.world.entity.player.Player player,
                                                                net.minecraft.world.InteractionHand hand) {
        if (hand == net.minecraft.world.InteractionHand.MAIN_HAND && player.getUUID().toString().equals(ownerId())) {
            // Sneaking, or a flier that already carries a rider, falls through to the default
            // handling, so a mounted echo is neither guided nor re-mounted.
            if (isCorpse() || isVehicle() || player.isShiftKeyDown()) return super.mobInteract(player, hand);
            // The client answers SUCCESS before the mode is known; the server makes the actual
            // decision.
            if (level().isClientSide()) return net.minecraft.world.InteractionResult.SUCCESS;
            var info = dev.torvalia.echo.EchoManager.info(this);
            if (info != null && info.owner.equals(player.getUUID()) && player instanceof net.minecraft.server.level.ServerPlayer sp
                    && level() instanceof net.minecraft.server.level.ServerLevel sl) {
                // Guide mode takes priority over mounting, even for fliers.
                if (dev.torvalia.echo.EchoManager.effectiveMode(sp, getUUID(), info.slot) == 3) {
                    dev.torvalia.echo.EchoBrain.guideSignal(this, sp, sl);
                    return net.minecraft.world.InteractionResult.SUCCESS;
                }
                if (isFlier()) {
                    player.startRiding(this);
                    return net.minecraft.world.InteractionResult.SUCCESS;
                }
            }
        }
        return super.mobInteract(player, hand);
    }

    /** Ridden flight: moves along the rider's look direction and strafe input. */
    @Override
    public void travel(net.minecraft.world.phys.Vec3 input) {
        if (isFlier() && getControllingPassenger() instanceof net.minecraft.world.entity.player.Player rider) {
            // The echo copies the rider's heading every tick. Setting yRotO to the same value
            // keeps the turn from interpolating, and pitch is halved.
            setYRot(rider.getYRot());
            yRotO = getYRot();
            setXRot(rider.getXRot() * 0.5F);
            setRot(getYRot(), getXRot());
            yBodyRot = getYRot();
            yHeadRot = getYRot();
            // forward along the rider's look, sideways along the rider's yaw
            net.minecraft.world.phys.Vec3 look = rider.getLookAngle();
            double yaw = Math.toRadians(rider.getYRot());
            // At yaw 0 the rider faces +Z and this vector is +X, the rider's left, matching
            // positive xxa. The look vector carries pitch, so looking up climbs.
            net.minecraft.world.phys.Vec3 left = new net.minecraft.world.phys.Vec3(Math.cos(yaw), 0, Math.sin(yaw));
            net.minecraft.world.phys.Vec3 wanted = look.scale(rider.zza).add(left.scale(rider.xxa));
            // Eases 20% of the way toward 0.6 × input each tick. From rest with full forward
            // input, speed goes 0.12, 0.22, 0.29 and so on toward 0.6.
            net.minecraft.world.phys.Vec3 motion = getDeltaMovement().lerp(wanted.scale(0.6), 0.2);
            setDeltaMovement(motion);
            // Moves directly and returns, so super.travel's gravity and friction do not apply
            // while ridden.
            move(net.minecraft.world.entity.MoverType.SELF, motion);
            calculateEntityAnimation(false);
            return;
        }
        super.travel(input);
    }

    public double attackDamage() {
        return attackDamage;
    }

    /** Display name: custom name minus the "Echo: " prefix, or the mob type id. */
    public String mobName() {
        net.minecraft.network.chat.Component name = getCustomName();
        String s = name == null ? mobType() : name.getString();
        // "Echo: " is 6 characters; EchoHud shows this name.
        return s.startsWith("Echo: ") ? s.substring(6) : s;
    }

    @Override
    protected void customServerAiStep() {
        // customServerAiStep runs only on the server, so the cast holds.
        net.minecraft.server.level.ServerLevel level = (net.minecraft.server.level.ServerLevel) level();
        super.customServerAiStep();
        // EchoBrain runs after the vanilla step, so what it sets this tick is not overridden by
        // the goals.
        dev.torvalia.echo.EchoBrain.tick(this, level);
    }

    /** Echoes are never written to disk. */
    @Override
    public boolean shouldBeSaved() {
        // An echo in a chunk that unloads is lost rather than restored.
        return false;
    }

    /** Never despawns by distance. */
    @Override
    public boolean removeWhenFarAway(double distanceToClosestPlayer) {
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        // After a short grace period, discard any echo EchoManager no longer tracks.
        if (!level().isClientSide() && tickCount > 10 && !isCorpse()) {
            if (!dev.torvalia.echo.EchoManager.isEcho(this)) {
                discard();
            }
        }
    }
}

// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Keeps Minecraft's method names but models only position and rotation, motion against full-cube
 * blocks, riding, fire ticks and saving to a few string tags.
 */
public abstract class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData entityData;
    private double x, y, z;
    public double xo, yo, zo;
    private float yRot, xRot;
    public float yRotO, xRotO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb;
    private boolean onGround, noGravity, removed, invulnerable, sprinting, shiftKeyDown;
    public boolean horizontalCollision;
    /** Asks for the motion to be sent to the client; the host's client takes it every tick anyway. */
    public boolean hurtMarked;
    public int tickCount, invulnerableTime;
    private int fireTicks;
    private Component customName;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private final Set<String> tags = new HashSet<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder();
        defineSynchedData(builder);
        entityData = builder.build();
        setPos(0, 0, 0);
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public int getId() { return id; }
    public Set<String> getTags() { return tags; }
    public boolean addTag(String tag) { return tags.add(tag); }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public DamageSources damageSources() { return DAMAGE_SOURCES; }

    public void tick() {
        xo = x; yo = y; zo = z;
        yRotO = yRot; xRotO = xRot;
        tickCount++;
        if (invulnerableTime > 0) invulnerableTime--;
        if (vehicle != null) {
            if (vehicle.isRemoved()) stopRiding();
            else setPos(vehicle.x, vehicle.y + vehicle.getBbHeight(), vehicle.z);
        }
        if (y < level.getMinBuildHeight() - 64) kill();
        // Burning hurts once a second.
        if (fireTicks > 0 && --fireTicks % 20 == 0) hurt(new DamageSource("onFire", null), 1.0F);
        for (BlockPos p : blocksIn(bb.minX, bb.minY, bb.minZ, bb.maxX, bb.maxY, bb.maxZ)) {
            level.getBlockState(p).entityInside(level, p, this);
        }
    }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public int getBlockX() { return floor(x); }
    public int getBlockZ() { return floor(z); }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 getEyePosition() { return new Vec3(x, y + getBbHeight() * 0.85, z); }
    public BlockPos blockPosition() { return new BlockPos(floor(x), floor(y), floor(z)); }
    public AABB getBoundingBox() { return bb; }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        double w = getBbWidth() / 2;
        bb = new AABB(x - w, y, z - w, x + w, y + getBbHeight(), z + w);
    }

    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        xo = x; yo = y; zo = z;
        setYRot(yaw);
        setXRot(pitch);
        yRotO = yaw; xRotO = pitch;
    }

    public boolean teleportTo(ServerLevel dest, double x, double y, double z, Set<RelativeMovement> relative,
            float yaw, float pitch) {
        float newYaw = relative.contains(RelativeMovement.Y_ROT) ? yRot + yaw : yaw;
        float newPitch = relative.contains(RelativeMovement.X_ROT) ? xRot + pitch : pitch;
        stopRiding();
        if (dest != level) {
            level.removeEntity(this);
            setLevel(dest);
            moveTo(x, y, z, newYaw, newPitch);
            dest.addFreshEntity(this);
        } else {
            moveTo(x, y, z, newYaw, newPitch);
        }
        deltaMovement = Vec3.ZERO;
        return true;
    }

    public float getYRot() { return yRot; }
    public void setYRot(float v) { yRot = v; }
    public float getXRot() { return xRot; }
    public void setXRot(float v) { xRot = Math.max(-90, Math.min(90, v)); }

    protected void setRot(float yaw, float pitch) {
        setYRot(yaw % 360);
        setXRot(pitch % 360);
    }

    /** Unit vector of the look: yaw 0 faces +Z, pitch 90 faces down. */
    public Vec3 getLookAngle() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Direction getDirection() {
        Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byQuarter[floor(yRot / 90.0 + 0.5) & 3];
    }

    public double distanceToSqr(Entity e) {
        double dx = x - e.x, dy = y - e.y, dz = z - e.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getScale() { return 1.0F; }
    public float getBbWidth() { return type.width * getScale(); }
    public float getBbHeight() { return type.height * getScale(); }
    public void refreshDimensions() { setPos(x, y, z); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }
    public boolean onGround() { return onGround; }
    public void setOnGround(boolean v) { onGround = v; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean v) { noGravity = v; }

    /**
     * Every motion-blocking block collides as a full cube here. Entities, the world border and the
     * MoverType are ignored, and no fall distance builds up, where Minecraft uses each block's
     * collision shape.
     */
    public void move(MoverType type, Vec3 d) {
        double dy = clip(bb, 1, d.y);
        AABB box = bb.move(0, dy, 0);
        double dx = clip(box, 0, d.x);
        box = box.move(dx, 0, 0);
        double dz = clip(box, 2, d.z);
        box = box.move(0, 0, dz);
        boolean grounded = d.y < 0 && dy != d.y, stepped = false;
        if ((dx != d.x || dz != d.z) && (onGround || grounded) && maxUpStep() > 0) {
            AABB up = bb.move(0, clip(bb, 1, maxUpStep()), 0);
            double sx = clip(up, 0, d.x);
            up = up.move(sx, 0, 0);
            double sz = clip(up, 2, d.z);
            up = up.move(0, 0, sz);
            if (sx * sx + sz * sz > dx * dx + dz * dz) {
                box = up.move(0, clip(up, 1, bb.minY - up.minY), 0);
                dx = sx;
                dz = sz;
                stepped = true;
            }
        }
        horizontalCollision = dx != d.x || dz != d.z;
        onGround = grounded || stepped;
        setPos((box.minX + box.maxX) / 2, box.minY, (box.minZ + box.maxZ) / 2);
        deltaMovement = new Vec3(dx != d.x ? 0 : deltaMovement.x, dy != d.y ? 0 : deltaMovement.y,
                dz != d.z ? 0 : deltaMovement.z);
    }

    public float maxUpStep() { return 0.0F; }

    /** How far {@code box} can go along an axis (0 x, 1 y, 2 z) before a solid block stops it. */
    private double clip(AABB box, int axis, double d) {
        if (d == 0) return 0;
        double[] min = {box.minX, box.minY, box.minZ}, max = {box.maxX, box.maxY, box.maxZ};
        double lo = min[axis], hi = max[axis];
        if (d > 0) max[axis] += d; else min[axis] += d;
        for (BlockPos p : blocksIn(min[0], min[1], min[2], max[0], max[1], max[2])) {
            if (!level.getBlockState(p).blocksMotion()) continue;
            int b = axis == 0 ? p.getX() : axis == 1 ? p.getY() : p.getZ();
            if (d > 0 && b >= hi - 1e-7) d = Math.min(d, b - hi);
            else if (d < 0 && b + 1 <= lo + 1e-7) d = Math.max(d, b + 1 - lo);
        }
        return d;
    }

    private static List<BlockPos> blocksIn(double x0, double y0, double z0, double x1, double y1, double z1) {
        List<BlockPos> out = new ArrayList<>();
        for (int x = floor(x0); x <= floor(x1 - 1e-7); x++)
            for (int y = floor(y0); y <= floor(y1 - 1e-7); y++)
                for (int z = floor(z0); z <= floor(z1 - 1e-7); z++) out.add(new BlockPos(x, y, z));
        return out;
    }

    private static int floor(double v) { return (int) Math.floor(v); }

    /**
     * There is no canRide or passenger-limit check here, and riding one's own passenger is not
     * refused, unlike Minecraft.
     */
    public boolean startRiding(Entity vehicle) {
        if (vehicle == this || vehicle == this.vehicle) return false;
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        setPos(vehicle.x, vehicle.y + vehicle.getBbHeight(), vehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    public boolean isPassenger() { return vehicle != null; }
    public boolean isVehicle() { return !passengers.isEmpty(); }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public LivingEntity getControllingPassenger() { return null; }

    public boolean isRemoved() { return removed; }

    public void discard() {
        removed = true;
        stopRiding();
        for (Entity p : List.copyOf(passengers)) p.stopRiding();
    }

    public void kill() { discard(); }
    public boolean isAlive() { return !removed; }
    public boolean hurt(DamageSource source, float amount) { return false; }
    public boolean shouldBeSaved() { return !removed; }

    /**
     * Position and rotation go into one space-separated Pos string and tags into one joined
     * string, unlike Minecraft's Pos, Rotation and Tags lists. Motion, fire, custom name and
     * passengers are not saved here.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.putUUID("UUID", uuid);
        tag.putString("Pos", x + " " + y + " " + z + " " + yRot + " " + xRot);
        tag.putString("Tags", String.join(" ", tags));
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        uuid = tag.getUUID("UUID");
        String[] p = tag.getString("Pos").split(" ");
        moveTo(Double.parseDouble(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]),
                Float.parseFloat(p[3]), Float.parseFloat(p[4]));
        for (String t : tag.getString("Tags").split(" ")) if (!t.isEmpty()) tags.add(t);
        readAdditionalSaveData(tag);
    }

    protected void addAdditionalSaveData(CompoundTag tag) {}
    protected void readAdditionalSaveData(CompoundTag tag) {}

    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean v) { invulnerable = v; }
    public boolean isSprinting() { return sprinting; }
    public void setSprinting(boolean v) { sprinting = v; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean v) { shiftKeyDown = v; }
    public boolean isFullyFrozen() { return false; }
    public Pose getPose() { return shiftKeyDown ? Pose.CROUCHING : Pose.STANDING; }
    /**
     * Any fluid in the feet block counts here, lava included, where Minecraft tracks contact with
     * water across the bounding box.
     */
    public boolean isInWater() { return !level.getFluidState(blockPosition()).isEmpty(); }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * No pickup delay is set here, where Minecraft gives a dropped item its default delay.
     */
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (stack.isEmpty()) return null;
        ItemEntity item = new ItemEntity(level, x, y, z, stack);
        level.addFreshEntity(item);
        return item;
    }

    public void igniteForSeconds(float seconds) { fireTicks = Math.max(fireTicks, (int) (seconds * 20)); }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { customName = name; }
    public Component getName() { return type.getDescription(); }
    public Component getDisplayName() { return getName(); }
}

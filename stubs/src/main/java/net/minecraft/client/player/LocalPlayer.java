// Stand-in for Minecraft's LocalPlayer.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Copies state to and from one server player in the same process through follow and sendChanges,
 * where Minecraft's LocalPlayer exchanges it with the server over a network connection.
 */
public class LocalPlayer extends AbstractClientPlayer {
    public final Input input = new Input();
    private final Minecraft minecraft;
    private ServerPlayer followed;
    private Vec3 followedMotion;
    private boolean followedSprint;
    private int followedUse;

    /**
     * Takes the server player in place of the connection, stats and recipe book arguments that
     * Minecraft's constructor takes.
     */
    public LocalPlayer(Minecraft minecraft, ClientLevel level, ServerPlayer serverPlayer) {
        super(level, serverPlayer.getUUID(), serverPlayer.getName().getString());
        this.minecraft = minecraft;
        setId(serverPlayer.getId());
        follow(serverPlayer);
    }

    /** Takes the server player's state (its updates), then gives it this tick's keys (the movement packet). */
    public void follow(ServerPlayer from) {
        followed = from;
        setPos(from.getX(), from.getY(), from.getZ());
        xo = from.xo; yo = from.yo; zo = from.zo;
        setYRot(from.getYRot());
        setXRot(from.getXRot());
        yRotO = from.yRotO; xRotO = from.xRotO;
        yBodyRot = from.yBodyRot; yBodyRotO = from.yBodyRotO;
        yHeadRot = from.yHeadRot; yHeadRotO = from.yHeadRotO;
        tickCount = from.tickCount; hurtTime = from.hurtTime; deathTime = from.deathTime;
        setOnGround(from.onGround());
        setDeltaMovement(followedMotion = from.getDeltaMovement());
        setSprinting(followedSprint = from.isSprinting());
        useItemRemaining = followedUse = from.useItemRemaining;
        Inventory mine = getInventory();
        for (int i = 0; i < mine.getContainerSize(); i++) mine.setItem(i, from.getInventory().getItem(i).copy());
        mine.selected = from.getInventory().selected;
        input.tick(minecraft.options);
        setShiftKeyDown(input.shiftKeyDown);
        from.xxa = input.leftImpulse;
        from.zza = input.forwardImpulse;
        from.setJumping(input.jumping);
        from.setShiftKeyDown(input.shiftKeyDown);
    }

    public void sendChanges(ServerPlayer to) {
        Vec3 v = getDeltaMovement();
        if (v.x != followedMotion.x || v.y != followedMotion.y || v.z != followedMotion.z) to.setDeltaMovement(v);
        if (isSprinting() != followedSprint) to.setSprinting(isSprinting());
        if (useItemRemaining != followedUse) to.useItemRemaining = useItemRemaining;
        // Both sides now agree, so a later call sends only what changed since.
        followedMotion = v;
        followedSprint = isSprinting();
        followedUse = useItemRemaining;
    }

    // The server player's state; null only while the Player constructor runs.
    @Override
    public boolean isUsingItem() { return followed != null ? followed.isUsingItem() : super.isUsingItem(); }
    @Override
    public ItemStack getUseItem() { return followed != null ? followed.getUseItem() : super.getUseItem(); }
    @Override
    public boolean hasEffect(Holder<MobEffect> effect) { return followed != null ? followed.hasEffect(effect) : super.hasEffect(effect); }
}

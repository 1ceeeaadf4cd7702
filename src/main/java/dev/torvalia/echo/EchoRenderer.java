package dev.torvalia.echo;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

/**
 * Renders an echo as the mob type it was configured from, using a cached dummy entity
 * of that type. Unknown ids fall back to a Zombie.
 */
public final class EchoRenderer extends EntityRenderer<EchoEntity> {

    private final EntityRenderDispatcher dispatcher;
    /**
     * Keyed by mob type id. An id whose create() fails is not cached and is retried every frame.
     */
    private final Map<String, Entity> dummies = new HashMap<>();
    /** Level the cached dummies belong to; the cache is cleared when it changes. */
    private net.minecraft.world.level.Level dummyLevel;

    public EchoRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.dispatcher = context.getEntityRenderDispatcher();
    }

    @Override
    public ResourceLocation getTextureLocation(EchoEntity echo) {
        return ResourceLocation.withDefaultNamespace("textures/entity/zombie/zombie.png");
    }

    private Entity dummyFor(EchoEntity echo) {
        // one dummy per mob type id, cached per level
        if (dummyLevel != echo.level()) {
            dummies.clear();
            dummyLevel = echo.level();
        }
        String id = echo.mobType();
        Entity cached = dummies.get(id);
        if (cached != null) return cached;
        try {
            var type = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE
                    .getOptional(net.minecraft.resources.ResourceLocation.parse(id))
                    .orElse(dev.torvalia.compat.MobTypes.ZOMBIE);
            Entity made = type.create(echo.level());
            if (made != null) dummies.put(id, made);
            return made;
        } catch (RuntimeException e) {
            return null; // unparsable or unusable type on this client — skip this frame
        }
    }

    /**
     * Private WalkAnimationState fields (speedOld/speed/position), resolved once by
     * reflection; null if the lookup fails.
     */
    private static final java.lang.reflect.Field[] WALK = walkFields();

    private static java.lang.reflect.Field[] walkFields() {
        try {
            var fs = new java.lang.reflect.Field[3];
            String[] names = {"speedOld", "speed", "position"};
            for (int i = 0; i < names.length; i++) {
                // If any one field is missing the whole array becomes null, so the three fields
                // are copied all or none.
                fs[i] = net.minecraft.world.entity.WalkAnimationState.class.getDeclaredField(names[i]);
                fs[i].setAccessible(true);
            }
            return fs;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null; // echoes render without a walk cycle
        }
    }

    private static void copyWalk(EchoEntity from, net.minecraft.world.entity.LivingEntity to, boolean still) {
        if (WALK == null) return;
        try {
            for (var f : WALK) {
                // when still, only the position is copied; the speeds are zeroed
                f.setFloat(to.walkAnimation, still && !"position".equals(f.getName()) ? 0f : f.getFloat(from.walkAnimation));
            }
        } catch (ReflectiveOperationException ignored) {
            // walk cycle is cosmetic
        }
    }

    @Override
    public void render(EchoEntity echo, float entityYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int light) {
        Entity dummy = dummyFor(echo);
        if (dummy == null) return; // no dummy for this type — skip rendering
        // Align the dummy with the real entity.
        dummy.moveTo(echo.getX(), echo.getY(), echo.getZ(), echo.getYRot(), echo.getXRot());
        // Copy previous-tick fields so the dummy interpolates like the echo.
        dummy.xo = echo.xo; dummy.yo = echo.yo; dummy.zo = echo.zo;
        dummy.yRotO = echo.yRotO; dummy.xRotO = echo.xRotO;
        dummy.setId(echo.getId());
        // Tick-based animations follow the echo's age.
        dummy.tickCount = echo.tickCount;
        if (dummy instanceof net.minecraft.world.entity.LivingEntity living) {
            living.yBodyRot = echo.yBodyRot;
            living.yBodyRotO = echo.yBodyRotO;
            living.yHeadRot = echo.yHeadRot;
            living.yHeadRotO = echo.yHeadRotO;
            // a corpse shows no hurt or death animation
            living.hurtTime = echo.isCorpse() ? 0 : echo.hurtTime;
            living.deathTime = echo.isCorpse() ? 0 : echo.deathTime;
            living.swinging = echo.swinging;
            living.swingTime = echo.swingTime;
            living.swingingArm = echo.swingingArm;
            living.attackAnim = echo.attackAnim;
            living.oAttackAnim = echo.oAttackAnim;
            copyWalk(echo, living, echo.isCorpse());
        }

        // Divide out the dummy's natural height so the echo's own scale applies, clamped to 0.5–4.
        float natural = Math.max(0.1f, dummy.getBbHeight() / (float) EchoEntity.BASE_HEIGHT);
        float scale = Math.max(0.5f, Math.min(4f, echo.getScale() / natural));
        poseStack.pushPose();
        poseStack.scale(scale, scale, scale);
        if (echo.isCorpse()) {
            // lay the body flat on its back, rotating about its body heading
            float turn = 180F - echo.yBodyRot;
            // Lifts the body half its width so it lies on the ground instead of sinking into it.
            poseStack.translate(0.0, dummy.getBbWidth() * 0.5F, 0.0);
            poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(turn));
            poseStack.mulPose(com.mojang.math.Axis.XP.rotationDegrees(-90F));
            poseStack.mulPose(com.mojang.math.Axis.YP.rotationDegrees(-turn));
        }
        // Drawn at the origin because the pose stack is already at the echo's position.
        dispatcher.render(dummy, 0, 0, 0, entityYaw, partialTick, poseStack, buffer, light);
        // Popped before super.render, so the name tag is not scaled with the body.
        poseStack.popPose();
        super.render(echo, entityYaw, partialTick, poseStack, buffer, light);
    }
}

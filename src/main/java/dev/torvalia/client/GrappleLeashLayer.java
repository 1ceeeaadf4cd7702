/*
 * Draws a player's grappling line as a thin ribbon from chest height to the anchor that
 * ClientGrappleData holds for that player's UUID. Players who are invisible, spectating, dying,
 * fully frozen or in any pose other than standing or crouching get no line, and neither do players
 * without an entry. The offset from the interpolated chest to the anchor decides whether the rope
 * is slack. The pose stack is then turned into body-rotated space, and vertexPair emits two strips
 * along the offset, curving each point when the rope is slack.
 */
package dev.torvalia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.torvalia.data.ClientGrappleData;
import dev.torvalia.network.GrappleSyncPayload;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/** Draws the grappling line as a leash-style quad strip, sagging when the rope is slack. */
public final class GrappleLeashLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Each strip emits SEGMENTS + 1 vertex pairs, so the fraction along the rope runs from 0 to 1
     * in steps of 1/24.
     */
    private static final int SEGMENTS = 24;

    public GrappleLeashLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        Pose pose = player.getPose();
        if (player.isInvisible() || player.isSpectator() || player.deathTime > 0 || player.isFullyFrozen()
                || !(pose == Pose.STANDING || pose == Pose.CROUCHING)) {
            return;
        }
        GrappleSyncPayload.Line line = ClientGrappleData.of(player.getUUID());
        if (line == null) {
            return;
        }

        // The position is interpolated between the last and current tick with partialTick, so the
        // start point matches the frame being drawn rather than jumping each tick.
        double px = Mth.lerp(partialTick, player.xo, player.getX());
        double py = Mth.lerp(partialTick, player.yo, player.getY());
        double pz = Mth.lerp(partialTick, player.zo, player.getZ());
        // Chest height above the feet is lower when crouching so the rope leaves the body at the
        // same visual spot.
        double chest = pose == Pose.CROUCHING ? 0.95 : 1.15;
        Vec3 anchor = new Vec3(line.x(), line.y(), line.z());
        float dx = (float) (anchor.x - px);
        float dy = (float) (anchor.y - (py + chest));
        float dz = (float) (anchor.z - pz);
        // Slack needs the direct distance to be more than 0.4 below the rope length: with rope 10,
        // a distance of 9.5 is slack and 9.7 draws a straight line.
        boolean slack = Math.sqrt(dx * dx + dy * dy + dz * dz) < line.rope() - 0.4;

        poseStack.pushPose();
        // The stack is shifted up, scaled by 16/15, flipped on X and Y, and turned by the
        // interpolated body yaw before moving to chest height; the vertices are placed relative to
        // this matrix.
        poseStack.translate(0.0f, 1.501f, 0.0f);
        poseStack.scale(16.0f / 15.0f, 16.0f / 15.0f, 16.0f / 15.0f);
        poseStack.scale(-1.0f, -1.0f, 1.0f);
        poseStack.mulPose(Axis.YP.rotationDegrees(-(180.0f
                - Mth.rotLerp(partialTick, player.yBodyRotO, player.yBodyRot))));
        poseStack.translate(0.0, chest, 0.0);

        VertexConsumer consumer = buffer.getBuffer(RenderType.leash());
        Matrix4f matrix = poseStack.last().pose();
        // Scales the horizontal direction so the sideways vector (dz, dx) * horizontal has length
        // 0.0125, half of the 0.025 ribbon width.
        float horizontal = Mth.invSqrt(dx * dx + dz * dz) * 0.025f / 2.0f;
        float sideX = dz * horizontal; // sideways offset for a constant-width ribbon
        float sideZ = dx * horizontal;
        // Fixed light of block 12 and sky 15 is used instead of the light passed in, so the rope
        // keeps its brightness in the dark.
        int lightCoords = LightTexture.pack(12, 15);
        // The first strip raises the first vertex of each pair by 0.025, and the second strip,
        // emitted in reverse order, raises the other one.
        for (int i = 0; i <= SEGMENTS; i++) {
            vertexPair(consumer, matrix, dx, dy, dz, lightCoords, 0.025f, 0.025f, sideX, sideZ, i, false, slack);
        }
        for (int i = SEGMENTS; i >= 0; i--) {
            vertexPair(consumer, matrix, dx, dy, dz, lightCoords, 0.025f, 0.0f, sideX, sideZ, i, true, slack);
        }
        poseStack.popPose();
    }

    private static void vertexPair(VertexConsumer consumer, Matrix4f matrix, float x, float y, float z,
                                   int light, float yOffset, float dy, float sideX, float sideZ,
                                   int index, boolean back, boolean slack) {
        // f is the fraction of the way from the chest to the anchor for this vertex pair.
        float f = index / (float) SEGMENTS;
        // Segments alternate between 0.7 and full brightness, and the back strip uses the opposite
        // parity to the front one.
        float shade = index % 2 == (back ? 1 : 0) ? 0.7f : 1.0f;
        float r = 0.5f * shade;
        float g = 0.4f * shade;
        float b = 0.3f * shade;
        float px = x * f;
        // A slack rope bends with a square curve: with y = 4 and f = 0.5 it sits at 1.0, not 2.0;
        // with y = -4 it sits at -3, dropping fast near the player.
        float py = slack ? (y > 0 ? y * f * f : y - y * (1 - f) * (1 - f)) : y * f;
        float pz = z * f;
        consumer.addVertex(matrix, px - sideX, py + dy, pz + sideZ).setColor(r, g, b, 1.0f).setLight(light);
        consumer.addVertex(matrix, px + sideX, py + yOffset - dy, pz - sideZ).setColor(r, g, b, 1.0f).setLight(light);
    }
}

/*
 * Adds a render layer to player models that redraws the model with the quiver texture, but only
 * for players whose UUID is in one shared static set. setCarriers replaces that set wholesale, and
 * render checks it for each player on every frame. A player left out of the latest list therefore
 * loses the quiver on the next frame drawn.
 */
package dev.torvalia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/** Draws a quiver on the back of every player the server says carries one. */
public final class QuiverBackLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("torvalia", "textures/entity/quiver.png");
    /**
     * The set is shared by every layer instance and starts empty, so no quiver shows before the
     * first setCarriers call.
     */
    private static final Set<UUID> CARRIERS = new HashSet<>();

    public QuiverBackLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    /** Each sync lists every carrier, so it replaces the previous set. */
    public static void setCarriers(List<UUID> carriers) {
        CARRIERS.clear();
        CARRIERS.addAll(carriers);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        if (!CARRIERS.contains(player.getUUID())) {
            return;
        }
        // Draws the parent player model's geometry again with the quiver texture, untinted in
        // opaque white, in cutout mode so that transparent texels are skipped.
        renderColoredCutoutModel(getParentModel(), TEXTURE, poseStack, buffer, light, player, 0xFFFFFFFF);
    }
}

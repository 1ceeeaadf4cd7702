package dev.torvalia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.torvalia.data.ClientFormData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a player's form: while a player has one, the player model is drawn
 * again on top at full brightness in the form's element texture, cycling a
 * 4-frame strip.
 */
public final class FormBodyLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /** Animation frames per element texture. */
    private static final int FRAMES = 4;

    /**
     * Packed light with block and sky light at maximum, so the form ignores world lighting.
     */
    private static final int FULL_BRIGHT = 0xF000F0;
    /**
     * Frame arrays are cached per element id and built once. Entries are never removed.
     */
    private static final Map<String, ResourceLocation[]> TEXTURES = new HashMap<>();

    public FormBodyLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    private static ResourceLocation texture(String element, int frame) {
        return TEXTURES.computeIfAbsent(element, e -> {
            ResourceLocation[] frames = new ResourceLocation[FRAMES];
            for (int i = 0; i < FRAMES; i++) {
                // For element id "x", frame 2 resolves to textures/entity/form/x_2.png.
                frames[i] = ResourceLocation.fromNamespaceAndPath("torvalia", "textures/entity/form/" + e + "_" + i + ".png");
            }
            return frames;
        })[frame];
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int light, AbstractClientPlayer player,
                       float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                       float netHeadYaw, float headPitch) {
        // Invisible and spectating players show no form; drawing it would
        // reveal them.
        String element = player.isInvisible() || player.isSpectator() ? null : ClientFormData.of(player.getUUID());
        if (element == null) {
            return;
        }
        // The frame advances every 3 game ticks, so the 4-frame loop takes 12 ticks. Game time is
        // shared, so every player's form animates in step.
        int frame = (int) ((player.level().getGameTime() / 3L) % FRAMES);
        // A white tint keeps the texture's own colours.
        renderColoredCutoutModel(getParentModel(), texture(element, frame), poseStack, buffer,
                FULL_BRIGHT, player, 0xFFFFFFFF);
    }
}

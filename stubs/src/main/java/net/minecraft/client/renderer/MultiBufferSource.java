// Stand-in for Minecraft's MultiBufferSource.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import org.joml.Matrix4f;

public interface MultiBufferSource {
    /** The host's source: its buffer takes every vertex and draws nothing. */
    MultiBufferSource DISCARD = type -> new VertexConsumer() {
        @Override
        public VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) { return this; }
        @Override
        public VertexConsumer setColor(float red, float green, float blue, float alpha) { return this; }
        @Override
        public VertexConsumer setLight(int packedLight) { return this; }
    };

    VertexConsumer getBuffer(RenderType type);
}

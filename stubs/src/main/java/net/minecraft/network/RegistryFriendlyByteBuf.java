// Stand-in for Minecraft's RegistryFriendlyByteBuf: the buffer mod payloads use; it carries no registries here.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf(ByteBuf source) {
        super(source);
    }
}

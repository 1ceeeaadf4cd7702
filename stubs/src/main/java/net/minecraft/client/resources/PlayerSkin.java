// Stand-in for Minecraft's PlayerSkin.
package net.minecraft.client.resources;

/**
 * Only the model enum; Minecraft's PlayerSkin is a record of skin textures.
 */
public final class PlayerSkin {
    public enum Model {
        SLIM, WIDE
    }
}

// Stand-in for Minecraft's PlayerSkin: only the arm-width model of a skin is used.
package net.minecraft.client.resources;

public final class PlayerSkin {
    public enum Model {
        SLIM, WIDE
    }
}

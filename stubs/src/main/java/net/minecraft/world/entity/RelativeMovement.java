// Stand-in for Minecraft's RelativeMovement.
package net.minecraft.world.entity;

import java.util.EnumSet;
import java.util.Set;

public enum RelativeMovement {
    /**
     * Minecraft also has X, Y and Z; only the rotations exist here.
     */
    Y_ROT, X_ROT;

    public static final Set<RelativeMovement> ROTATION = EnumSet.of(Y_ROT, X_ROT);
}

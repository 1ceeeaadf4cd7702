// Stand-in for Minecraft's Axis.
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * Only XP and YP; Minecraft's Axis also has XN, YN, ZN and ZP.
 */
public interface Axis {
    Axis XP = radians -> new Quaternionf().rotationX(radians);
    Axis YP = radians -> new Quaternionf().rotationY(radians);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) { return rotation((float) Math.toRadians(degrees)); }
}

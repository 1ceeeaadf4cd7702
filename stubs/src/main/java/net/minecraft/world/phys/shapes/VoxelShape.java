// Stand-in for Minecraft's VoxelShape: a block's outline as boxes in block units (collision uses full cubes).
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }
}

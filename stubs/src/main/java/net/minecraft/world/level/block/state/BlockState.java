// Stand-in for Minecraft's BlockState.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    private BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    static BlockState first(Block block, List<Property<?>> properties) {
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        return new BlockState(block, values);
    }

    private BlockBehaviour.Properties props() { return ((BlockBehaviour) block).properties; }
    public Block getBlock() { return block; }
    public boolean is(Block other) { return block == other; }
    public Set<Property<?>> getProperties() { return values.keySet(); }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) { return (T) values.get(property); }

    /**
     * Builds a new state on each call and adds the property even if the block lacks it; Minecraft
     * returns a shared, precomputed state and throws IllegalArgumentException for a property the
     * block does not have.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        Map<Property<?>, Comparable<?>> next = new LinkedHashMap<>(values);
        next.put(property, value);
        return new BlockState(block, next);
    }

    public boolean isAir() { return props().isAir; }
    public boolean canBeReplaced() { return props().replaceable; }
    /** Whether entities collide with it; every colliding block is a full cube here. */
    public boolean blocksMotion() { return props().hasCollision; }
    public void entityInside(Level level, BlockPos pos, Entity entity) { block.entityInside(this, level, pos, entity); }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }

    @Override
    public String toString() {
        String props = values.keySet().stream().map(this::entry).collect(Collectors.joining(","));
        return BuiltInRegistries.BLOCK.getKey(block) + (props.isEmpty() ? "" : "[" + props + "]");
    }

    private <T extends Comparable<T>> String entry(Property<T> p) { return p.getName() + "=" + p.getName(getValue(p)); }

    public static BlockState parse(String text) {
        String[] parts = text.split("[\\[\\],=]");
        BlockState state = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(parts[0])).defaultBlockState();
        for (int i = 1; i + 1 < parts.length; i += 2) {
            for (Property<?> p : state.getProperties()) {
                if (p.getName().equals(parts[i])) state = state.with(p, parts[i + 1]);
            }
        }
        return state;
    }

    private <T extends Comparable<T>> BlockState with(Property<T> property, String value) {
        return setValue(property, property.getValue(value).orElseThrow());
    }

    @Override
    public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }

    @Override
    public int hashCode() { return System.identityHashCode(block) * 31 + values.hashCode(); }
}

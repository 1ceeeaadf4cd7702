/*
 * Block entity holding one grave's contents and owner details. saveAdditional and loadAdditional
 * write and read them under the same fixed NBT keys, so any change must be made to both.
 */
package dev.torvalia.grave;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** What a grave holds: the items, the experience, whose it is and when it was made. */
public final class GraveBlockEntity extends BlockEntity {
    /**
     * After a load this list holds only non-empty stacks, because loading drops empty ones.
     */
    public final List<ItemStack> items = new ArrayList<>();
    public int xp;
    /** Null only for a grave that was never filled. */
    public UUID owner;
    /**
     * Empty until the grave is filled, and saved even when empty.
     */
    public String ownerName = "";
    /** Overworld game time at burial. */
    public long created;

    public GraveBlockEntity(BlockPos pos, BlockState state) {
        super(GraveRegistries.GRAVE_ENTITY.get(), pos, state);
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        ListTag list = new ListTag();
        for (ItemStack stack : items) {
            // Empty stacks cannot be saved, and a grave never needs them.
            if (!stack.isEmpty()) list.add(stack.save(registries));
        }
        tag.put("items", list);
        tag.putInt("xp", xp);
        // A null owner is left out of the tag, and loading then sets owner back to null.
        if (owner != null) tag.putUUID("owner", owner);
        tag.putString("owner_name", ownerName);
        tag.putLong("created", created);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Cleared first, so loading again replaces the list instead of adding to it.
        items.clear();
        ListTag list = tag.getList("items", Tag.TAG_COMPOUND);
        for (int i = 0; i < list.size(); i++) {
            ItemStack stack = ItemStack.parseOptional(registries, list.getCompound(i));
            // An item whose mod is gone loads as empty and is dropped rather than kept as air.
            if (!stack.isEmpty()) items.add(stack);
        }
        // Missing keys read as 0 or as an empty string, so a tag without them still loads.
        xp = tag.getInt("xp");
        owner = tag.hasUUID("owner") ? tag.getUUID("owner") : null;
        ownerName = tag.getString("owner_name");
        created = tag.getLong("created");
    }
}

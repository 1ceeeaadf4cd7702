// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar), 4 armor, 1 offhand (slot 40).
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final ItemStack[] slots = new ItemStack[41];
    public int selected;

    public Inventory() { clearContent(); }

    public int getContainerSize() { return 41; }
    public ItemStack getItem(int slot) { return slots[slot]; }
    public void setItem(int slot, ItemStack stack) { slots[slot] = stack; }
    public void clearContent() { Arrays.fill(slots, ItemStack.EMPTY); }

    public boolean add(ItemStack stack) {
        // Merges by item alone and only into main slots; Minecraft also compares components and
        // tries the held and offhand stacks first.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = slots[i];
            int k = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
            if (!s.isEmpty() && s.getItem() == stack.getItem() && k > 0) {
                s.grow(k);
                stack.shrink(k);
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (slots[i].isEmpty()) slots[i] = stack.split(stack.getMaxStackSize());
        }
        return stack.isEmpty();
    }
}

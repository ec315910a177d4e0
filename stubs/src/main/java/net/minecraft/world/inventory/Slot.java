// Stand-in for Minecraft: a menu slot, which tells its menu when it is set.
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public class Slot {
    private final Runnable onChange;
    private ItemStack item = ItemStack.EMPTY;

    public Slot(Runnable onChange) {
        this.onChange = onChange;
    }

    public ItemStack getItem() {
        return item;
    }

    public boolean hasItem() {
        return !item.isEmpty();
    }

    public void set(ItemStack stack) {
        item = stack;
        onChange.run();
    }
}

// Stand-in for Minecraft: a menu's slots and the stack on the cursor.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(int containerId) {
        this.containerId = containerId;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack stack) {
        carried = stack;
    }

    /** PICKUP: the cursor and the slot trade stacks, either of them empty or not. */
    public void clicked(int slotId, int button, ContainerInput input, Player player) {
        Slot slot = getSlot(slotId);
        ItemStack held = carried;
        carried = slot.getItem();
        slot.set(held);
    }
}

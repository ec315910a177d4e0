// Stand-in for Minecraft: two inputs and a result, recomputed when an input is set.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public abstract class ItemCombinerMenu extends AbstractContainerMenu {
    protected final Player player;

    protected ItemCombinerMenu(int containerId, Inventory inventory) {
        super(containerId);
        player = inventory.player;
        slots.add(new Slot(this::createResult));
        slots.add(new Slot(this::createResult));
        slots.add(new Slot(() -> {}));
    }

    public abstract void createResult();
}

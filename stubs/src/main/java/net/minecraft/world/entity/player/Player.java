// Stand-in for Minecraft: a player.
package net.minecraft.world.entity.player;

import net.minecraft.world.inventory.AbstractContainerMenu;

public class Player {
    private final Inventory inventory = new Inventory(this);
    public AbstractContainerMenu containerMenu;
    /** Creative mode. */
    public boolean instabuild;

    public Inventory getInventory() {
        return inventory;
    }

    public boolean hasInfiniteMaterials() {
        return instabuild;
    }
}

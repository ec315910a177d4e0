// Stand-in for Minecraft: the screen of a menu that combines two items.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ItemCombinerMenu;

public abstract class ItemCombinerScreen<T extends ItemCombinerMenu> extends AbstractContainerScreen<T> {
    protected ItemCombinerScreen(T menu, Inventory inventory, Component title, Identifier menuResource) {
        // menuResource is dropped here; in Minecraft it names the background texture.
        super(menu, title);
    }

    @Override
    protected void init() {
        super.init();
        subInit();
    }

    protected void subInit() {}
}

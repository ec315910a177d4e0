// Stand-in for Minecraft: the anvil screen, with its name field and cost label.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;

public class AnvilScreen extends ItemCombinerScreen<AnvilMenu> {
    private EditBox name;

    public AnvilScreen(AnvilMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, new Identifier("minecraft", "container/anvil"));
    }

    @Override
    protected void subInit() {
        // The field has no responder here; in Minecraft, typing in it renames through the menu and
        // tells the server.
        name = addRenderableWidget(new EditBox(leftPos + 62, topPos + 24, 103, 12, Component.empty()));
        setFocused(name);
    }

    /** The anvil's own tick, which the mod injects into. */
    @Override
    protected void containerTick() {
        super.containerTick();
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        super.extractLabels(graphics, mouseX, mouseY);
        int cost = menu.getCost();
        boolean tooExpensive = cost >= 40 && !minecraft.player.hasInfiniteMaterials();
        if (cost > 0 && (tooExpensive || menu.getSlot(2).hasItem())) {
            Component label = Component.literal(tooExpensive ? "Too Expensive!" : "Enchantment Cost: " + cost);
            graphics.text(font, label, imageWidth - 8 - font.width(label) - 2, 69, tooExpensive ? 0xFFFF6060 : 0xFF80FF20);
        }
    }
}

// Stand-in for Minecraft: the screen of a menu, centred.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    protected AbstractContainerScreen(T menu, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override
    protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    public void tick() {
        containerTick();
    }

    protected void containerTick() {}

    public void render(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        // Only the labels are drawn, at unshifted coordinates; Minecraft also draws the
        // background, slots and items, and shifts the labels to leftPos, topPos.
        extractLabels(graphics, mouseX, mouseY);
    }

    /** Labels are drawn relative to the menu's corner. */
    protected void extractLabels(GuiGraphicsExtractor graphics, int mouseX, int mouseY) {
        graphics.text(font, title, 8, 6, 0xFF404040);
    }
}

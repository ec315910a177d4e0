// Stand-in for Minecraft's start, doing the host's part only: it opens an anvil with two enchanted
// swords, then ticks, draws and clicks its screen. What the mod shows comes through its mixins.
package standin;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class Example {
    private static final Item SWORD = new Item("Diamond Sword");

    private Example() {}

    public static void main(String[] args) {
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.player = new LocalPlayer();
        minecraft.gameMode = new MultiPlayerGameMode();
        AnvilMenu menu = new AnvilMenu(1, minecraft.player.getInventory());
        minecraft.player.containerMenu = menu;
        menu.getSlot(0).set(sword(Map.of("sharpness", 1)));
        menu.getSlot(1).set(sword(Map.of("unbreaking", 3, "looting", 3, "knockback", 2, "fire_aspect", 2)));
        AnvilScreen screen = new AnvilScreen(menu, minecraft.player.getInventory(), Component.literal("Repair & Name"));
        screen.init(427, 240);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(System.out);
        screen.tick();
        screen.render(graphics, 0, 0);
        menu.getSlot(0).getItem().getTooltipLines().forEach(line -> System.out.println("Tooltip: " + line.getString()));

        for (AbstractWidget widget : screen.children()) {
            if (widget instanceof Button && widget.visible) {
                System.out.println("Clicking at " + widget.getX() + "," + widget.getY() + ": "
                        + widget.getMessage().getString());
                screen.mouseClicked(widget.getX(), widget.getY(), 0);
            }
        }
        screen.tick();
        screen.render(graphics, 0, 0);
        System.out.println("Slot 0: " + menu.getSlot(0).getItem().getTooltipLines().get(1).getString()
                + "; slot 1: " + menu.getSlot(1).getItem().getTooltipLines().get(1).getString());
    }

    /** A diamond sword worked four times at an anvil: a penalty of 15. */
    private static ItemStack sword(Map<String, Integer> enchantments) {
        ItemStack stack = new ItemStack(SWORD, 1);
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(enchantments));
        stack.set(DataComponents.REPAIR_COST, 15);
        return stack;
    }
}

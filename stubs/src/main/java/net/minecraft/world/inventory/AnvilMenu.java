// Stand-in for Minecraft: the anvil, pricing penalties, enchantment work and a rename.
package net.minecraft.world.inventory;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public class AnvilMenu extends ItemCombinerMenu {
    private String itemName;
    private int cost;

    public AnvilMenu(int containerId, Inventory inventory) {
        super(containerId, inventory);
    }

    public int getCost() {
        return cost;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
        createResult();
    }

    /** At a cost of 40 the anvil is Too Expensive: no result, but the cost stays. */
    @Override
    public void createResult() {
        ItemStack left = getSlot(0).getItem();
        ItemStack right = getSlot(1).getItem();
        ItemStack result = ItemStack.EMPTY;
        cost = 0;
        boolean book = right.has(DataComponents.STORED_ENCHANTMENTS);
        // Damage is never restored here; in Minecraft, combining two of the same item also repairs
        // it.
        if (!left.isEmpty() && (right.isEmpty() || book || right.is(left.getItem()))) {
            result = left.copy();
            DataComponentType<ItemEnchantments> into = result.has(DataComponents.STORED_ENCHANTMENTS)
                    ? DataComponents.STORED_ENCHANTMENTS : DataComponents.ENCHANTMENTS;
            Map<String, Integer> levels = new TreeMap<>(result.getOrDefault(into, ItemEnchantments.EMPTY).levels());
            int work = 0;
            for (Map.Entry<String, Integer> added : right.getOrDefault(book ? DataComponents.STORED_ENCHANTMENTS
                    : DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels().entrySet()) {
                int level = levels.getOrDefault(added.getKey(), 0);
                // Levels are not capped at the enchantment's maximum, unlike in Minecraft.
                level = level == added.getValue() ? level + 1 : Math.max(level, added.getValue());
                levels.put(added.getKey(), level);
                // Work is the sum of the resulting levels; Minecraft instead charges each
                // enchantment's anvil cost times its level, halved for books.
                work += level;
            }
            if (work > 0) {
                result.set(into, new ItemEnchantments(levels));
            }
            int rename = 0;
            if (StringUtil.isBlank(itemName)) {
                rename = left.has(DataComponents.CUSTOM_NAME) ? 1 : 0;
                result.remove(DataComponents.CUSTOM_NAME);
            } else if (!itemName.equals(left.getHoverName().getString())) {
                rename = 1;
                result.set(DataComponents.CUSTOM_NAME, Component.literal(itemName));
            }
            int penaltyLeft = left.getOrDefault(DataComponents.REPAIR_COST, 0);
            int penaltyRight = right.getOrDefault(DataComponents.REPAIR_COST, 0);
            cost = penaltyLeft + penaltyRight + work + rename;
            // A rename alone is capped below the limit.
            if (work == 0 && cost >= 40) {
                cost = 39;
            }
            if (work + rename == 0) {
                cost = 0;
                result = ItemStack.EMPTY;
            } else if (cost >= 40 && !player.hasInfiniteMaterials()) {
                result = ItemStack.EMPTY;
            } else {
                result.set(DataComponents.REPAIR_COST, 2 * Math.max(penaltyLeft, penaltyRight) + 1);
            }
        }
        getSlot(2).set(result);
    }
}

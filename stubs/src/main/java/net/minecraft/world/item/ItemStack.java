// Stand-in for Minecraft: a stack of an item, with its data.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.ItemEnchantments;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Item item;
    private final int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        return item;
    }

    public boolean is(Item other) {
        return item == other;
    }

    public int getCount() {
        return count;
    }

    public int getDamageValue() {
        return getOrDefault(DataComponents.DAMAGE, 0);
    }

    public ItemStack copy() {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T fallback) {
        return has(type) ? get(type) : fallback;
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public void remove(DataComponentType<?> type) {
        components.remove(type);
    }

    /** The custom name, else the item's name. */
    public Component getHoverName() {
        return has(DataComponents.CUSTOM_NAME) ? get(DataComponents.CUSTOM_NAME) : item.getName();
    }

    /** The name, then a line for each enchantment; nothing for an empty stack. */
    public List<Component> getTooltipLines() {
        List<Component> lines = new ArrayList<>();
        if (isEmpty()) {
            return lines;
        }
        lines.add(getHoverName());
        for (ItemEnchantments enchantments : List.of(
                getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY),
                getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY))) {
            // Each line is the id and a plain number; Minecraft shows translated names with roman
            // numerals.
            enchantments.levels().forEach((id, level) -> lines.add(Component.literal(id + " " + level)));
        }
        return lines;
    }

    /** Same item, count and components; all empty stacks match. */
    public static boolean matches(ItemStack first, ItemStack second) {
        return first.isEmpty() ? second.isEmpty()
                : first.item == second.item && first.count == second.count
                        && first.components.equals(second.components);
    }
}

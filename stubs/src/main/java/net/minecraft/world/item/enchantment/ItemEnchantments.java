// Stand-in for Minecraft: enchantment ids and their levels, equal by value.
package net.minecraft.world.item.enchantment;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public record ItemEnchantments(Map<String, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public ItemEnchantments {
        levels = Collections.unmodifiableMap(new TreeMap<>(levels));
    }
}

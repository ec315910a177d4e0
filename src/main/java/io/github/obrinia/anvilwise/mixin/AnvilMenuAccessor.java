/*
 * Exposes AnvilMenu's itemName field as a generated getter and setter, used to read the typed name
 * and preset it on scratch menus.
 */
package io.github.obrinia.anvilwise.mixin;

import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AnvilMenu.class)
public interface AnvilMenuAccessor {
    @Accessor("itemName")
    String anvilwise$getItemName();

    @Accessor("itemName")
    void anvilwise$setItemName(String itemName);
}

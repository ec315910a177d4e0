/*
 * Appends a colored anvil-penalty line to an item's tooltip when the stack has a positive
 * prior-work penalty. An empty or penalty-free list is returned as is. Otherwise a copy gets the
 * extra line, so the list getTooltipLines built is never modified.
 */
package io.github.obrinia.anvilwise.mixin;

import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.github.obrinia.anvilwise.AnvilMath;
import io.github.obrinia.anvilwise.AnvilTexts;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;

/** Adds an anvil-penalty line to the tooltips of items that have a penalty. */
@Mixin(ItemStack.class)
public abstract class ItemStackTooltipMixin {
    @ModifyReturnValue(method = "getTooltipLines", at = @At("RETURN"))
    private List<Component> anvilwise$addPenaltyLine(List<Component> original) {
        if (original.isEmpty()) {
            return original;
        }
        // Casts through Object to reach the ItemStack the mixin is applied to.
        int penalty = AnvilMath.penalty((ItemStack) (Object) this);
        if (penalty <= 0) {
            return original;
        }
        List<Component> lines = new ArrayList<>(original);
        lines.add(AnvilTexts.tooltipLine(penalty));
        return lines;
    }
}

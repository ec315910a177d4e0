package io.github.obrinia.anvilwise.mixin;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import io.github.obrinia.anvilwise.SimulatedAnvil;

import net.minecraft.world.inventory.AnvilMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

/** Marks the scratch menus of {@link io.github.obrinia.anvilwise.AnvilMath#simulate}. */
@Mixin(AnvilMenu.class)
public abstract class SimulatedAnvilMixin implements SimulatedAnvil {
    @Unique
    private boolean anvilwise$simulated;

    @Override
    public void anvilwise$markSimulated() {
        anvilwise$simulated = true;
    }

    /**
     * A simulated menu keeps its result at Too Expensive, so the cost of each order can be
     * compared. The real menu is left as it is.
     */
    @ModifyExpressionValue(method = "createResult", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/world/entity/player/Player;hasInfiniteMaterials()Z"))
    private boolean anvilwise$keepResultWhenSimulated(boolean infiniteMaterials) {
        return infiniteMaterials || anvilwise$simulated;
    }
}

package io.github.obrinia.anvilwise;

import io.github.obrinia.anvilwise.mixin.AnvilMenuAccessor;

import java.util.Objects;

import net.minecraft.core.component.DataComponents;
import net.minecraft.util.StringUtil;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.ItemStack;

/** Anvil-cost math, computed by simulating vanilla's own anvil menu. */
public final class AnvilMath {
    /** Vanilla's cap; at or above it the anvil refuses the operation. */
    public static final int VANILLA_LIMIT = 40;

    private AnvilMath() {}

    /** A cost simulation; a cost of zero means vanilla rejects the combination. */
    public record Sim(int cost, ItemStack result) {
        /**
         * Both parts are needed: a positive cost and a non-empty result.
         */
        public boolean valid() {
            return cost > 0 && !result.isEmpty();
        }
    }

    /** Real-cost breakdown. {@code rename} and {@code work} are estimates. */
    public record Breakdown(
            int total, int penaltyLeft, int penaltyRight, boolean hasRight,
            int work, int rename, boolean cappedRename) {}

    /** Result of swapping two items in the anvil. */
    public record SwapAdvice(int currentCost, int swappedCost, boolean identicalResult) {
        /** Order decides validity, not price: the current combination is impossible. */
        public boolean fixesOrder() {
            // swapAdvice stores 0 as the current cost when the current order is impossible.
            return currentCost <= 0;
        }
    }

    /** Runs vanilla's own cost logic on a scratch menu, without touching real input. */
    public static Sim simulate(Player player, ItemStack left, ItemStack right, String itemName) {
        // Container id 0 and the player's inventory only give the scratch menu something to build
        // on. It is never opened, so the real anvil's slots stay untouched.
        AnvilMenu sim = new AnvilMenu(0, player.getInventory());
        ((SimulatedAnvil) sim).anvilwise$markSimulated();
        ((AnvilMenuAccessor) sim).anvilwise$setItemName(itemName);
        sim.getSlot(0).set(left.copy());
        sim.getSlot(1).set(right.copy());
        sim.createResult();
        // The result is copied out, so the caller never holds a stack that lives in the scratch
        // menu.
        return new Sim(sim.getCost(), sim.getSlot(2).getItem().copy());
    }

    /**
     * The name that counts as "no rename": the item's name if renamed, else "" (not its base name!).
     */
    public static String neutralName(ItemStack left) {
        // This pairs with isRename. Keeping an existing custom name is not a rename, and "" on an
        // unnamed item is not one either.
        return left.has(DataComponents.CUSTOM_NAME) ? left.getHoverName().getString() : "";
    }

    /** Whether {@code itemName} renames {@code left}. */
    public static boolean isRename(String itemName, ItemStack left) {
        // A blank name on a renamed item clears the name, which vanilla charges as a rename.
        if (itemName == null || StringUtil.isBlank(itemName)) {
            return left.has(DataComponents.CUSTOM_NAME);
        }
        // The name is compared with the displayed name, so typing the item's own base name is not
        // a rename.
        return !itemName.equals(left.getHoverName().getString());
    }

    /** The item's prior-work penalty; 0 for an empty stack. */
    public static int penalty(ItemStack stack) {
        return stack.isEmpty() ? 0 : stack.getOrDefault(DataComponents.REPAIR_COST, 0);
    }

    /** Times an item has been worked at an anvil so far; {@code -1} if not a power-of-two-minus-one penalty. */
    public static int anvilUses(int penalty) {
        if (penalty <= 0) {
            return 0;
        }
        // The long avoids overflow at Integer.MAX_VALUE. Example: penalty 7 gives next 8, a power
        // of two, so 3 uses. Penalty 5 gives next 6, so -1.
        long next = penalty + 1L;
        return (next & (next - 1)) == 0 ? Long.numberOfTrailingZeros(next) : -1;
    }

    /** Real-cost breakdown; {@code null} whenever the simulation can't confirm the math. */
    public static Breakdown breakdown(Player player, ItemStack left, ItemStack right, String itemName) {
        if (left.isEmpty()) {
            return null;
        }
        // Stacked left items combined with a right item are not broken down.
        if (left.getCount() > 1 && !right.isEmpty()) {
            return null;
        }
        Sim sim = simulate(player, left, right, itemName);
        // A cost of zero or less means vanilla refuses, so there is nothing to split.
        if (sim.cost() <= 0) {
            return null;
        }

        int penaltyLeft = penalty(left);
        int penaltyRight = penalty(right);
        int rename = isRename(itemName, left) ? 1 : 0;
        // Whatever remains after penalties and rename is the work; a negative rest
        // means the cost was capped below the sum of its parts.
        long workEstimate = (long) sim.cost() - penaltyLeft - penaltyRight - rename;
        // Example: cost 39 with penalties 15 + 15 and a rename gives work 8. Cost 39 with
        // penalties 31 + 15 and a rename gives -8, so work is 0 and capped is set.
        boolean capped = workEstimate < 0;
        int work = capped ? 0 : (int) workEstimate;
        return new Breakdown(sim.cost(), penaltyLeft, penaltyRight, !right.isEmpty(),
                work, rename, capped);
    }

    /** How much swapping helps, if at all; {@code null} when there's nothing honest to show. */
    public static SwapAdvice swapAdvice(Player player, ItemStack left, ItemStack right) {
        if (left.isEmpty() || right.isEmpty()) {
            return null;
        }
        // Neutral simulations on both sides, so a rename can't inflate the comparison.
        Sim current = simulate(player, left, right, neutralName(left));
        // Each order uses the neutral name of whichever item sits on the left in that order.
        Sim swapped = simulate(player, right, left, neutralName(right));
        if (!swapped.valid()) {
            return null; // incompatible even the other way around
        }
        if (!current.valid()) {
            return new SwapAdvice(0, swapped.cost(), false); // current order is impossible
        }

        // The swap is offered only when it is strictly cheaper and yields the same item, count,
        // damage and enchantments. Names and other components may differ, and identicalResult
        // records that.
        if (swapped.cost() < current.cost() && sameOutcome(current.result(), swapped.result())) {
            return new SwapAdvice(current.cost(), swapped.cost(),
                    ItemStack.matches(current.result(), swapped.result()));
        }
        return null;
    }

    /**
     * This checks item, count, damage and both enchantment components. Null components compare
     * equal to null.
     */
    private static boolean sameOutcome(ItemStack first, ItemStack second) {
        return first.is(second.getItem())
                && first.getCount() == second.getCount()
                && first.getDamageValue() == second.getDamageValue()
                && Objects.equals(first.get(DataComponents.ENCHANTMENTS), second.get(DataComponents.ENCHANTMENTS))
                && Objects.equals(first.get(DataComponents.STORED_ENCHANTMENTS), second.get(DataComponents.STORED_ENCHANTMENTS));
    }
}

/*
 * Builds the player-facing text for AnvilWise: the tooltip line for an item's prior-work penalty,
 * the breakdown line for the real anvil cost, and the swap button label with its note. Every
 * string goes through one helper that prefixes the key with "anvilwise." and carries an English
 * fallback, so the text still renders when a language has no entry. The inputs are the records
 * from AnvilMath, and colors grade how severe or what kind each part is.
 */
package io.github.obrinia.anvilwise;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/** Centralized translatable text for AnvilWise. */
public final class AnvilTexts {
    private AnvilTexts() {}

    /**
     * Lookups use "anvilwise." + key. The args fill the %s slots in order in both the translation
     * and the fallback.
     */
    private static MutableComponent text(String key, String fallback, Object... args) {
        return Component.translatableWithFallback("anvilwise." + key, fallback, args);
    }

    /** Inventory tooltip: one line with the anvil uses so far and the current penalty. */
    public static Component tooltipLine(int penalty) {
        // anvilUses gives 0 for no penalty and -1 for a penalty not of the form 2^n - 1. Only a
        // positive count gets the "uses" wording: penalty 7 gives 3 uses, so "Anvil uses: 3
        // (penalty +7)", while penalty 5 gives -1, so "Anvil penalty: +5".
        int uses = AnvilMath.anvilUses(penalty);
        MutableComponent line = uses > 0
                ? text("tooltip.uses", "Anvil uses: %s (penalty +%s)", uses, penalty)
                : text("tooltip.penalty", "Anvil penalty: +%s", penalty);
        // Penalty 31 and above is red, 15 to 30 is gold, and below 15 is gray. In the 2^n - 1
        // series, 15 and 31 are the penalties after 4 and 5 uses.
        ChatFormatting color = penalty >= 31 ? ChatFormatting.RED
                : penalty >= 15 ? ChatFormatting.GOLD
                : ChatFormatting.GRAY;
        return line.withStyle(color);
    }

    /** Breakdown of the real cost; {@code forbidden} adds the red "Real cost" prefix. */
    public static Component breakdownLine(AnvilMath.Breakdown breakdown, boolean forbidden) {
        // Starts empty so the optional red prefix and each part append in display order.
        MutableComponent line = Component.empty();
        if (forbidden) {
            line.append(text("breakdown.real", "Real cost %s: ", breakdown.total()).withStyle(ChatFormatting.RED));
        }
        // A capped rename replaces the part list with summed penalties against the total. For
        // example, penalties 40 and 0 with total 39 read "Rename only: penalty 40, capped at 39".
        if (breakdown.cappedRename()) {
            int penalty = breakdown.penaltyLeft() + breakdown.penaltyRight();
            return line.append(text("breakdown.capped", "Rename only: penalty %s, capped at %s",
                    penalty, breakdown.total()).withStyle(ChatFormatting.AQUA));
        }

        // Tracks whether a part has been written, so the separator only goes between parts.
        // Penalty 3, work 0 and rename 1 yield "Penalty 3 | Rename 1".
        boolean first = true;
        if (breakdown.penaltyLeft() + breakdown.penaltyRight() > 0) {
            // The two-term form is chosen whenever a right item exists, even if its own penalty is
            // 0.
            line.append((breakdown.hasRight()
                    ? text("breakdown.penalty2", "Penalty %s + %s",
                            breakdown.penaltyLeft(), breakdown.penaltyRight())
                    : text("breakdown.penalty1", "Penalty %s", breakdown.penaltyLeft()))
                    .withStyle(ChatFormatting.GOLD));
            first = false;
        }
        if (breakdown.work() > 0) {
            if (!first) {
                line.append(separator());
            }
            line.append(text("breakdown.work", "Work %s", breakdown.work()).withStyle(ChatFormatting.WHITE));
            first = false;
        }
        if (breakdown.rename() > 0) {
            if (!first) {
                line.append(separator());
            }
            line.append(text("breakdown.rename", "Rename %s", breakdown.rename()).withStyle(ChatFormatting.AQUA));
        }
        return line;
    }

    private static Component separator() {
        return Component.literal(" | ").withStyle(ChatFormatting.DARK_GRAY);
    }

    /** Swap button label. */
    public static Component swapButton(AnvilMath.SwapAdvice advice, boolean currentlyForbidden) {
        // An impossible current order takes precedence over any price comparison.
        if (advice.fixesOrder()) {
            return text("swap.fix", "Swap items: wrong order (%s levels after swap)", advice.swappedCost());
        }
        // The "no more Too Expensive" wording is used only while vanilla forbids the current cost
        // and the swapped cost drops below the cap of 40.
        if (currentlyForbidden && advice.swappedCost() < AnvilMath.VANILLA_LIMIT) {
            return text("swap.avoid", "Swap items: %s levels, no more Too Expensive", advice.swappedCost());
        }
        return text("swap.cheaper", "Swap items: %s instead of %s levels",
                advice.swappedCost(), advice.currentCost());
    }

    /** Tooltip note on the swap button, for swaps that change which item keeps its name. */
    public static Component swapNote() {
        return text("swap.note", "The result will keep the name and look of the other item.");
    }
}

/*
 * Adds a cost breakdown line and a swap button to the anvil screen. A refresh runs at init and on
 * every tick: it reads both inputs, the typed name, the cost and whether a result exists, and
 * returns early when these match the last analysis. When something has changed, it reruns
 * AnvilMath's breakdown and swap advice on scratch menus, then rebuilds the cached line and
 * positions the button. Drawing only reads the cached line. A click exchanges the two input slots
 * through the cursor, forces a recompute, and returns focus to the name field on the next tick.
 */
package io.github.obrinia.anvilwise.mixin;

import io.github.obrinia.anvilwise.AnvilMath;
import io.github.obrinia.anvilwise.AnvilTexts;

import java.util.Objects;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Line with the breakdown of the anvil cost (penalty, work, rename), with the real cost
 * when vanilla shows "Too Expensive". Button swapping slots 0 and 1 when that is cheaper
 * or makes the combination possible.
 */
@Mixin(AnvilScreen.class)
public abstract class AnvilScreenMixin extends ItemCombinerScreen<AnvilMenu> {
    @Unique
    private static final int ANVILWISE_BUTTON_HEIGHT = 16;
    @Unique
    private static final int ANVILWISE_LINE_HEIGHT = 12;
    /** Gap between the button and the menu / other lines. */
    @Unique
    private static final int ANVILWISE_GAP = 3;

    /**
     * The rename box, refocused after a swap.
     */
    @Shadow
    private EditBox name;

    @Unique
    private Button anvilwise$swapButton;
    /**
     * Null means nothing is drawn and the button reserves no space for a line.
     */
    @Unique
    private Component anvilwise$breakdownLine;

    // Input state of the last computed cost analysis.
    @Unique
    private ItemStack anvilwise$lastLeft = ItemStack.EMPTY;
    @Unique
    private ItemStack anvilwise$lastRight = ItemStack.EMPTY;
    @Unique
    private String anvilwise$lastName;
    /**
     * Paired with anvilwise$computed: that flag, not this sentinel, is what forces the first
     * analysis.
     */
    @Unique
    private int anvilwise$lastCost = Integer.MIN_VALUE;
    @Unique
    private boolean anvilwise$lastHasResult;
    /**
     * False makes the next refresh recompute even when the inputs look unchanged. It is cleared at
     * init and after a swap.
     */
    @Unique
    private boolean anvilwise$computed;

    /** After a swap the focus would leave the name field, so the next tick returns it. */
    @Unique
    private boolean anvilwise$refocusName;

    /**
     * Mixin classes are never instantiated. This constructor only lets the class compile against
     * ItemCombinerScreen's constructor.
     */
    private AnvilScreenMixin(AnvilMenu menu, Inventory inventory, Component title, Identifier menuResource) {
        super(menu, inventory, title, menuResource);
    }

    /**
     * The button starts hidden at the menu's corner with width 100. Refresh then sets its label,
     * width and position, and shows it only when there is advice.
     */
    @Inject(method = "subInit", at = @At("TAIL"))
    private void anvilwise$addSwapButton(CallbackInfo ci) {
        anvilwise$swapButton = addRenderableWidget(Button.builder(Component.empty(), button -> anvilwise$swapItems())
                .bounds(leftPos, topPos, 100, ANVILWISE_BUTTON_HEIGHT)
                .build());
        anvilwise$swapButton.visible = false;
        // Cleared so this refresh works with the new button instead of returning early on cached
        // inputs.
        anvilwise$computed = false;
        anvilwise$refresh();
    }

    @Inject(method = "containerTick", at = @At("TAIL"))
    private void anvilwise$onTick(CallbackInfo ci) {
        // The flag set by a swap is consumed once, so focus returns to the name box on the first
        // tick after the click.
        if (anvilwise$refocusName) {
            anvilwise$refocusName = false;
            setFocused(name);
        }
        anvilwise$refresh();
    }

    @Inject(method = "extractLabels", at = @At("TAIL"))
    private void anvilwise$drawBreakdown(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        Component line = anvilwise$breakdownLine;
        if (line == null) {
            return;
        }
        // Labels are drawn relative to the menu origin, so x centers within imageWidth and the
        // absolute y loses topPos. Text 100 wide in a 176-wide image gives x = 38.
        int width = font.width(line);
        int x = (imageWidth - width) / 2;
        int y = anvilwise$lineY() - topPos;
        // Padded dark plate behind the text.
        graphics.fill(x - 3, y - 2, x + width + 3, y + ANVILWISE_LINE_HEIGHT - 2, 0xB0000000);
        graphics.text(font, line, x, y, 0xFFFFFFFF);
    }

    @Unique
    private boolean anvilwise$fitsAbove() {
        // 34 is the gap plus line plus gap plus button (3 + 12 + 3 + 16). Above that, the button
        // still starts at y 0 or lower on the screen.
        return topPos >= 34;
    }

    /** Absolute y of the breakdown line. */
    @Unique
    private int anvilwise$lineY() {
        // Above the menu, the line sits directly over the top edge. Below, it sits 5 pixels under
        // the bottom edge.
        return anvilwise$fitsAbove()
                ? topPos - ANVILWISE_LINE_HEIGHT
                : topPos + imageHeight + ANVILWISE_GAP + 2;
    }

    @Unique
    private int anvilwise$buttonY() {
        // The button is stacked beyond the line, if there is one. With topPos 50 and a line, the
        // button y is 50 - 3 - 15 - 16 = 16.
        int lineSpace = anvilwise$breakdownLine != null ? ANVILWISE_LINE_HEIGHT + ANVILWISE_GAP : 0;
        return anvilwise$fitsAbove()
                ? topPos - ANVILWISE_GAP - lineSpace - ANVILWISE_BUTTON_HEIGHT
                : topPos + imageHeight + ANVILWISE_GAP + lineSpace;
    }

    @Unique
    private void anvilwise$refresh() {
        // The button is null until subInit has run.
        if (anvilwise$swapButton == null || minecraft.player == null) {
            return;
        }
        ItemStack left = menu.getSlot(0).getItem();
        ItemStack right = menu.getSlot(1).getItem();
        String itemName = ((AnvilMenuAccessor) menu).anvilwise$getItemName();
        int cost = menu.getCost();
        boolean hasResult = menu.getSlot(2).hasItem();

        // Swapping goes through the cursor, so it is only allowed while the cursor is empty.
        anvilwise$swapButton.active = menu.getCarried().isEmpty();

        // ItemStack.matches compares item, count and components. Objects.equals tolerates a null
        // name.
        if (anvilwise$computed
                && cost == anvilwise$lastCost
                && hasResult == anvilwise$lastHasResult
                && Objects.equals(itemName, anvilwise$lastName)
                && ItemStack.matches(left, anvilwise$lastLeft)
                && ItemStack.matches(right, anvilwise$lastRight)) {
            return;
        }

        anvilwise$computed = true;
        // Snapshots are copies, so changes made in place to the slot stacks cannot also change the
        // cached state.
        anvilwise$lastLeft = left.copy();
        anvilwise$lastRight = right.copy();
        anvilwise$lastName = itemName;
        anvilwise$lastCost = cost;
        anvilwise$lastHasResult = hasResult;
        // Outputs are cleared before any early return below, so a stale line or button never
        // survives a change.
        anvilwise$breakdownLine = null;
        anvilwise$swapButton.visible = false;

        if (left.isEmpty()) {
            return;
        }
        // Mirrors the vanilla condition at which the cost gets replaced with "Too Expensive!".
        boolean forbidden = cost >= AnvilMath.VANILLA_LIMIT
                && !hasResult
                && !minecraft.player.hasInfiniteMaterials();
        AnvilMath.Breakdown breakdown = AnvilMath.breakdown(minecraft.player, left, right, itemName);
        // Only go on when the simulation reproduces the cost the menu shows.
        boolean vanillaRules = breakdown == null ? (cost <= 0 || left.getCount() > 1) : breakdown.total() == cost;
        if (!vanillaRules) {
            return;
        }

        // Forbidden costs always get the line, because vanilla hides the number.
        if (breakdown != null) {
            if (forbidden) {
                anvilwise$breakdownLine = AnvilTexts.breakdownLine(breakdown, true);
            } else if (breakdown.cappedRename()
                    || breakdown.penaltyLeft() + breakdown.penaltyRight() > 0
                    || (breakdown.rename() > 0 && breakdown.work() > 0)) {
                // Otherwise the breakdown is a single part, which says nothing new —
                // except a capped rename-only cost.
                anvilwise$breakdownLine = AnvilTexts.breakdownLine(breakdown, false);
            }
        }

        AnvilMath.SwapAdvice advice = AnvilMath.swapAdvice(minecraft.player, left, right);
        if (advice == null) {
            return;
        }
        // Compare against the real current cost when it is higher than the neutral simulation.
        if (!advice.fixesOrder() && cost > advice.swappedCost()) {
            // A typed rename can raise the real cost above the neutral simulation. Neutral 9, real
            // 12 and swapped 7 give the label "7 instead of 12".
            advice = new AnvilMath.SwapAdvice(cost, advice.swappedCost(), advice.identicalResult());
        }
        Component label = AnvilTexts.swapButton(advice, forbidden);
        // 16 pixels of padding around the label, capped at the screen width minus 8.
        int width = Math.min(font.width(label) + 16, this.width - 8);
        anvilwise$swapButton.setMessage(label);
        anvilwise$swapButton.setWidth(width);
        anvilwise$swapButton.setX(leftPos + (imageWidth - width) / 2);
        anvilwise$swapButton.setY(anvilwise$buttonY());
        // The note appears only for a cheaper swap whose result matches in item, count, damage and
        // enchantments but not exactly, such as in name.
        anvilwise$swapButton.setTooltip(!advice.fixesOrder() && !advice.identicalResult()
                ? Tooltip.create(AnvilTexts.swapNote()) : null);
        anvilwise$swapButton.visible = true;
    }

    @Unique
    private void anvilwise$swapItems() {
        // The exchange needs an empty cursor, otherwise the pickups would move the carried stack
        // instead.
        if (minecraft.player == null || minecraft.gameMode == null || !menu.getCarried().isEmpty()) {
            return;
        }
        if (!menu.getSlot(0).hasItem() || !menu.getSlot(1).hasItem()) {
            return;
        }
        // Swap slots 0 and 1 with three pickups through the cursor.
        int id = menu.containerId;
        // Three pickups: take slot 0 onto the cursor, click slot 1 to exchange it with the cursor,
        // then place the result into slot 0. Going through gameMode sends the same clicks to the
        // server.
        minecraft.gameMode.handleContainerInput(id, 0, 0, ContainerInput.PICKUP, minecraft.player);
        minecraft.gameMode.handleContainerInput(id, 1, 0, ContainerInput.PICKUP, minecraft.player);
        minecraft.gameMode.handleContainerInput(id, 0, 0, ContainerInput.PICKUP, minecraft.player);
        // Forces the next refresh to recompute, and the name box regains focus on the next tick.
        anvilwise$computed = false;
        anvilwise$refocusName = true;
    }
}

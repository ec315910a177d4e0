/*
 * Exercises the mod against the client classes it runs on, through an AnvilMenu and AnvilScreen
 * built for each test, and through calls to the AnvilMath and AnvilTexts helpers. openAnvil points
 * the shared Minecraft singleton at this test's player, game mode and menu before every test, so
 * that screen ticks and clicks act on this menu. Helpers fill the two input slots before building
 * and ticking the screen, and the tests tick again after every change before they check the
 * printed text or the swap button.
 */
package io.github.obrinia.anvilwise;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AnvilScreen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.ItemEnchantments;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs under the loader stand-in's agent, so the mod's mixins apply as in the game. */
class AnvilWiseTest {
    /**
     * One Item instance is shared, so every stack from sword() passes AnvilMenu's same-item check,
     * which compares items by identity.
     */
    private static final Item SWORD = new Item("Sword");
    /**
     * These levels add up to 3 + 3 + 2 + 2 = 10, which is the Work 10 expected below when none of
     * them is already on the left sword.
     */
    private static final Map<String, Integer> FOUR_ENCHANTMENTS =
            Map.of("unbreaking", 3, "looting", 3, "knockback", 2, "fire_aspect", 2);

    private final LocalPlayer player = new LocalPlayer();
    /**
     * JUnit builds a new instance for each test, so every test starts with empty slots, an empty
     * cursor and no item name; the container id 1 is what the game mode's click forwarding checks
     * against.
     */
    private final AnvilMenu menu = new AnvilMenu(1, player.getInventory());

    @BeforeEach
    void openAnvil() {
        // The client singleton outlives each test, so it is repointed here; otherwise a tick or
        // click would reach an earlier test's player and menu.
        Minecraft.getInstance().player = player;
        Minecraft.getInstance().gameMode = new MultiPlayerGameMode();
        player.containerMenu = menu;
    }

    private static ItemStack sword(int penalty, Map<String, Integer> enchantments) {
        ItemStack stack = new ItemStack(SWORD, 1);
        stack.set(DataComponents.REPAIR_COST, penalty);
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(enchantments));
        return stack;
    }

    private AnvilScreen open(ItemStack left, ItemStack right, int height) {
        // Each slot set reruns createResult, so the result slot and the cost are current before
        // the screen is built.
        menu.getSlot(0).set(left);
        menu.getSlot(1).set(right);
        AnvilScreen screen = new AnvilScreen(menu, player.getInventory(), Component.literal("Repair & Name"));
        // A width of 427 centres the 176-wide menu at leftPos 125, and the height sets topPos: 240
        // gives (240 - 166) / 2 = 37, and 190 gives 12.
        screen.init(427, height);
        screen.tick();
        return screen;
    }

    private static String drawn(AnvilScreen screen) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The renderer passed here prints one "text at x,y: text" line for each non-empty label,
        // so assertions match on coordinates as well as wording.
        screen.render(new GuiGraphicsExtractor(new PrintStream(out)), 0, 0);
        return out.toString();
    }

    private static Button swapButton(AnvilScreen screen) {
        // The name EditBox is not a Button, so the first Button among the children is the swap
        // button; the call throws if no button was added.
        return (Button) screen.children().stream().filter(Button.class::isInstance).findFirst().orElseThrow();
    }

    @Test
    void tooltipGetsAPenaltyLineOnlyWithAPenalty() {
        // Index 1 is the line right after the name; a penalty of 15 is 2^4 - 1, which gives four
        // anvil uses.
        assertEquals("Anvil uses: 4 (penalty +15)", sword(15, Map.of()).getTooltipLines().get(1).getString());
        assertEquals(1, new ItemStack(SWORD, 1).getTooltipLines().size());
    }

    @Test
    void breakdownLineShowsThePartsAndTheRealCostWhenTooExpensive() {
        menu.setItemName("Blade");
        AnvilScreen screen = open(sword(15, Map.of("sharpness", 1)), sword(7, Map.of("unbreaking", 3)), 240);
        // The cost is 15 + 7 + 3 + 1 = 26: unbreaking 3 is Work 3, and "Blade" differs from the
        // hover name "Sword", so the rename costs 1.
        assertTrue(drawn(screen).contains(": Penalty 15 + 7 | Work 3 | Rename 1\n"));
        // Setting slot 1 recomputes the cost to 15 + 15 + 10 + 1 = 41, which reaches 40, so the
        // result is empty and the line reports the real cost.
        menu.getSlot(1).set(sword(15, FOUR_ENCHANTMENTS));
        screen.tick();
        assertTrue(drawn(screen).contains(": Real cost 41: Penalty 15 + 15 | Work 10 | Rename 1\n"));
    }

    @Test
    void swapButtonOffersACheaperOrderWhileTheCursorIsEmpty() {
        ItemStack left = sword(1, Map.of("sharpness", 1));
        left.set(DataComponents.CUSTOM_NAME, Component.literal("Old"));
        menu.setItemName("Old");
        // The left stack is already named "Old" and the menu's name matches it, so as placed the
        // cost is 1 + 1 + 6 = 8, with Work 6 from unbreaking 3 and looting 3.
        AnvilScreen screen = open(left, sword(1, Map.of("unbreaking", 3, "looting", 3)), 240);
        Button button = swapButton(screen);
        assertTrue(button.visible && button.active);
        assertEquals("Swap items: 3 instead of 8 levels", button.getMessage().getString());
        assertNotNull(button.getTooltip());
        menu.setCarried(new ItemStack(SWORD, 1));
        // The button is checked again only after a tick, so the carried stack takes effect on the
        // next tick.
        screen.tick();
        assertFalse(button.active);
    }

    @Test
    void swapClickTradesTheInputsOutOfTooExpensive() {
        ItemStack left = sword(15, Map.of("sharpness", 1));
        ItemStack right = sword(15, FOUR_ENCHANTMENTS);
        // As placed, 15 + 15 + 10 = 40 is Too Expensive; swapped, only sharpness 1 is added to the
        // enchanted sword, for 15 + 15 + 1 = 31.
        AnvilScreen screen = open(left, right, 240);
        Button button = swapButton(screen);
        assertEquals("Swap items: 31 levels, no more Too Expensive", button.getMessage().getString());
        assertFalse(menu.getSlot(2).hasItem());
        // The button's own corner lies inside its bounds, because the hit test includes x and y.
        screen.mouseClicked(button.getX(), button.getY(), 0);
        // assertSame requires the swap to move the same stack objects into the other slot, not
        // copies, and to leave nothing on the cursor.
        assertSame(right, menu.getSlot(0).getItem());
        assertSame(left, menu.getSlot(1).getItem());
        assertTrue(menu.getCarried().isEmpty());
        screen.tick();
        // The click focused the button, so the name field regains focus only on the following
        // tick.
        assertInstanceOf(EditBox.class, screen.getFocused());
    }

    @Test
    void anvilUsesCountsOnlyPowersOfTwoMinusOne() {
        // 7 = 2^3 - 1 is three uses, and Integer.MAX_VALUE = 2^31 - 1 is 31; 5 is not one less
        // than a power of two and gives -1, and 0 gives zero uses.
        assertEquals(3, AnvilMath.anvilUses(7));
        assertEquals(31, AnvilMath.anvilUses(Integer.MAX_VALUE));
        assertEquals(-1, AnvilMath.anvilUses(5));
        assertEquals(0, AnvilMath.anvilUses(0));
        assertEquals("Anvil penalty: +5", AnvilTexts.tooltipLine(5).getString());
    }

    @Test
    void blankNamesAndTheItemsOwnNameAreNoRenameUnlessANameIsCleared() {
        ItemStack named = new ItemStack(SWORD, 1);
        named.set(DataComponents.CUSTOM_NAME, Component.literal("Old"));
        ItemStack plain = new ItemStack(SWORD, 1);
        assertTrue(AnvilMath.isRename(" ", named));
        assertFalse(AnvilMath.isRename(" ", plain));
        assertFalse(AnvilMath.isRename("Sword", plain));
        assertEquals("Old", AnvilMath.neutralName(named));
        assertEquals("", AnvilMath.neutralName(plain));
    }

    @Test
    void breakdownCapsARenameOnlyCostAndSkipsWhatItCannotConfirm() {
        // With penalty 39, no work and a rename, 39 + 0 + 1 = 40 would be Too Expensive, so the
        // expected line shows the cap of 39.
        AnvilMath.Breakdown capped = AnvilMath.breakdown(player, sword(39, Map.of()), ItemStack.EMPTY, "New");
        assertEquals("Rename only: penalty 39, capped at 39", AnvilTexts.breakdownLine(capped, false).getString());
        assertNull(AnvilMath.breakdown(player, ItemStack.EMPTY, sword(1, Map.of()), "New"));
        // A breakdown is expected to be null both for an empty left slot and for a left stack with
        // a count of 2.
        assertNull(AnvilMath.breakdown(player, new ItemStack(SWORD, 2), sword(1, Map.of("sharpness", 1)), ""));
    }

    @Test
    void swapAdviceFixesAWrongOrderAndIsWithheldWhenTheOutcomeChanges() {
        ItemStack book = new ItemStack(new Item("Enchanted Book"), 1);
        book.set(DataComponents.STORED_ENCHANTMENTS, new ItemEnchantments(Map.of("sharpness", 2)));
        // AnvilMenu needs the same item or a book on the right, so the book on the left gives no
        // result; swapped, stored sharpness 2 is Work 2 with no penalties, for 2 levels.
        AnvilMath.SwapAdvice advice = AnvilMath.swapAdvice(player, book, sword(0, Map.of()));
        assertEquals("Swap items: wrong order (2 levels after swap)", AnvilTexts.swapButton(advice, false).getString());
        ItemStack damaged = sword(0, Map.of("sharpness", 1));
        damaged.set(DataComponents.DAMAGE, 10);
        // With damage on the left stack, swapping would put the undamaged sword on the left, and
        // the advice is expected to be withheld.
        assertNull(AnvilMath.swapAdvice(player, damaged, sword(0, Map.of("unbreaking", 3))));
    }

    @Test
    void lineAndButtonGoBelowTheMenuOnAShortScreen() {
        // The cost is 15 + 15 + 3 = 33. With height 190, topPos is 12, so the line at label y 171
        // falls past the menu's 166 rows, and the button at screen y 196 falls past the menu's
        // bottom at 12 + 166 = 178.
        AnvilScreen screen = open(sword(15, Map.of("sharpness", 1)), sword(15, Map.of("unbreaking", 3)), 190);
        assertTrue(drawn(screen).contains(",171: Penalty 15 + 15 | Work 3\n"));
        assertEquals(196, swapButton(screen).getY());
    }
}

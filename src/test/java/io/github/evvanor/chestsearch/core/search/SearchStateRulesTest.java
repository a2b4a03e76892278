/*
 * Checks the search rules and the client's highlight state as plain values: radius clamping, a
 * cooldown counted in ticks, the 512-result cap, highlight expiry, fading and visibility, and item
 * filtering by name or id. Times in the highlight state are in milliseconds and the cooldown is
 * counted in ticks.
 */
package io.github.evvanor.chestsearch.core.search;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

class SearchStateRulesTest {
    private static final String OVERWORLD = "minecraft:overworld";
    /** Made at 1000 ms, living 10 s. */
    private static final HighlightState STATE = new HighlightState(new long[] {1}, new long[] {2}, OVERWORLD, 1000, 10_000);

    @Test
    void radiusIsClampedIntoItsRange() {
        // -4 rises to the floor of 8, and 65 drops to the cap of 64.
        assertEquals(8, SearchRules.clampRadius(-4));
        assertEquals(64, SearchRules.clampRadius(65));
        assertEquals(20, SearchRules.clampRadius(20));
    }

    @Test
    void cooldownRefusesUntilTenTicksHavePassed() {
        assertTrue(SearchRules.cooldownOk(SearchRules.NEVER_REQUESTED, 0));
        // 9 ticks after 100 is refused; 10 ticks is allowed.
        assertFalse(SearchRules.cooldownOk(100, 109));
        assertTrue(SearchRules.cooldownOk(100, 110));
        assertTrue(SearchRules.cooldownOk(100, 50), "a clock that went back never blocks");
    }

    @Test
    void truncateKeepsTheFirst512() {
        List<Integer> few = List.of(3, 1, 2);
        // A list within the cap comes back as the same instance.
        assertSame(few, SearchRules.truncate(few));
        List<Integer> many = IntStream.range(0, 600).boxed().toList();
        assertEquals(many.subList(0, SearchRules.MAX_RESULTS), SearchRules.truncate(many));
    }

    @Test
    void highlightExpiresAtTheEndOfItsLifetimeAndFadesOverItsLastSeconds() {
        // STATE expires at 1,000 + 10,000 = 11,000 ms, so 10,999 still lives.
        assertFalse(STATE.expired(10_999));
        assertTrue(STATE.expired(11_000));
        // The alpha reaches 0 over the last 3 seconds: at 9,500 ms, 1,500 of those 3,000 remain,
        // giving 0.5; at 7,000 ms the fade has not begun.
        assertEquals(1f, STATE.fadeAlpha(7_000));
        assertEquals(0.5f, STATE.fadeAlpha(9_500));
        assertEquals(0f, STATE.fadeAlpha(11_000));
        // A highlight shorter than the fade window fades for its whole life.
        assertEquals(0.5f, new HighlightState(new long[0], new long[0], OVERWORLD, 0, 2000).fadeAlpha(1000));
    }

    @Test
    void highlightIsVisibleOnlyWhenItHoldsBoxesLivesAndIsInItsDimension() {
        assertTrue(STATE.visibleIn(OVERWORLD, 2000));
        assertFalse(STATE.visibleIn("minecraft:the_nether", 2000));
        assertFalse(STATE.visibleIn(OVERWORLD, 11_000));
        // With no boxes it is not visible, even while alive in its dimension.
        assertFalse(new HighlightState(new long[0], new long[0], OVERWORLD, 1000, 10_000).visibleIn(OVERWORLD, 2000));
        // Arrays of different lengths are refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new HighlightState(new long[1], new long[0], OVERWORLD, 0, 1));
    }

    @Test
    void itemFilterMatchesNameOrIdWhateverTheCaseAndSpaces() {
        ItemEntry block = new ItemEntry("minecraft:diamond_block", "Block of Diamond");
        List<ItemEntry> entries = List.of(block, new ItemEntry("minecraft:stone", "Stone"));
        // Blank or null text returns the input list itself.
        assertSame(entries, ItemFilter.filter(entries, "  "));
        assertSame(entries, ItemFilter.filter(entries, null));
        // Surrounding spaces are trimmed and case is ignored.
        assertEquals(List.of(block), ItemFilter.filter(entries, " DIAMOND "));
        // "_block" matches only through the id.
        assertEquals(List.of(block), ItemFilter.filter(entries, "_block"));
        assertEquals(List.of(), ItemFilter.filter(entries, "dirt"));
    }
}

package io.github.evvanor.chestsearch.core.search;

import java.util.List;

/** Limits for search requests. */
public final class SearchRules {
    public static final int MIN_RADIUS = 8;
    public static final int MAX_RADIUS = 64;
    public static final int DEFAULT_RADIUS = 16;

    /** Hard cap on highlighted blocks returned per search. */
    public static final int MAX_RESULTS = 512;

    /** Minimum server ticks between two searches from one player. */
    public static final int COOLDOWN_TICKS = 10;

    /** Sentinel for "this player has never searched", so the first search always passes. */
    public static final long NEVER_REQUESTED = Long.MIN_VALUE;

    private SearchRules() {
    }

    /** Clamps a radius into the supported range. */
    public static int clampRadius(int radius) {
        return Math.clamp(radius, MIN_RADIUS, MAX_RADIUS);
    }

    /**
     * Whether enough server ticks have elapsed since the player's last search.
     * {@code nowTick < lastTick} is treated as fresh.
     */
    public static boolean cooldownOk(long lastTick, long nowTick) {
        // A tick counter that went backwards, for example after a reset, never blocks a search.
        if (lastTick == NEVER_REQUESTED || nowTick < lastTick) {
            return true;
        }
        // For example, with the last search at tick 100, tick 109 is refused and tick 110 passes.
        return nowTick - lastTick >= COOLDOWN_TICKS;
    }

    /** Keeps at most {@link #MAX_RESULTS} entries. */
    public static <T> List<T> truncate(List<T> results) {
        // Keeps the first 512 entries in list order. The copy does not depend on the input list,
        // but a short input is returned unchanged.
        return results.size() <= MAX_RESULTS ? results : List.copyOf(results.subList(0, MAX_RESULTS));
    }
}

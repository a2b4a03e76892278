package io.github.evvanor.chestsearch.core.config;

import io.github.evvanor.chestsearch.core.search.SearchRules;

/** User-tunable settings. */
public final class ChestSearchConfig {
    /** Shortest allowed highlight lifetime, in seconds. */
    public static final int MIN_HIGHLIGHT_SECONDS = 5;
    /** Longest allowed highlight lifetime, in seconds. */
    public static final int MAX_HIGHLIGHT_SECONDS = 120;
    /** Default highlight lifetime, in seconds. */
    public static final int DEFAULT_HIGHLIGHT_SECONDS = 30;

    /** Search radius in blocks. */
    public int radius = SearchRules.DEFAULT_RADIUS;
    /** How long a highlight stays before it fades out, in seconds. */
    public int highlightSeconds = DEFAULT_HIGHLIGHT_SECONDS;

    /** Restores any out-of-range value; 0 falls back to the default. */
    public void clamp() {
        // A value of 0 takes the default instead of being clamped up to the minimum. Negative
        // values clamp to 8.
        radius = radius == 0 ? SearchRules.DEFAULT_RADIUS : SearchRules.clampRadius(radius);
        highlightSeconds = highlightSeconds == 0
                ? DEFAULT_HIGHLIGHT_SECONDS
                : Math.clamp(highlightSeconds, MIN_HIGHLIGHT_SECONDS, MAX_HIGHLIGHT_SECONDS);
    }

    /** The configured highlight lifetime in milliseconds. */
    public long highlightLifetimeMs() {
        // The 1000L keeps the multiplication in long arithmetic. For example, 120 s gives 120000
        // ms.
        return highlightSeconds * 1000L;
    }
}

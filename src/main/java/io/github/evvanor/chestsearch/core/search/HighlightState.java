package io.github.evvanor.chestsearch.core.search;

/**
 * An immutable set of block outlines to highlight.
 *
 * <p>Everything time-based takes the current time as an argument: this class
 * never reads a clock.
 */
public final class HighlightState {
    /** Outlines fade out over this many milliseconds before expiry. */
    public static final long FADE_MS = 3000L;

    /**
     * A lifetime of 0 makes this state expired at any time from 0 on.
     */
    public static final HighlightState EMPTY = new HighlightState(
            new long[0], new long[0], "", 0L, 0L);

    /** Minimum corners of the block boxes, one packed long each. */
    private final long[] mins;
    /** Maximum corners, parallel to {@link #mins}. */
    private final long[] maxs;
    private final String dimensionKey;
    private final long createdAtMs;
    private final long lifetimeMs;

    public HighlightState(
            long[] mins, long[] maxs, String dimensionKey, long createdAtMs, long lifetimeMs) {
        if (mins.length != maxs.length) {
            throw new IllegalArgumentException(
                    "every highlight needs both corners: " + mins.length + " vs " + maxs.length);
        }
        // These defensive copies mean later changes to the caller's arrays cannot alter this
        // state.
        this.mins = mins.clone();
        this.maxs = maxs.clone();
        this.dimensionKey = dimensionKey;
        this.createdAtMs = createdAtMs;
        this.lifetimeMs = lifetimeMs;
    }

    /** Minimum corners of the boxes; iterate with {@code count()}. */
    public long[] mins() {
        // Each call returns a fresh copy, so cache the result rather than calling it inside a
        // loop.
        return mins.clone();
    }

    /** Maximum corners, parallel to {@link #mins()}. */
    public long[] maxs() {
        return maxs.clone();
    }

    public int count() {
        return mins.length;
    }

    public boolean isEmpty() {
        return mins.length == 0;
    }

    public boolean expired(long nowMs) {
        // A lifetime of 0 is expired from the moment of creation.
        return nowMs - createdAtMs >= lifetimeMs;
    }

    /** Renderable right now: not expired, and in the dimension they were found in. */
    public boolean visibleIn(String currentDimensionKey, long nowMs) {
        return !isEmpty() && !expired(nowMs) && dimensionKey.equals(currentDimensionKey);
    }

    /** 1 while fresh, ramping to 0 across the final {@link #FADE_MS}. 0 once expired. */
    public float fadeAlpha(long nowMs) {
        long remaining = createdAtMs + lifetimeMs - nowMs;
        if (remaining <= 0) {
            return 0.0f;
        }
        // The fade window is capped at the lifetime, so a short highlight fades for its whole
        // life. For example, with 1500 ms remaining of a 3000 ms window, alpha is 0.5.
        long fadeWindow = Math.min(FADE_MS, lifetimeMs);
        // The positive check avoids dividing by a zero window.
        if (fadeWindow > 0 && remaining < fadeWindow) {
            return (float) remaining / fadeWindow;
        }
        return 1.0f;
    }
}

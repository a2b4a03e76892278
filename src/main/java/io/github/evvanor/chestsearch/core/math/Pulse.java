package io.github.evvanor.chestsearch.core.math;

/** Periodic pulsing as a brightness multiplier. */
public final class Pulse {
    private Pulse() {
    }

    /**
     * Brightness multiplier that oscillates between {@code floor} and {@code 1},
     * centered the way {@code sin} is centered, at exactly {@code (floor+1)/2}.
     */
    public static float at(long nowMs, long periodMs, float floor) {
        // The modulo keeps the phase small even for large millisecond clocks. periodMs must not be
        // 0.
        double phase = 2 * Math.PI * (nowMs % periodMs) / periodMs;
        float wave = (float) (0.5 + 0.5 * Math.sin(phase));
        // For example, floor 0.4 swings between 0.4 and 1, centered on 0.7.
        return floor + (1.0f - floor) * wave;
    }
}

package io.github.evvanor.chestsearch.core.math;

/**
 * A block position packed into one long: 26 bits of x, 26 bits of z and 12 bits of y, each in
 * two's complement, so every position of a world (x and z within ±30,000,000, y within the build
 * height) comes back unchanged.
 */
public final class BlockPosL {
    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1;
    private static final long Y_MASK = (1L << Y_BITS) - 1;
    /** Layout from the high bits down: x, then z, then y. */
    private static final int X_SHIFT = Y_BITS + XZ_BITS;
    private static final int Z_SHIFT = Y_BITS;

    private BlockPosL() {
    }

    public static long pack(int x, int y, int z) {
        return (x & XZ_MASK) << X_SHIFT | (z & XZ_MASK) << Z_SHIFT | (y & Y_MASK);
    }

    public static int unpackX(long packed) {
        // The arithmetic shift carries the sign bit of the field back down.
        return (int) (packed >> X_SHIFT);
    }

    public static int unpackY(long packed) {
        return (int) (packed << (Long.SIZE - Y_BITS) >> (Long.SIZE - Y_BITS));
    }

    public static int unpackZ(long packed) {
        return (int) (packed << (Long.SIZE - Z_SHIFT - XZ_BITS) >> (Long.SIZE - XZ_BITS));
    }
}

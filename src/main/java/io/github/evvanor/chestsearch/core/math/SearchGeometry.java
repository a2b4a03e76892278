package io.github.evvanor.chestsearch.core.math;

/** Pure geometry for the block scan. */
public final class SearchGeometry {
    /** Width of a chunk on one axis in blocks, as a power-of-two exponent. */
    private static final int CHUNK_SHIFT = 4;

    private SearchGeometry() {
    }

    /**
     * Lowest chunk coordinate of the square envelope, for a {@code radius}-block
     * ring around {@code blockCoord} on one axis.
     */
    public static int chunkMin(int blockCoord, int radius) {
        // The arithmetic shift rounds toward negative infinity, so block -1 lies in chunk -1,
        // where division would give 0.
        return (blockCoord - radius) >> CHUNK_SHIFT;
    }

    public static int chunkMax(int blockCoord, int radius) {
        return (blockCoord + radius) >> CHUNK_SHIFT;
    }

    /**
     * Whether a block's center lies within {@code radius} blocks of the anchor,
     * compared in squared distance so a block exactly {@code radius} away counts.
     */
    public static boolean withinSphere(int bx, int by, int bz, double px, double py, double pz, int radius) {
        double dx = bx + 0.5 - px;
        double dy = by + 0.5 - py;
        double dz = bz + 0.5 - pz;
        // The radius is widened to double before squaring, so large radii cannot overflow int.
        return dx * dx + dy * dy + dz * dz <= (double) radius * radius;
    }
}

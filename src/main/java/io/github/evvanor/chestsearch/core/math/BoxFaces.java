package io.github.evvanor.chestsearch.core.math;

/** Which of a world-space AABB's six faces face the origin, i.e. the camera. */
public final class BoxFaces {
    public static final int MIN_X = 1;
    public static final int MAX_X = 1 << 1;
    public static final int MIN_Y = 1 << 2;
    public static final int MAX_Y = 1 << 3;
    public static final int MIN_Z = 1 << 4;
    public static final int MAX_Z = 1 << 5;
    /**
     * All six bits set, which is 63.
     */
    public static final int ALL = MIN_X | MAX_X | MIN_Y | MAX_Y | MIN_Z | MAX_Z;

    private BoxFaces() {
    }

    /**
     * Bitmask of the faces whose outward normal points toward the origin, with
     * the camera at the origin.
     *
     * <p>A camera inside the box has no useful side, so it gets the whole shell.
     */
    public static int facingCamera(
            double minX, double minY, double minZ,
            double maxX, double maxY, double maxZ) {
        // The comparisons are strict, so a camera exactly on a face plane is not inside, and that
        // face is not flagged below either.
        boolean inside = minX < 0 && maxX > 0 && minY < 0 && maxY > 0 && minZ < 0 && maxZ > 0;
        if (inside) {
            return ALL;
        }
        int faces = 0;
        // The min-x face points toward -x, so it is seen only when the whole box lies on the +x
        // side. A box that straddles an axis flags neither face on that axis.
        if (minX > 0) {
            faces |= MIN_X;
        }
        if (maxX < 0) {
            faces |= MAX_X;
        }
        if (minY > 0) {
            faces |= MIN_Y;
        }
        if (maxY < 0) {
            faces |= MAX_Y;
        }
        if (minZ > 0) {
            faces |= MIN_Z;
        }
        if (maxZ < 0) {
            faces |= MAX_Z;
        }
        return faces;
    }
}

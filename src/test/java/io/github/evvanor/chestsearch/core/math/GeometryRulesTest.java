/*
 * Checks pure geometry rules: which faces of a box a camera sees, how a search radius maps to
 * chunk coordinates, whether a block is in the search sphere for huge radii, and whether BlockPosL
 * positions come back unchanged.
 */
package io.github.evvanor.chestsearch.core.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class GeometryRulesTest {
    @Test
    void boxFacesAreTheSidesTurnedToTheCamera() {
        // The arguments are the box's min and max corners relative to the camera; a camera inside
        // the box sees every face.
        assertEquals(BoxFaces.ALL, BoxFaces.facingCamera(-1, -1, -1, 1, 1, 1));
        assertEquals(BoxFaces.MIN_X | BoxFaces.MAX_Y | BoxFaces.MIN_Z, BoxFaces.facingCamera(2, -3, 1, 3, -2, 2));
        assertEquals(BoxFaces.MAX_X | BoxFaces.MIN_Y | BoxFaces.MAX_Z, BoxFaces.facingCamera(-3, 1, -2, -2, 2, -1));
        // A camera on the plane of the x faces is not inside, and sees neither of them.
        assertEquals(BoxFaces.MIN_Y, BoxFaces.facingCamera(0, 1, -1, 1, 2, 1));
    }

    @Test
    void chunkEnvelopeRoundsTowardNegativeInfinity() {
        assertEquals(-1, SearchGeometry.chunkMin(-1, 0));
        // -17 >> 4 is -2, while -17 / 16 truncates to -1.
        assertEquals(-2, SearchGeometry.chunkMin(0, 17));
        assertEquals(1, SearchGeometry.chunkMax(0, 16));
    }

    @Test
    void sphereHoldsABlockExactlyOnItsEdgeEvenForHugeRadii() {
        assertTrue(SearchGeometry.withinSphere(15, 0, 0, 0.5, 0.5, 0.5, 15));
        assertFalse(SearchGeometry.withinSphere(16, 0, 0, 0.5, 0.5, 0.5, 15));
        // 60,000 squared is 3.6 billion, above the int maximum of 2,147,483,647.
        assertTrue(SearchGeometry.withinSphere(-60_000, 0, 0, 0.5, 0.5, 0.5, 60_000));
    }

    @Test
    void packedBlockPositionsComeBackUnchangedAtTheWorldsExtremes() {
        // -2048 and 2047 are the ends of 12-bit y; ±30,000,000 fits in 26 bits.
        int[][] positions = {
            {-30_000_000, -2048, 30_000_000}, {30_000_000, 2047, -30_000_000}, {-1, -1, -1}, {0, 0, 0}, {5, -64, -7},
        };
        for (int[] pos : positions) {
            long packed = BlockPosL.pack(pos[0], pos[1], pos[2]);
            assertEquals(pos[0], BlockPosL.unpackX(packed));
            assertEquals(pos[1], BlockPosL.unpackY(packed));
            assertEquals(pos[2], BlockPosL.unpackZ(packed));
        }
    }
}

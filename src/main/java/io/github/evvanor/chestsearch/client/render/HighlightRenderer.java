package io.github.evvanor.chestsearch.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.evvanor.chestsearch.client.HighlightController;
import io.github.evvanor.chestsearch.core.math.BlockPosL;
import io.github.evvanor.chestsearch.core.math.BoxFaces;
import io.github.evvanor.chestsearch.core.math.Pulse;
import io.github.evvanor.chestsearch.core.search.HighlightState;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Paints neon-green world-space plates for the active {@link HighlightState}.
 *
 * <p>Each highlighted block (or merged double chest) is drawn as the faces of its bounds that face
 * the camera (see {@link BoxFaces}), tinted neon green, translucent, on a pulse with a fade tail.
 *
 * <p>Emitted as custom quad geometry with {@code RenderTypes.debugQuads()} via
 * {@code COLLECT_SUBMITS}.
 */
public final class HighlightRenderer {
    /** Neon green (#39FF14). */
    private static final int NEON_R = 0x39, NEON_G = 0xFF, NEON_B = 0x14;
    /** Peak plate alpha. Lower = more see-through. */
    private static final float PEAK_ALPHA = 0.42f;
    /**
     * Boxes farther than this from the camera are pulled in to this distance (see
     * {@link #xrayScale}).
     */
    private static final double XRAY_DISTANCE = 0.5;
    /** Pulse cadence: one full breath per 900 ms. */
    public static final long PULSE_PERIOD_MS = 900L;
    /** Pulse floor (dimmest point of the breath). */
    public static final float PULSE_FLOOR = 0.6f;
    /**
     * Each box is padded outward by this much on every side so the plate floats just off the
     * block's own faces instead of z-fighting them.
     */
    private static final double INFLATE = 0.004;

    private HighlightRenderer() {
    }

    public static void register() {
        // Called once from client init. render then runs each frame.
        LevelRenderEvents.COLLECT_SUBMITS.register(HighlightRenderer::render);
    }

    private static void render(final LevelRenderContext ctx) {
        final Minecraft client = Minecraft.getInstance();
        final ClientLevel level = client.level;
        final HighlightState state = HighlightController.state();
        final long now = System.currentTimeMillis();
        // Draws nothing without a level, after the state expires, or in a dimension other than the
        // one the results came from.
        if (level == null || !state.visibleIn(HighlightController.dimensionKey(client), now)) return;

        // Peak alpha 0.42 → 107. Total fade factor combines time-fade × pulse breath so the plate
        // dims with the same fade tail and the whole effect "breathes" together.
        final float totalAlpha = state.fadeAlpha(now)
                * Pulse.at(now, PULSE_PERIOD_MS, PULSE_FLOOR);
        // Example: with fade 1 and pulse 1 this is round(0.42 × 255) = 107; with pulse at 0.6 it
        // is round(64.26) = 64. The clamp keeps it a valid byte.
        final int alpha = Math.clamp(Math.round(PEAK_ALPHA * 255.0f * totalAlpha), 0, 255);
        // Skips submitting geometry once the plate has faded to nothing.
        if (alpha <= 0) return;

        // Parallel arrays: entry i of each bounds one box, as built by HighlightController.
        final long[] mins = state.mins();
        final long[] maxs = state.maxs();
        final Vec3 cam = ctx.levelState().cameraRenderState.pos;

        ctx.submitNodeCollector().submitCustomGeometry(
                ctx.poseStack(),
                RenderTypes.debugQuads(),
                (pose, vc) -> {
                    for (int i = 0; i < mins.length; i++) {
                        // Bounds from the block shape(s), padded out slightly so the plate floats
                        // just off the model instead of z-fighting its own faces.
                        final AABB b = overlayBounds(level, mins[i], maxs[i]);
                        // Made camera-relative while still in double, before the narrowing to
                        // float, so precision holds far from the world origin.
                        final double x1 = b.minX - INFLATE - cam.x;
                        final double y1 = b.minY - INFLATE - cam.y;
                        final double z1 = b.minZ - INFLATE - cam.z;
                        final double x2 = b.maxX + INFLATE - cam.x;
                        final double y2 = b.maxY + INFLATE - cam.y;
                        final double z2 = b.maxZ + INFLATE - cam.z;
                        // Only the camera-facing faces, so a chest reads as one box.
                        final int faces = BoxFaces.facingCamera(x1, y1, z1, x2, y2, z2);
                        // Pull far boxes in toward the camera; scaling all coordinates uniformly
                        // about the camera keeps their on-screen size and position.
                        final double s = xrayScale((x1 + x2) * 0.5, (y1 + y2) * 0.5, (z1 + z2) * 0.5);
                        // Example: a center 10 blocks away gives s = 0.05, which places the box
                        // 0.5 from the camera. Scaling every vertex by the same factor about the
                        // camera leaves its projection unchanged, and it then lies in front of the
                        // blocks between it and the camera.
                        emitFaces(pose, vc, faces,
                                (float) (x1 * s), (float) (y1 * s), (float) (z1 * s),
                                (float) (x2 * s), (float) (y2 * s), (float) (z2 * s), alpha);
                    }
                });
    }

    /**
     * Tight bounds of the block's shape(s) — signs/plants/carpets occupy far less than a full cell,
     * so hugging the model looks much cleaner than filling the whole cell. Merged double chests get
     * the union of both halves. Falls back to the full cube when no shape is present client-side.
     */
    private static AABB overlayBounds(final ClientLevel level, final long min, final long max) {
        // Max is inclusive. Example: chest halves at x = 4 and x = 5 give a full box spanning x 4
        // to 6.
        final BlockPos lo = new BlockPos(BlockPosL.unpackX(min), BlockPosL.unpackY(min), BlockPosL.unpackZ(min));
        final BlockPos hi = new BlockPos(BlockPosL.unpackX(max), BlockPosL.unpackY(max), BlockPosL.unpackZ(max));
        final AABB full = new AABB(lo.getX(), lo.getY(), lo.getZ(), hi.getX() + 1.0, hi.getY() + 1.0, hi.getZ() + 1.0);
        AABB box = shapeBounds(level, lo);
        // Single-block boxes have hi equal to lo and need only one lookup.
        if (!hi.equals(lo)) {
            final AABB other = shapeBounds(level, hi);
            // Either half may have no shape client-side. The union uses whichever halves have one.
            box = box == null ? other : (other == null ? box : box.minmax(other));
        }
        // Falls back to the whole cell or cells when neither position has a shape.
        return box != null ? box : full;
    }

    /** World-space tight bounds of one block's shape, or null if it has none to show. */
    private static AABB shapeBounds(final ClientLevel level, final BlockPos pos) {
        final VoxelShape shape = level.getBlockState(pos).getShape(level, pos);
        // bounds() cannot be taken of an empty shape, so that case returns null instead.
        if (shape.isEmpty()) return null;
        return shape.bounds().move(pos);
    }

    /** Scale factor that brings a camera-relative center within {@link #XRAY_DISTANCE} of the camera. */
    private static double xrayScale(final double cx, final double cy, final double cz) {
        final double d = Math.sqrt(cx * cx + cy * cy + cz * cz);
        // Boxes already within 0.5 of the camera keep their scale.
        return d <= XRAY_DISTANCE ? 1.0 : XRAY_DISTANCE / d;
    }

    private static void emitFaces(
            final PoseStack.Pose pose,
            final VertexConsumer vc,
            final int faces,
            final float minX, final float minY, final float minZ,
            final float maxX, final float maxY, final float maxZ,
            final int a
    ) {
        // One quad per bit that BoxFaces.facingCamera sets.
        if ((faces & BoxFaces.MIN_X) != 0) quad(pose, vc, a, minX, minY, minZ, minX, maxY, minZ, minX, maxY, maxZ, minX, minY, maxZ);
        if ((faces & BoxFaces.MAX_X) != 0) quad(pose, vc, a, maxX, minY, minZ, maxX, minY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ);
        if ((faces & BoxFaces.MIN_Y) != 0) quad(pose, vc, a, minX, minY, minZ, minX, minY, maxZ, maxX, minY, maxZ, maxX, minY, minZ);
        if ((faces & BoxFaces.MAX_Y) != 0) quad(pose, vc, a, minX, maxY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, minX, maxY, maxZ);
        if ((faces & BoxFaces.MIN_Z) != 0) quad(pose, vc, a, minX, minY, minZ, maxX, minY, minZ, maxX, maxY, minZ, minX, maxY, minZ);
        if ((faces & BoxFaces.MAX_Z) != 0) quad(pose, vc, a, minX, minY, maxZ, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, minY, maxZ);
    }

    private static void quad(
            final PoseStack.Pose pose, final VertexConsumer vc, final int a,
            final float ax, final float ay, final float az,
            final float bx, final float by, final float bz,
            final float cx, final float cy, final float cz,
            final float dx, final float dy, final float dz
    ) {
        // Four vertices per face in order a, b, c, d, since the quad render type consumes vertices
        // in groups of four.
        vc.addVertex(pose, ax, ay, az).setColor(NEON_R, NEON_G, NEON_B, a);
        vc.addVertex(pose, bx, by, bz).setColor(NEON_R, NEON_G, NEON_B, a);
        vc.addVertex(pose, cx, cy, cz).setColor(NEON_R, NEON_G, NEON_B, a);
        vc.addVertex(pose, dx, dy, dz).setColor(NEON_R, NEON_G, NEON_B, a);
    }
}

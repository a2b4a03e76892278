package io.github.evvanor.chestsearch.client.render;

import io.github.evvanor.chestsearch.client.HighlightController;
import io.github.evvanor.chestsearch.core.math.Pulse;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Paints the pulsing neon-green "glow" on every container slot whose stack matches the active
 * {@link HighlightController search}, so the slot you need lights up in open container screens:
 * a chest, shulker, furnace, hopper, dropper, enderchest, etc.
 *
 * <p>Driven from {@link io.github.evvanor.chestsearch.client.mixin.AbstractContainerScreenMixin},
 * which calls {@link #draw} after the slots are drawn, so the glow sits on top of the icons.
 *
 * <p>The look is a neon-green frame: three nested 1px rings around each slot, brightest on the
 * inside, plus a faint fill so the item shape still reads.
 */
public final class SlotGlowRenderer {
    /** Neon green (#39FF14), pre-packed 0xRRGGBB for {@code graphics.fill()}. */
    private static final int NEON_RGB = 0x39FF14;

    /** Intensity of the sharp inner outline — the crisp ring tight around the slot. */
    private static final float RING_ALPHA = 1.00f;
    /** Intensity of the second, wider ring that bridges the sharp edge into the halo. */
    private static final float MID_ALPHA = 0.70f;
    /** Intensity of the faint outer ring at the far edge of the halo. */
    private static final float OUTER_ALPHA = 0.40f;
    /** Whisper of fill inside the frame so the item stays clearly legible over it. */
    private static final float WASH_ALPHA = 0.28f;
    /** Inventory slot size in pixels; the item icon is always drawn inside this 16x16 cell. */
    private static final int SLOT_SIZE = 16;

    private SlotGlowRenderer() {
    }

    /**
     * Draws the glow box for every active searched slot in {@code slots}, skipping slots backed by
     * a player {@link Inventory}.
     */
    public static void draw(final GuiGraphicsExtractor graphics, final List<Slot> slots) {
        final Minecraft client = Minecraft.getInstance();
        // Pulse the whole frame gently in real time.
        final float pulse = Pulse.at(System.currentTimeMillis(),
                HighlightRenderer.PULSE_PERIOD_MS, HighlightRenderer.PULSE_FLOOR);
        for (final Slot slot : slots) {
            // Slots backed by the player's own inventory never glow, even when they hold the item.
            if (slot.container instanceof Inventory) continue;
            if (!slot.isActive()) continue;
            // Checked per slot, and includes expiry and dimension, so the glow ends with the world
            // highlight.
            if (!HighlightController.isSearchedFor(client, slot.getItem())) continue;

            final int x = slot.x;
            final int y = slot.y;

            // Faint wash inside the frame — keeps the item icon legible.
            graphics.fill(x, y, x + SLOT_SIZE, y + SLOT_SIZE, argb(WASH_ALPHA * pulse));
            // Two soft outer rings (3px and 2px out).
            graphics.outline(x - 3, y - 3, SLOT_SIZE + 6, SLOT_SIZE + 6, argb(OUTER_ALPHA * pulse));
            // Example: a slot at x = 8 gets its outer ring over x 5 to 26 (22 px wide) and its
            // inner ring over x 7 to 24.
            graphics.outline(x - 2, y - 2, SLOT_SIZE + 4, SLOT_SIZE + 4, argb(MID_ALPHA * pulse));
            // Sharp inner ring 1px out.
            graphics.outline(x - 1, y - 1, SLOT_SIZE + 2, SLOT_SIZE + 2, argb(RING_ALPHA * pulse));
        }
    }

    /** Packs neon-green RGB with an alpha derived from {@code alpha} (0..1) into ARGB. */
    private static int argb(final float alpha) {
        // Example: wash at the pulse floor is 0.28 × 0.6 = 0.168, which rounds to alpha 43.
        final int a = Math.clamp(Math.round(alpha * 255.0f), 0, 255);
        // NEON_RGB has no bits above 24, so the OR leaves alpha exact. Alpha above 127 sets the
        // int's sign bit, which is expected for ARGB.
        return (a << 24) | NEON_RGB;
    }
}

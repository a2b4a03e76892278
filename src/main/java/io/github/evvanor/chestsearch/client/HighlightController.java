package io.github.evvanor.chestsearch.client;

import io.github.evvanor.chestsearch.client.config.ConfigIo;
import io.github.evvanor.chestsearch.core.math.BlockPosL;
import io.github.evvanor.chestsearch.core.search.HighlightState;
import io.github.evvanor.chestsearch.world.DoubleChests;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Maintains the active highlight set. Consumes authoritative server results, converts discovered
 * positions into merged-per-shape boxes, and powers the inventory glow. Rendering is delegated to
 * {@link io.github.evvanor.chestsearch.client.render.HighlightRenderer}; this class owns the
 * state and its lifecycle (TTL, dimension).
 */
public final class HighlightController {
    /**
     * Always swapped for a whole new instance and never modified in place. The renderer re-reads
     * it through state() every frame.
     */
    private static HighlightState state = HighlightState.EMPTY;
    // UI-side context captured when the request was sent (results arrive asynchronously).
    private static Component pendingItemName = Component.empty();
    private static int pendingRadius;
    /** Item currently required by the active search, or null when idle. Drives the glow. */
    private static Item targetItem;

    private HighlightController() {
    }

    /**
     * Call before sending a request. onResults reads these values when the reply arrives, because
     * the reply itself carries only positions.
     */
    public static void expectResultsFor(final Component itemName, final Item item, final int radius) {
        pendingItemName = itemName;
        pendingItem = item;
        pendingRadius = radius;
    }

    public static void onResults(final Minecraft client, final List<BlockPos> foundPositions) {
        // Results that arrive after leaving the world are dropped, since toBoxes needs the level
        // for partner lookups.
        if (client.level == null) return;
        // An empty reply clears any earlier highlight and glow, then reports the searched item
        // name and radius.
        if (foundPositions.isEmpty()) {
            clear();
            showStatus(client, Component.translatable("chestsearch.result.empty",
                    pendingItemName, pendingRadius));
            return;
        }
        // The glow target changes only once matching positions exist.
        targetItem = pendingItem;
        state = toBoxes(client, foundPositions, dimensionKey(client), System.currentTimeMillis(),
                ConfigIo.get().highlightLifetimeMs());
        showStatus(client, Component.translatable("chestsearch.result.found",
                state.count(), pendingItemName));
    }

    /**
     * Pair double-chest halves into one box over both halves (so it reads as one solid volume);
     * every other position becomes a point box. Pure aside from the single-block
     * {@link DoubleChests#partnerOf} lookup.
     */
    private static HighlightState toBoxes(final Minecraft client, final List<BlockPos> found,
                                          final String dimensionKey, final long nowMs, final long lifetimeMs) {
        // Doubles as the set of positions not yet boxed, so a duplicated position yields one box.
        // Example: found [A, B, C] with A and B as halves of one chest gives two boxes, A∪B and C.
        final Set<BlockPos> remaining = new LinkedHashSet<>(found);
        final List<Long> mins = new ArrayList<>();
        final List<Long> maxs = new ArrayList<>();
        for (final BlockPos pos : found) {
            if (!remaining.remove(pos)) continue; // already folded into a prior partner box
            final BlockPos other = DoubleChests.partnerOf(client.level, pos);
            // Merges only when the partner was also found and is still unused. A partner outside
            // the results leaves pos as a single-block box.
            if (other != null && remaining.remove(other)) {
                mins.add(BlockPosL.pack(Math.min(pos.getX(), other.getX()),
                        Math.min(pos.getY(), other.getY()), Math.min(pos.getZ(), other.getZ())));
                maxs.add(BlockPosL.pack(Math.max(pos.getX(), other.getX()),
                        Math.max(pos.getY(), other.getY()), Math.max(pos.getZ(), other.getZ())));
            } else {
                // min equals max marks a single-block box, and the renderer then skips the second
                // shape lookup.
                final long p = BlockPosL.pack(pos.getX(), pos.getY(), pos.getZ());
                mins.add(p);
                maxs.add(p);
            }
        }
        // mins[i] and maxs[i] bound the same box, so both arrays always have equal length.
        return new HighlightState(toArray(mins), toArray(maxs), dimensionKey, nowMs, lifetimeMs);
    }

    private static long[] toArray(final List<Long> boxed) {
        final long[] out = new long[boxed.size()];
        for (int i = 0; i < out.length; i++) out[i] = boxed.get(i);
        return out;
    }

    public static HighlightState state() {
        return state;
    }

    public static void clear() {
        state = HighlightState.EMPTY;
        // Clearing the target also stops the slot glow at once.
        targetItem = null;
    }

    /** True when {@code stack} is the item currently being searched for and still highlightable. */
    public static boolean isSearchedFor(final Minecraft client, final ItemStack stack) {
        // The glow needs a target and a state still visible in the current dimension at the
        // current time, so it stops when the highlight expires or the player changes dimension.
        return targetItem != null && !stack.isEmpty() && stack.getItem() == targetItem
                && state.visibleIn(dimensionKey(client), System.currentTimeMillis());
    }

    public static String dimensionKey(final Minecraft client) {
        return client.level == null ? "" : client.level.dimension().identifier().toString();
    }

    private static void showStatus(final Minecraft client, final Component message) {
        // Shown as action-bar text.
        client.gui.hud.setOverlayMessage(message, false);
    }

    private static Item pendingItem;
}

/*
 * Finds containers near a point that hold a given item. The public method turns the radius into a
 * chunk range around the floored origin, visits only loaded chunks and hands each to
 * collectFromChunk, which filters block entities by sphere distance, container type, unrolled loot
 * and contents. Matches and any double-chest partners go into one shared list, and a shared seen
 * set stops a position being added twice when a partner is reached from both halves. The list is
 * then sorted by squared distance from the origin and truncated.
 */
package io.github.evvanor.chestsearch.server;

import io.github.evvanor.chestsearch.core.math.SearchGeometry;
import io.github.evvanor.chestsearch.core.search.SearchRules;
import io.github.evvanor.chestsearch.world.DoubleChests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.Vec3;

/** Scans the chunks in a search radius for containers holding a target item. */
public final class ContainerScanner {
	private ContainerScanner() {}

	/**
	 * @return matching container positions (both halves of a double chest included),
	 *         nearest first, truncated by {@link SearchRules#truncate}.
	 */
	public static List<BlockPos> findContainersWith(
			ServerLevel level, Vec3 origin, int radius, Item target) {
		List<Hit> hits = new ArrayList<>();
		Set<BlockPos> seen = new HashSet<>();

		int originX = Mth.floor(origin.x);
		int originZ = Mth.floor(origin.z);
		int chunkXMin = SearchGeometry.chunkMin(originX, radius);
		int chunkXMax = SearchGeometry.chunkMax(originX, radius);
		int chunkZMin = SearchGeometry.chunkMin(originZ, radius);
		int chunkZMax = SearchGeometry.chunkMax(originZ, radius);

		for (int cx = chunkXMin; cx <= chunkXMax; cx++) {
			for (int cz = chunkZMin; cz <= chunkZMax; cz++) {
				// getChunkNow returns null for chunks that are not loaded, so the search never
				// loads or generates chunks and simply skips them.
				LevelChunk chunk = level.getChunkSource().getChunkNow(cx, cz);
				if (chunk == null) continue;
				collectFromChunk(chunk, origin, radius, target, hits, seen);
			}
		}

		hits.sort(Comparator.comparingDouble(Hit::distanceSq));
		return SearchRules.truncate(hits.stream().map(Hit::pos).toList());
	}

	private static void collectFromChunk(
			LevelChunk chunk, Vec3 origin, int radius, Item target,
			List<Hit> hits, Set<BlockPos> seen) {
		for (Map.Entry<BlockPos, BlockEntity> entry : chunk.getBlockEntities().entrySet()) {
			BlockPos pos = entry.getKey();
			// Chunks at the edge of the range hold block entities outside the sphere, so each
			// position is tested against the radius individually.
			if (!SearchGeometry.withinSphere(
					pos.getX(), pos.getY(), pos.getZ(), origin.x, origin.y, origin.z, radius)) {
				continue;
			}
			BlockEntity blockEntity = entry.getValue();
			if (!(blockEntity instanceof Container container)) continue;
			// Skip containers whose loot table has not been rolled yet.
			if (isUnopenedLootContainer(blockEntity)) continue;
			if (!contains(container, target)) continue;

			// immutable() makes sure the key stored in the seen set and hit list cannot change
			// afterwards.
			addHit(hits, seen, pos.immutable(), origin);
			BlockPos partner = DoubleChests.partnerOf(chunk, pos);
			// The partner is added without its own sphere test, so both halves of a double chest
			// are reported together even when one lies just outside the radius.
			if (partner != null) addHit(hits, seen, partner, origin);
		}
	}

	private static void addHit(List<Hit> hits, Set<BlockPos> seen, BlockPos pos, Vec3 origin) {
		// seen.add returns false for a position already recorded, so duplicates are dropped; the
		// distance is measured to the block's centre.
		if (seen.add(pos)) hits.add(new Hit(pos, pos.distToCenterSqr(origin)));
	}

	private static boolean isUnopenedLootContainer(BlockEntity blockEntity) {
		return blockEntity instanceof RandomizableContainer randomizable
				&& randomizable.getLootTable() != null;
	}

	private static boolean contains(Container container, Item target) {
		for (int slot = 0; slot < container.getContainerSize(); slot++) {
			// Compares Item identity only, so stack count and components do not matter.
			if (container.getItem(slot).getItem() == target) return true;
		}
		return false;
	}

	/**
	 * Stores each distance once, so the sort does not recompute it on every comparison.
	 */
	private record Hit(BlockPos pos, double distanceSq) {}
}

/*
 * Handles a search request on the server. It rate-limits each player by server tick, scans around
 * the player's eye position, then sends the matching positions back. Each player's last accepted
 * tick is kept in a map keyed by UUID, and forget removes that entry.
 */
package io.github.evvanor.chestsearch.server;

import io.github.evvanor.chestsearch.core.search.SearchRules;
import io.github.evvanor.chestsearch.net.SearchRequestPayload;
import io.github.evvanor.chestsearch.net.SearchResultPayload;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/** Authoritative server side of a search: rate-limit, then scan and reply. */
public final class SearchHandler {
	private static final Map<UUID, Long> LAST_REQUEST_TICK = new HashMap<>();

	private SearchHandler() {
	}

	public static void handle(ServerPlayer player, SearchRequestPayload payload) {
		MinecraftServer server = player.level().getServer();
		// Without a server the tick falls back to 0.
		long nowTick = server == null ? 0 : server.getTickCount();

		// Players with no entry get SearchRules.NEVER_REQUESTED, so the cooldown check decides
		// their first request too.
		long lastTick = LAST_REQUEST_TICK.getOrDefault(player.getUUID(), SearchRules.NEVER_REQUESTED);
		if (!SearchRules.cooldownOk(lastTick, nowTick)) return;
		// The tick is recorded before scanning, so a request for an unknown item still starts the
		// cooldown even though its reply is empty.
		LAST_REQUEST_TICK.put(player.getUUID(), nowTick);

		List<BlockPos> hits = scan(player, payload);
		ServerPlayNetworking.send(player, new SearchResultPayload(hits));
	}

	public static void forget(ServerPlayer player) {
		LAST_REQUEST_TICK.remove(player.getUUID());
	}

	private static List<BlockPos> scan(ServerPlayer player, SearchRequestPayload payload) {
		// The item registry returns its default, air, for an unknown identifier, which the next
		// line answers with an empty list.
		Item target = BuiltInRegistries.ITEM.getValue(payload.itemId());
		if (target == Items.AIR) return List.of();
		// The requested radius is clamped before use, which bounds how many chunks the scanner
		// visits.
		return ContainerScanner.findContainersWith(
				player.level(), player.getEyePosition(),
				SearchRules.clampRadius(payload.radius()), target);
	}
}

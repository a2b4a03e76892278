/*
 * Carries the server's reply to a search as a list of block positions, tagged with a fixed payload
 * type and encoded by a size-capped list codec.
 */
package io.github.evvanor.chestsearch.net;

import io.github.evvanor.chestsearch.core.search.SearchRules;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** S2C: ranked positions of containers holding the requested item. */
public record SearchResultPayload(List<BlockPos> positions) implements CustomPacketPayload {
	public static final Type<SearchResultPayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("chestsearch", "search_result"));

	/**
	 * The list codec is capped at SearchRules.MAX_RESULTS entries and rejects a longer list, so
	 * the sender has to truncate results to that size before building this payload.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SearchResultPayload> CODEC =
			StreamCodec.composite(
					BlockPos.STREAM_CODEC.apply(ByteBufCodecs.list(SearchRules.MAX_RESULTS)), SearchResultPayload::positions,
					SearchResultPayload::new);

	@Override
	public Type<SearchResultPayload> type() {
		return TYPE;
	}
}

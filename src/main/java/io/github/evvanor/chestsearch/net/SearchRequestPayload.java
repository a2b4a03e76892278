/*
 * Carries a client's search request (an item identifier and a search radius) with its fixed
 * payload type and the codec that turns it into bytes and back.
 */
package io.github.evvanor.chestsearch.net;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** C2S: find every container within {@code radius} blocks holding {@code itemId}. */
public record SearchRequestPayload(Identifier itemId, int radius) implements CustomPacketPayload {
	public static final Type<SearchRequestPayload> TYPE =
			new Type<>(Identifier.fromNamespaceAndPath("chestsearch", "search_request"));

	/**
	 * Writes the identifier first, then the radius as a var-int, and reads them back in the same
	 * order, so reordering these pairs changes the wire format.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SearchRequestPayload> CODEC =
			StreamCodec.composite(
					Identifier.STREAM_CODEC, SearchRequestPayload::itemId,
					ByteBufCodecs.VAR_INT, SearchRequestPayload::radius,
					SearchRequestPayload::new);

	@Override
	public Type<SearchRequestPayload> type() {
		return TYPE;
	}
}

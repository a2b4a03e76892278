/*
 * Registers the codecs for the two search payloads, the request going from client to server and
 * the result going back. Each received request is handed, with its sending player, to
 * SearchHandler.handle. SearchHandler.forget is called for a player when their connection closes.
 */
package io.github.evvanor.chestsearch;

import io.github.evvanor.chestsearch.net.SearchRequestPayload;
import io.github.evvanor.chestsearch.net.SearchResultPayload;
import io.github.evvanor.chestsearch.server.SearchHandler;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common entrypoint: registers the search payloads and routes search requests to the
 * server-side {@link SearchHandler}.
 */
public final class ChestSearchMod implements ModInitializer {
    /**
     * Also the namespace for the client keybind category and the logger name.
     */
    public static final String MOD_ID = "chestsearch";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // ---- Wire protocol ------------------------------------------------------------
        PayloadTypeRegistry.serverboundPlay().register(SearchRequestPayload.TYPE, SearchRequestPayload.CODEC);
        // The receiver below listens for SearchRequestPayload.TYPE, so each type is registered
        // with its codec first.
        PayloadTypeRegistry.clientboundPlay().register(SearchResultPayload.TYPE, SearchResultPayload.CODEC);

        // ---- Authoritative search -----------------------------------------------------
        ServerPlayNetworking.registerGlobalReceiver(SearchRequestPayload.TYPE,
                (payload, ctx) -> SearchHandler.handle(ctx.player(), payload));

        // Passes the player of the closing connection, so SearchHandler can drop anything it keeps
        // for them.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
                SearchHandler.forget(handler.getPlayer()));
    }
}

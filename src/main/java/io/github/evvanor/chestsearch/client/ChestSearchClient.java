/*
 * Wires the client side. It registers the open-search keybind and the world highlight renderer. It
 * routes server search results to HighlightController.onResults. On disconnect it clears the
 * highlight and the search screen's index. Each tick it checks for keybind presses and opens the
 * search screen.
 */
package io.github.evvanor.chestsearch.client;

import io.github.evvanor.chestsearch.ChestSearchMod;
import io.github.evvanor.chestsearch.client.render.HighlightRenderer;
import io.github.evvanor.chestsearch.client.ui.ItemSearchScreen;
import io.github.evvanor.chestsearch.net.SearchResultPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Client-side orchestration: keybind, highlight rendering, receiving search results, and
 * dropping client state on disconnect.
 */
public final class ChestSearchClient implements ClientModInitializer {
    /** Custom keybind category. */
    private static final KeyMapping.Category CATEGORY = KeyMapping.Category.register(
            Identifier.fromNamespaceAndPath(ChestSearchMod.MOD_ID, "main"));
    /** Opens the search screen; K by default (GLFW key code 75). */
    public static final KeyMapping OPEN_KEY = new KeyMapping(
            "key.chestsearch.open", 75, CATEGORY);

    @Override
    public void onInitializeClient() {
        // The mapping must be registered before the tick handler below reads presses from it.
        KeyMappingHelper.registerKeyMapping(OPEN_KEY);
        // Hooks the world-render submit event; it draws whatever HighlightController.state()
        // holds.
        HighlightRenderer.register();

        // ---- Receive highlight results ------------------------------------------------
        ClientPlayNetworking.registerGlobalReceiver(SearchResultPayload.TYPE, (payload, ctx) ->
                HighlightController.onResults(ctx.client(), payload.positions()));

        // ---- Lifecycle: drop state on disconnect ---------------------------------------
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            // Without this, boxes from the last server or world could still be shown after
            // reconnecting.
            HighlightController.clear();
            // Forces the search screen to rebuild its index for the next world.
            ItemSearchScreen.invalidateIndex();
        });

        // ---- Open the search screen on keybind -----------------------------------------
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping drains every press queued since the last tick, so a burst of presses is not
            // replayed on later ticks.
            while (OPEN_KEY.consumeClick()) {
                // Presses made outside a world, or while any screen is open, are consumed here and
                // dropped.
                if (client.player != null && client.level != null && client.gui.screen() == null) {
                    client.setScreenAndShow(new ItemSearchScreen());
                }
            }
        });
    }
}

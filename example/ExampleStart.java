/*
 * Plays one whole search from the command line and prints what a player would see. It may first
 * write a radius into the mod's config file. It then creates and runs the entrypoints listed in
 * fabric.mod.json and places chests in a fresh level. Next it presses the search key, ticks, types
 * the text and clicks the first item drawn, printing the draw calls, the action-bar text, the
 * highlight boxes and the world quads. Last it opens the double chest's screen, calls the private
 * slot-glow handler by reflection and leaves the world, which empties HighlightController.state().
 */
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.evvanor.chestsearch.client.HighlightController;
import io.github.evvanor.chestsearch.client.mixin.AbstractContainerScreenMixin;
import io.github.evvanor.chestsearch.core.math.BlockPosL;
import io.github.evvanor.chestsearch.core.search.HighlightState;

import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.DoubleSummaryStatistics;
import java.util.List;
import java.util.function.ToDoubleFunction;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.ContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Does the game's part through the host stand-in: loads the mod's entrypoints, builds a small world,
 * searches as a player would and prints what the player would see.
 * Arguments: the search text (default "diamond") and the radius (default: the configured one).
 */
public final class ExampleStart {
    /**
     * args[0] replaces the search text and args[1] the radius; any further arguments are ignored.
     */
    public static void main(String[] args) throws Exception {
        String searchText = args.length > 0 ? args[0] : "diamond";
        // The whole file is overwritten with only a radius key, before the entrypoints load. A
        // second argument that is not a number throws NumberFormatException here, before anything
        // else runs. The config test shows that an out-of-range value such as 500 loads as 64.
        if (args.length > 1) {
            // The radius is a setting of the mod, kept in its config file.
            Files.writeString(FabricLoader.getInstance().getConfigDir().resolve("chestsearch.json"),
                    "{\"radius\": " + Integer.parseInt(args[1]) + "}");
        }
        // Runs the mod's initializers before any world or key press exists, in the same order the
        // jobs test's static block uses.
        loadEntrypoints();

        MinecraftServer server = new MinecraftServer();
        ServerLevel level = new ServerLevel(server, Identifier.fromNamespaceAndPath("minecraft", "overworld"));
        ServerPlayer serverPlayer = new ServerPlayer(level, new Vec3(-2.5, 64, -3.5));
        // A diamond in hotbar slot 0 lets the printed chest screen show that the glow marks chest
        // slots only, as the jobs test asserts.
        serverPlayer.getInventory().setItem(0, new ItemStack(Items.DIAMOND));
        // Both halves are kept so that their inventories can form the double chest's menu at the
        // end. Only the left half holds a diamond, yet in the jobs test the partner half is listed
        // too, and the two merge into one highlighted box.
        ChestBlockEntity left = chest(level, new BlockPos(-6, 64, -6), ChestType.LEFT, Items.DIAMOND);
        ChestBlockEntity right = chest(level, new BlockPos(-5, 64, -6), ChestType.RIGHT, Items.STONE);
        chest(level, new BlockPos(3, 64, 4), ChestType.SINGLE, Items.DIAMOND);
        chest(level, new BlockPos(0, 64, -8), ChestType.SINGLE, Items.OAK_PLANKS);
        // Setting a loot table leaves this chest unrolled; the jobs test shows such a chest left
        // out of the reply even though it holds a diamond.
        chest(level, new BlockPos(-1, 63, 2), ChestType.SINGLE, Items.DIAMOND)
                .setLootTable(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "chests/simple_dungeon")));
        // About 43 blocks from the player (dx 43, dz 4), so it is found only when the second
        // argument raises the radius, which the config caps at 64.
        chest(level, new BlockPos(40, 64, 0), ChestType.SINGLE, Items.DIAMOND);
        // About 14.6 blocks away horizontally (dx 14.5, dz 1.5), inside the default radius of 16.
        // As in the jobs test, only the unloading of its chunk (x -17 lies in chunk -2) keeps it
        // out of the results.
        BlockPos unloaded = new BlockPos(-17, 64, -2);
        chest(level, unloaded, ChestType.SINGLE, Items.DIAMOND);
        level.unloadChunkAt(unloaded);
        System.out.println("World: a double chest at -6..-5 64 -6 with a diamond, a chest at 3 64 4 with one,"
                + " a chest of planks at 0 64 -8, an unrolled loot chest at -1 63 2, a chest at 40 64 0 (far),"
                + " a chest at -17 64 -2 in an unloaded chunk; the player at -2.5 64 -3.5.");

        Minecraft client = Minecraft.getInstance();
        client.join(serverPlayer);
        // A press is only queued; the next tick reads it and opens the search screen, and a press
        // made while the client has no world is dropped.
        client.press("key.chestsearch.open");
        client.tick();
        Screen screen = client.gui.screen();
        System.out.println("Pressed the search key: screen " + (screen == null ? "none" : "\"" + screen.getTitle() + "\""));
        // No screen opened, so there is nothing to type into.
        if (screen == null) {
            return;
        }
        // One charTyped call per UTF-16 char, as keystrokes arrive; each one narrows the grid by
        // item name or id.
        searchText.chars().forEach(c -> screen.charTyped((char) c));
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
        // The extractor collects each draw as a text line in calls, which is read right after; the
        // mouse is at 0 0 and the partial tick is 0.
        screen.extractRenderState(frame, 0, 0, 0f);
        System.out.println("Typed \"" + searchText + "\"; the screen draws:");
        frame.calls.forEach(call -> System.out.println("  " + call));

        // Item draw lines read "item x y name". The split limit of 4 keeps the spaces in a name,
        // so "item 10 40 Block of Diamond" gives parts[3] = "Block of Diamond".
        String firstItem = frame.calls.stream().filter(call -> call.startsWith("item ")).findFirst().orElse(null);
        if (firstItem != null) {
            String[] parts = firstItem.split(" ", 4);
            System.out.println("Clicking the first item: " + parts[3]);
            // Adding 8 to the item's top-left corner aims at the middle of a 16-pixel icon; button
            // 0 is the left button.
            screen.mouseClicked(new MouseButtonEvent(Integer.parseInt(parts[1]) + 8, Integer.parseInt(parts[2]) + 8, 0), false);
            // The reply has already been handled when mouseClicked returns, so the action bar
            // holds its summary, e.g. "Found 2 containers with Diamond".
            Component message = client.gui.hud.overlayMessage();
            System.out.println("Action bar: " + (message == null ? "(nothing)" : message.getString()));
            printHighlight(client);
            // The container joins both halves, left first, so the screen shows the double chest as
            // one container.
            openChestAndGlow(client, new ChestMenu(new CompoundContainer(left, right), serverPlayer.getInventory()));
        }

        client.leave();
        // Leaving clears the highlight, so this prints 0.
        System.out.println("Disconnected: " + HighlightController.state().count() + " boxes left");
    }

    /** Creates and calls each entrypoint named in fabric.mod.json, as the loader does. */
    private static void loadEntrypoints() throws Exception {
        JsonObject entrypoints;
        // A missing fabric.mod.json gives a null stream, and InputStreamReader then throws
        // NullPointerException.
        try (var reader = new InputStreamReader(
                ExampleStart.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Every main entrypoint runs before any client one, each built through a public
        // no-argument constructor. A class that is not the matching initializer fails with
        // ClassCastException.
        for (var name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        for (var name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(name.getAsString()).getConstructor().newInstance()).onInitializeClient();
        }
    }

    private static ChestBlockEntity chest(ServerLevel level, BlockPos pos, ChestType type, Item item) {
        ChestBlockEntity chest = new ChestBlockEntity();
        // Slot 4 is drawn at 80 18 in the chest screen, the spot the glow test checks.
        chest.setItem(4, new ItemStack(item));
        // The block state carries the chest type, which is how the other half of a double chest is
        // found from either block.
        level.setBlock(pos, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, type), chest);
        return chest;
    }

    private static void printHighlight(Minecraft client) {
        HighlightState state = HighlightController.state();
        // mins and maxs are parallel arrays of packed corners; only the first count entries are
        // read.
        long[] mins = state.mins();
        long[] maxs = state.maxs();
        System.out.println("Highlighted boxes: " + state.count());
        for (int i = 0; i < state.count(); i++) {
            System.out.printf("  %d %d %d .. %d %d %d%n",
                    BlockPosL.unpackX(mins[i]), BlockPosL.unpackY(mins[i]), BlockPosL.unpackZ(mins[i]),
                    BlockPosL.unpackX(maxs[i]), BlockPosL.unpackY(maxs[i]), BlockPosL.unpackZ(maxs[i]));
        }
        // Every four vertices make one quad, so a box showing its west face and top yields 8
        // vertices and prints as 2 quads.
        List<VertexConsumer.Vertex> vertices = client.renderLevel();
        System.out.println("One world frame draws " + vertices.size() / 4 + " quads:");
        for (int i = 0; i < vertices.size(); i += 4) {
            List<VertexConsumer.Vertex> quad = vertices.subList(i, i + 4);
            VertexConsumer.Vertex v = quad.getFirst();
            // The colour channels print as hex, so the jobs test's 0x39, 0xFF, 0x14 shows as
            // #39FF14.
            System.out.printf("  x %s y %s z %s (camera-relative), colour #%02X%02X%02X alpha %d%n",
                    span(quad, VertexConsumer.Vertex::x), span(quad, VertexConsumer.Vertex::y),
                    span(quad, VertexConsumer.Vertex::z), v.r(), v.g(), v.b(), v.a());
        }
    }

    /**
     * Gives the lowest and highest coordinate of the quad on one axis. A face lying in an x plane
     * prints the same number twice on x, e.g. 2.500..2.500.
     */
    private static String span(List<VertexConsumer.Vertex> quad, ToDoubleFunction<VertexConsumer.Vertex> axis) {
        DoubleSummaryStatistics stats = quad.stream().mapToDouble(axis).summaryStatistics();
        return "%.3f..%.3f".formatted(stats.getMin(), stats.getMax());
    }

    /**
     * Opens the double chest's screen and draws its slots, then does Mixin's part: calls the mixin's
     * handler for the tail of extractSlots with that screen's menu.
     */
    private static void openChestAndGlow(Minecraft client, ChestMenu chestMenu) throws Exception {
        // The screen is shown first so that the frame records its slots before the glow handler
        // adds its fills.
        client.setScreenAndShow(new ContainerScreen(chestMenu, Component.literal("Large Chest")));
        GuiGraphicsExtractor frame = new GuiGraphicsExtractor();
        client.gui.screen().extractRenderState(frame, 0, 0, 0f);
        // The handler reads the inherited menu field, so this anonymous subclass sets it to the
        // double chest's menu in its initializer.
        AbstractContainerScreenMixin mixin = new AbstractContainerScreenMixin() {
            {
                menu = chestMenu;
            }
        };
        // The handler is private and is looked up by its exact name and parameter types; a change
        // to either makes getDeclaredMethod throw NoSuchMethodException.
        Method handler = AbstractContainerScreenMixin.class.getDeclaredMethod("chestsearch$glowSearchedSlots",
                GuiGraphicsExtractor.class, int.class, int.class, CallbackInfo.class);
        handler.setAccessible(true);
        // Passes mouse 0 0 and a CallbackInfo for extractSlots that is not cancellable.
        handler.invoke(mixin, frame, 0, 0, new CallbackInfo("extractSlots", false));
        System.out.println("Double chest screen (the player's hotbar holds a diamond too), slots and glow:");
        frame.calls.forEach(call -> System.out.println("  " + call));
        // Closes the chest screen before the player leaves.
        client.setScreenAndShow(null);
    }
}

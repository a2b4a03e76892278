/*
 * Tests each job of the mod through the shared Minecraft client. Key presses and ticks open the
 * search screen, typed chars and clicks send requests, and server ticks and payloads drive the
 * replies. Draw calls, highlight boxes, world vertices and the config file are then read back. The
 * entrypoints run once for the class. Before each test the client leaves any world, the config
 * file is removed and reloaded, a new level is joined at 0.5 64 0.5 and the received-payload list
 * is emptied, because the client, HighlightController, ConfigIo and ClientPlayNetworking.RECEIVED
 * all keep state between tests.
 */
package io.github.evvanor.chestsearch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.evvanor.chestsearch.client.ChestSearchClient;
import io.github.evvanor.chestsearch.client.HighlightController;
import io.github.evvanor.chestsearch.client.config.ConfigIo;
import io.github.evvanor.chestsearch.client.mixin.AbstractContainerScreenMixin;
import io.github.evvanor.chestsearch.client.ui.ItemSearchScreen;
import io.github.evvanor.chestsearch.core.config.ChestSearchConfig;
import io.github.evvanor.chestsearch.core.math.BlockPosL;
import io.github.evvanor.chestsearch.core.search.SearchRules;
import io.github.evvanor.chestsearch.net.SearchRequestPayload;
import io.github.evvanor.chestsearch.net.SearchResultPayload;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** One test a job, driven through the host stand-in as the game drives the mod. */
class ChestSearchJobsTest {
    /**
     * One client singleton serves every test, so whatever a test leaves behind carries into the
     * next one unless joinAFreshWorld resets it.
     */
    private static final Minecraft CLIENT = Minecraft.getInstance();
    private static final String KEY = "key.chestsearch.open";
    private static final Identifier OVERWORLD = Identifier.fromNamespaceAndPath("minecraft", "overworld");
    /**
     * The file ConfigIo reads and the radius slider writes on close; it is removed before each
     * test so the defaults of radius 16 and 30 seconds apply.
     */
    private static final Path CONFIG = FabricLoader.getInstance().getConfigDir().resolve("chestsearch.json");

    static {
        // Once, as the loader does at start-up.
        new ChestSearchMod().onInitialize();
        // Client initialization follows the main one, the same order ExampleStart reads from
        // fabric.mod.json.
        new ChestSearchClient().onInitializeClient();
    }

    private ServerLevel level;
    private ServerPlayer player;

    @BeforeEach
    void joinAFreshWorld() throws Exception {
        // Leaving first clears the previous test's highlight and server cooldown, as
        // disconnectClearsTheHighlightAndTheServerCooldown shows.
        if (CLIENT.serverPlayer != null) {
            CLIENT.leave();
        }
        // Deletes the file and drops the cached config, so a slider change from an earlier test
        // cannot leak in.
        loadConfig(null);
        level = new ServerLevel(new MinecraftServer(), OVERWORLD);
        player = join(level);
        // Cleared after joining, so each test counts only the replies to its own requests.
        ClientPlayNetworking.RECEIVED.clear();
    }

    @Test
    void searchKeyOpensTheScreenOnceAndOnlyInAWorldWithNoScreen() {
        CLIENT.leave();
        CLIENT.press(KEY);
        CLIENT.tick();
        // The press came while there was no world, so the tick opens nothing.
        assertNull(CLIENT.gui.screen());
        join(level);
        CLIENT.tick();
        assertNull(CLIENT.gui.screen(), "a press made outside a world is dropped");

        // Two presses before one tick open a single screen, and a third press while it is open
        // keeps the same instance. After closing, the next tick opens nothing, so each tick uses
        // up every queued press.
        CLIENT.press(KEY);
        CLIENT.press(KEY);
        CLIENT.tick();
        Screen opened = CLIENT.gui.screen();
        assertInstanceOf(ItemSearchScreen.class, opened);
        CLIENT.press(KEY);
        CLIENT.tick();
        assertSame(opened, CLIENT.gui.screen());
        opened.onClose();
        CLIENT.tick();
        assertNull(CLIENT.gui.screen(), "the extra presses were used up");

        // 75 is the GLFW key code of K.
        CLIENT.pressKey(75);
        CLIENT.tick();
        assertInstanceOf(ItemSearchScreen.class, CLIENT.gui.screen(), "K, the default key, opens it");
    }

    @Test
    void typingNarrowsTheGridScrollingMovesOneRowAndNoMatchSaysSo() {
        // At a height of 116 only one grid row fits, so each scroll step shows which row is on
        // top; the finally block restores 240 for later tests.
        CLIENT.guiHeight = 116; // room for one row of the grid
        try {
            Screen screen = openSearch();
            // With nothing typed the grid shows every item, with Stone leading the first row.
            assertEquals("Stone", items(frame(screen)).getFirst());
            screen.mouseScrolled(0, 0, 0, -1);
            // One notch down shows the next row. A second notch leaves it on top, so this is the
            // last row and scrolling stops there.
            assertEquals(List.of("Diamond", "Block of Diamond", "Diamond Sword", "Chest"), items(frame(screen)));
            screen.mouseScrolled(0, 0, 0, -1);
            assertEquals("Diamond", items(frame(screen)).getFirst());
            screen.mouseScrolled(0, 0, 0, 1);
            assertEquals("Stone", items(frame(screen)).getFirst());
            screen.onClose();
        } finally {
            CLIENT.guiHeight = 240;
        }
        // The leading space is ignored and case does not matter; Chest drops out of the list.
        assertEquals(List.of("Diamond", "Block of Diamond", "Diamond Sword"), items(typed(" Diamond")));
        // "_block" matches through the id minecraft:diamond_block, not the name.
        assertEquals(List.of("Block of Diamond"), items(typed("_block")));
        List<String> none = typed("zzz");
        assertEquals(List.of(), items(none));
        // An empty grid comes with a message that quotes the typed text.
        assertTrue(none.stream().anyMatch(call -> call.endsWith("\"No items match \"zzz\"\"")));
    }

    @Test
    void radiusSliderSetsTheRadiusAndClosingSavesIt() throws Exception {
        Screen screen = openSearch();
        // The label's draw line starts with its x and y, which serve as the click point.
        String[] slider = frame(screen).stream()
                .filter(call -> call.endsWith("\"Radius: 16 blocks\"")).findFirst().orElseThrow().split(" ");
        // The slider's left end is its lowest value.
        screen.mouseClicked(new MouseButtonEvent(Integer.parseInt(slider[1]), Integer.parseInt(slider[2]), 0), false);
        // The left end gives 8, the bottom of the radius clamp.
        assertTrue(frame(screen).stream().anyMatch(call -> call.endsWith("\"Radius: 8 blocks\"")));
        screen.onClose();
        // Closing the screen writes the new radius to the file.
        assertEquals(8, JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().get("radius").getAsInt());
    }

    @Test
    void pickingAnItemGetsTheContainersThatHoldItNearestFirst() {
        chests();
        pick("diamond");
        // Taking block centres, the distances from 0.5 64 0.5 are about 2.24, 3 and 4, matching
        // this order. The right half holds stone but is listed as the partner of the left. The
        // loot chest, the stone chest, the chest 30 blocks out and the one in the unloaded chunk
        // are all absent.
        assertEquals(List.of(new SearchResultPayload(List.of(
                new BlockPos(-2, 64, 1), new BlockPos(3, 64, 0), new BlockPos(4, 64, 0)))), ClientPlayNetworking.RECEIVED);

        // Sent in the same tick as the first request, so the cooldown refuses it without any
        // reply.
        pick("diamond");
        assertEquals(1, ClientPlayNetworking.RECEIVED.size(), "no reply within the cooldown");

        // COOLDOWN_TICKS server ticks (10, per the rules test) reopen the window.
        for (int i = 0; i < SearchRules.COOLDOWN_TICKS; i++) {
            level.getServer().tick();
        }
        // An unknown item id still gets a reply, with an empty list.
        ClientPlayNetworking.send(new SearchRequestPayload(Identifier.fromNamespaceAndPath("minecraft", "nothing"), 16));
        assertEquals(new SearchResultPayload(List.of()), ClientPlayNetworking.RECEIVED.getLast());
    }

    @Test
    void replyHighlightsTheDoubleChestAsOneBoxAndAnEmptyReplyClearsIt() {
        chests();
        pick("diamond");
        // The two halves of the double chest merge into one box spanning x 3 to 4, while the
        // single chest gets a one-block box.
        assertEquals(List.of("-2 64 1 .. -2 64 1", "3 64 0 .. 4 64 0"), boxes());
        assertEquals("Found 2 containers with Diamond", CLIENT.gui.hud.overlayMessage().getString());

        // An empty reply clears the boxes, and its message names the last picked item and the
        // configured radius of 16.
        ServerPlayNetworking.send(player, new SearchResultPayload(List.of()));
        assertEquals(List.of(), boxes());
        assertEquals("No Diamond in containers within 16 blocks", CLIENT.gui.hud.overlayMessage().getString());
    }

    @Test
    void worldFrameDrawsCameraFacingQuadsWhileTheHighlightLivesInItsDimension() throws Exception {
        // Set on the loaded config directly, so the load-time floor of 5 seconds does not apply
        // and the highlight lives 1 second.
        ConfigIo.get().highlightSeconds = 1;
        ServerPlayNetworking.send(player, new SearchResultPayload(List.of(new BlockPos(3, 64, 0))));
        List<VertexConsumer.Vertex> drawn = CLIENT.renderLevel();
        // From eyes at 0.5 65.62 0.5 the box shows its west face and its top.
        assertEquals(8, drawn.size());
        assertTrue(drawn.stream().allMatch(v -> v.r() == 0x39 && v.g() == 0xFF && v.b() == 0x14 && v.a() > 0));

        // The highlight belongs to the overworld, so nothing is drawn in the nether, and rejoining
        // the overworld draws it again.
        join(new ServerLevel(level.getServer(), Identifier.fromNamespaceAndPath("minecraft", "the_nether")));
        assertEquals(List.of(), CLIENT.renderLevel());
        join(level);
        assertEquals(8, CLIENT.renderLevel().size());
        // 1.1 s outlasts the 1-second lifetime.
        Thread.sleep(1100);
        assertEquals(List.of(), CLIENT.renderLevel());
    }

    @Test
    void slotGlowMarksTheChestSlotsWithTheSearchedItemButNeverTheInventory() throws Exception {
        ChestBlockEntity chest = chest(new BlockPos(2, 64, 0), ChestType.SINGLE, Items.DIAMOND);
        chest.setItem(5, new ItemStack(Items.STONE));
        // The chest holds a diamond in slot 4 and stone in slot 5, and the player holds a diamond
        // in hotbar slot 0.
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND));
        pick("diamond");

        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Only fills are compared, with their last token cut off, so the check covers the
        // rectangles alone: one 16-pixel square over slot 4.
        glow(graphics, new ChestMenu(chest, player.getInventory()));
        // Chest slot 4 sits at 80 18; the player's hotbar is drawn below the chest.
        assertEquals(List.of("fill 80 18 96 34"), graphics.calls.stream()
                .filter(call -> call.startsWith("fill")).map(call -> call.substring(0, call.lastIndexOf(' '))).toList());
    }

    @Test
    void disconnectClearsTheHighlightAndTheServerCooldown() {
        chests();
        pick("diamond");
        assertFalse(HighlightController.state().isEmpty());
        CLIENT.leave();
        // Leaving empties the highlight.
        assertTrue(HighlightController.state().isEmpty());

        CLIENT.join(player);
        pick("diamond");
        // The first pick's reply is still in the list, so 2 means the new request was answered;
        // the disconnect ended the cooldown even though no ticks passed.
        assertEquals(2, ClientPlayNetworking.RECEIVED.size(), "a search in the same tick after rejoining is answered");
    }

    @Test
    void configLoadsWithDefaultsForMissingOrMalformedFilesAndClampsItsValues() throws Exception {
        // A missing file and a malformed one both give radius 16 and 30 seconds.
        assertConfig(16, 30, loadConfig(null));
        assertConfig(16, 30, loadConfig("{ not json"));
        // 500 is clamped to 64, and 1 second to 5.
        assertConfig(64, 5, loadConfig("{\"radius\": 500, \"highlightSeconds\": 1}"));
        // Zeros come back as the defaults, not as the lower bounds 8 and 5.
        assertConfig(16, 30, loadConfig("{\"radius\": 0, \"highlightSeconds\": 0}"));
    }

    @Test
    void payloadsComeBackEqualThroughTheirCodecs() {
        // A radius of -5 comes back unchanged, so the codec does not clamp it.
        SearchRequestPayload request = new SearchRequestPayload(Identifier.fromNamespaceAndPath("minecraft", "diamond"), -5);
        SearchResultPayload result = new SearchResultPayload(List.of(
                new BlockPos(-30_000_000, -64, 29_999_999), new BlockPos(1, 2, 3)));
        assertEquals(request, roundTrip(SearchRequestPayload.CODEC, request));
        assertEquals(result, roundTrip(SearchResultPayload.CODEC, result));
    }

    private static ServerPlayer join(ServerLevel level) {
        // Every join makes a new player at 0.5 64 0.5 in the given level.
        ServerPlayer joining = new ServerPlayer(level, new Vec3(0.5, 64, 0.5));
        CLIENT.join(joining);
        return joining;
    }

    /**
     * Diamonds in a double chest's left half, in a nearer chest, in an unrolled loot chest, in a
     * chest out of range and in one whose chunk is unloaded; stone in another.
     */
    private void chests() {
        chest(new BlockPos(3, 64, 0), ChestType.LEFT, Items.DIAMOND);
        chest(new BlockPos(4, 64, 0), ChestType.RIGHT, Items.STONE);
        chest(new BlockPos(-2, 64, 1), ChestType.SINGLE, Items.DIAMOND);
        chest(new BlockPos(0, 64, -3), ChestType.SINGLE, Items.DIAMOND)
                .setLootTable(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "chests/simple_dungeon")));
        chest(new BlockPos(1, 64, 5), ChestType.SINGLE, Items.STONE);
        // 30 blocks east, beyond the default radius of 16.
        chest(new BlockPos(30, 64, 0), ChestType.SINGLE, Items.DIAMOND);
        // About 14.85 blocks away horizontally (dx and dz both 10.5), inside radius 16, so only
        // the unload keeps it out.
        chest(new BlockPos(-10, 64, -10), ChestType.SINGLE, Items.DIAMOND);
        level.unloadChunkAt(new BlockPos(-10, 64, -10));
    }

    /** A chest holding the item in slot 4. */
    private ChestBlockEntity chest(BlockPos pos, ChestType type, Item item) {
        ChestBlockEntity chest = new ChestBlockEntity();
        chest.setItem(4, new ItemStack(item));
        level.setBlock(pos, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, type), chest);
        return chest;
    }

    private static Screen openSearch() {
        // The press is read only on the next tick.
        CLIENT.press(KEY);
        CLIENT.tick();
        return CLIENT.gui.screen();
    }

    /** The frame drawn after typing the text into a new search screen, which is then closed. */
    private static List<String> typed(String text) {
        Screen screen = openSearch();
        text.chars().forEach(c -> screen.charTyped((char) c));
        List<String> calls = frame(screen);
        screen.onClose();
        return calls;
    }

    /** Opens the search screen, types the text and clicks the first item shown. */
    private static void pick(String text) {
        Screen screen = openSearch();
        text.chars().forEach(c -> screen.charTyped((char) c));
        // orElseThrow fails the test when no item is drawn; the click lands on the item's top-left
        // corner as given in its draw line.
        String[] item = frame(screen).stream().filter(call -> call.startsWith("item ")).findFirst().orElseThrow().split(" ");
        screen.mouseClicked(new MouseButtonEvent(Integer.parseInt(item[1]), Integer.parseInt(item[2]), 0), false);
    }

    private static List<String> frame(Screen screen) {
        // A new extractor each time, so the list holds only this frame's calls.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0f);
        return graphics.calls;
    }

    private static List<String> items(List<String> calls) {
        // The split limit of 4 keeps the spaces in item names.
        return calls.stream().filter(call -> call.startsWith("item ")).map(call -> call.split(" ", 4)[3]).toList();
    }

    private static List<String> boxes() {
        long[] mins = HighlightController.state().mins();
        long[] maxs = HighlightController.state().maxs();
        List<String> boxes = new ArrayList<>();
        // Loops over mins.length, so every stored box is listed.
        for (int i = 0; i < mins.length; i++) {
            boxes.add("%d %d %d .. %d %d %d".formatted(
                    BlockPosL.unpackX(mins[i]), BlockPosL.unpackY(mins[i]), BlockPosL.unpackZ(mins[i]),
                    BlockPosL.unpackX(maxs[i]), BlockPosL.unpackY(maxs[i]), BlockPosL.unpackZ(maxs[i])));
        }
        return boxes;
    }

    /** Mixin's part: runs the handler injected at the tail of extractSlots on a screen with that menu. */
    private static void glow(GuiGraphicsExtractor graphics, AbstractContainerMenu chestMenu) throws Exception {
        // The handler reads the inherited menu field, which is set here in an initializer.
        AbstractContainerScreenMixin screen = new AbstractContainerScreenMixin() {
            {
                menu = chestMenu;
            }
        };
        // The private handler is found by its name and exact parameter types.
        Method handler = AbstractContainerScreenMixin.class.getDeclaredMethod("chestsearch$glowSearchedSlots",
                GuiGraphicsExtractor.class, int.class, int.class, CallbackInfo.class);
        handler.setAccessible(true);
        handler.invoke(screen, graphics, 0, 0, new CallbackInfo("extractSlots", false));
    }

    /** Writes the config file (or removes it, for null) and loads it as a fresh start of the game does. */
    private static ChestSearchConfig loadConfig(String json) throws Exception {
        if (json == null) {
            Files.deleteIfExists(CONFIG);
        } else {
            Files.writeString(CONFIG, json);
        }
        // ConfigIo caches the config in a private static field named config; setting it to null
        // makes the next get() read the file again.
        Field loaded = ConfigIo.class.getDeclaredField("config");
        loaded.setAccessible(true);
        loaded.set(null, null);
        return ConfigIo.get();
    }

    private static void assertConfig(int radius, int highlightSeconds, ChestSearchConfig config) {
        // Comparing both values as one list shows both of them when the assertion fails.
        assertEquals(List.of(radius, highlightSeconds), List.of(config.radius, config.highlightSeconds));
    }

    private static <T> T roundTrip(StreamCodec<RegistryFriendlyByteBuf, T> codec, T value) {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        // Decodes from the same buffer the value was written to.
        codec.encode(buf, value);
        return codec.decode(buf);
    }
}

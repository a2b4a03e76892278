/*
 * Shows registered items other than air in a nine-column grid, narrows them by the search box
 * text, and on a click sends a search request for that item with the configured radius, then
 * closes. init builds the shared static index if needed, lays out the widgets and clears
 * appliedQuery. Each render then calls applyQuery, so filtered and scrollRow change only there.
 * Clicks and scrolling use the gridX, gridY, visibleRows and scrollRow values left by init and
 * render. The radius slider writes straight into the config object, which is saved when the screen
 * closes.
 */
package io.github.evvanor.chestsearch.client.ui;

import io.github.evvanor.chestsearch.client.HighlightController;
import io.github.evvanor.chestsearch.client.config.ConfigIo;
import io.github.evvanor.chestsearch.core.config.ChestSearchConfig;
import io.github.evvanor.chestsearch.core.search.ItemEntry;
import io.github.evvanor.chestsearch.core.search.ItemFilter;
import io.github.evvanor.chestsearch.core.search.SearchRules;
import io.github.evvanor.chestsearch.net.SearchRequestPayload;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The search screen: a search box, a radius slider and a scrollable grid of every item. */
public final class ItemSearchScreen extends Screen {
    /**
     * Pixel size of one grid cell, so the grid is 9 * 18 = 162 pixels wide.
     */
    private static final int SLOT = 18;
    private static final int COLS = 9;
    private static final int GRID_W = COLS * SLOT;
    private static final int ROW_H = 20;
    private static final int TITLE_Y = 10;

    private static final int SLOT_BG = 0x30000000;
    private static final int SLOT_HOVER = 0x80FFFFFF;
    private static final int TEXT = 0xFFFFFFFF;
    private static final int WARNING = 0xFFFF5555;

    /** Every item in the registry, built once on first open. */
    private static List<Indexed> index;

    /**
     * Entries of index that match the current query, in index order; only applyQuery changes its
     * contents.
     */
    private final List<Indexed> filtered = new ArrayList<>();
    private EditBox searchBox;
    /** Last normalized query applied in {@link #extractRenderState}; the filter runs only when it changes. */
    private String appliedQuery;
    /**
     * Kept across init calls on the same screen, so a rebuilt EditBox is seeded with the text
     * typed so far.
     */
    private String query = "";
    private int scrollRow;
    private int gridX;
    private int gridY;
    private int visibleRows;
    private boolean serverHasMod;

    public ItemSearchScreen() {
        super(Component.translatable("chestsearch.screen.title"));
    }

    @Override
    protected void init() {
        // When the server cannot receive the request, pick does nothing and a warning line is
        // drawn at the bottom.
        serverHasMod = ClientPlayNetworking.canSend(SearchRequestPayload.TYPE);
        ChestSearchConfig cfg = ConfigIo.get();
        ensureIndex();

        // Centers the grid horizontally; a 400-pixel-wide screen gives x = (400 - 162) / 2 = 119.
        int x = (width - GRID_W) / 2;
        int y = 24;

        searchBox = new EditBox(font, x, y, GRID_W, ROW_H, Component.translatable("chestsearch.screen.search_hint"));
        searchBox.setMaxLength(64);
        searchBox.setHint(Component.translatable("chestsearch.screen.search_hint"));
        searchBox.setValue(query);
        searchBox.setResponder(value -> query = value);
        addRenderableWidget(searchBox);
        setInitialFocus(searchBox);
        y += 24;

        addRenderableWidget(radiusSlider(x, y, cfg));
        y += 26;

        gridX = x;
        gridY = y;
        // Rows that fit above a 24-pixel bottom margin: height 240 and gridY 74 give (240 - 74 -
        // 24) / 18 = 7, and never fewer than 1.
        visibleRows = Math.max(1, (height - gridY - 24) / SLOT);
        // A normalized query is never null, so the next applyQuery always refilters and resets
        // scrollRow.
        appliedQuery = null;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor extractor, int mouseX, int mouseY, float partialTick) {
        // Refilters before drawing, so the grid and hover index match the current text in the same
        // frame.
        applyQuery();
        super.extractRenderState(extractor, mouseX, mouseY, partialTick);

        Component title = getTitle();
        extractor.text(font, title, (width - font.width(title)) / 2, TITLE_Y, TEXT);

        int hovered = slotIndexAt(mouseX, mouseY);
        for (int row = 0; row < visibleRows; row++) {
            for (int col = 0; col < COLS; col++) {
                // Row 2 of the view, scrolled 3 rows down, at column 4 is (3 + 2) * 9 + 4 = 49;
                // the break ends only this row, and each later row breaks at its first cell.
                int itemIndex = (scrollRow + row) * COLS + col;
                if (itemIndex >= filtered.size()) {
                    break;
                }
                int slotX = gridX + col * SLOT;
                int slotY = gridY + row * SLOT;
                extractor.fill(slotX, slotY, slotX + SLOT, slotY + SLOT,
                        itemIndex == hovered ? SLOT_HOVER : SLOT_BG);
                extractor.item(filtered.get(itemIndex).stack(), slotX + 1, slotY + 1);
            }
        }

        if (filtered.isEmpty()) {
            Component empty = Component.translatable("chestsearch.screen.no_matches", searchBox.getValue());
            extractor.text(font, empty, (width - font.width(empty)) / 2, gridY + 4, TEXT);
        }

        // slotIndexAt already returned -1 for cells beyond filtered, so this get stays in bounds.
        if (hovered >= 0) {
            extractor.setTooltipForNextFrame(font, filtered.get(hovered).stack(), mouseX, mouseY);
        }

        if (!serverHasMod) {
            Component warning = Component.translatable("chestsearch.screen.no_server_mod");
            extractor.text(font, warning, (width - font.width(warning)) / 2, height - 16, WARNING);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Widgets get the click first, so clicking the search box or slider never picks an item.
        if (super.mouseClicked(event, doubleClick)) {
            return true;
        }
        int index = slotIndexAt((int) event.x(), (int) event.y());
        if (index >= 0) {
            pick(filtered.get(index));
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double deltaX, double deltaY) {
        // Ceiling division: 20 items need (20 + 8) / 9 = 3 rows. Each wheel event moves one row,
        // with positive deltaY scrolling up, clamped to 0 through maxScroll.
        int totalRows = (filtered.size() + COLS - 1) / COLS;
        int maxScroll = Math.max(0, totalRows - visibleRows);
        scrollRow = Math.clamp(scrollRow - (int) Math.signum(deltaY), 0, maxScroll);
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void onClose() {
        // Persists any radius the slider changed; pick also closes through here.
        ConfigIo.save();
        super.onClose();
    }

    private void pick(Indexed picked) {
        // The click is still reported as handled by mouseClicked, even though nothing is sent.
        if (!serverHasMod) {
            return;
        }
        int radius = ConfigIo.get().radius;
        // The expected result is registered before the request goes out.
        HighlightController.expectResultsFor(picked.stack().getHoverName(), picked.stack().getItem(), radius);
        ClientPlayNetworking.send(new SearchRequestPayload(picked.id(), radius));
        onClose();
    }

    /** Refilters {@link #filtered} when the search box text changed. */
    private void applyQuery() {
        String normalized = ItemFilter.normalize(searchBox.getValue());
        // Unchanged text skips the scan over the full index.
        if (normalized.equals(appliedQuery)) {
            return;
        }
        appliedQuery = normalized;
        filtered.clear();
        if (normalized.isEmpty()) {
            filtered.addAll(index);
        } else {
            for (Indexed item : index) {
                if (ItemFilter.matches(item.entry(), normalized)) {
                    filtered.add(item);
                }
            }
        }
        // Back to the top, so a shorter list is never left scrolled past its end.
        scrollRow = 0;
    }

    /** Index into {@link #filtered} under the given screen position, or -1. */
    private int slotIndexAt(int mouseX, int mouseY) {
        // Rejects points outside the visible rows, including the area below the last visible row.
        if (mouseX < gridX || mouseX >= gridX + GRID_W
                || mouseY < gridY || mouseY >= gridY + visibleRows * SLOT) {
            return -1;
        }
        int col = (mouseX - gridX) / SLOT;
        int row = (mouseY - gridY) / SLOT;
        int index = (scrollRow + row) * COLS + col;
        return index < filtered.size() ? index : -1;
    }

    private AbstractSliderButton radiusSlider(int x, int y, ChestSearchConfig cfg) {
        double min = SearchRules.MIN_RADIUS;
        double max = SearchRules.MAX_RADIUS;
        // Maps the radius onto the slider's 0 to 1 range: 16 gives (16 - 8) / 56, about 0.143.
        double normalized = (cfg.radius - min) / (max - min);
        return new AbstractSliderButton(x, y, GRID_W, ROW_H, Component.empty(), normalized) {
            {
                // Sets the label at construction, since the constructor is given an empty message.
                updateMessage();
            }

            private int actual() {
                // A slider value of 0.5 gives round(8 + 56 * 0.5) = 36 blocks.
                return (int) Math.round(min + (max - min) * value);
            }

            @Override
            protected void updateMessage() {
                setMessage(Component.translatable("chestsearch.screen.radius", actual()));
            }

            @Override
            protected void applyValue() {
                cfg.radius = actual();
            }
        };
    }

    /** Drops the cached item index; it is rebuilt the next time the screen opens. */
    public static void invalidateIndex() {
        // ensureIndex sees null on the next init and rebuilds from the registry.
        index = null;
    }

    private static void ensureIndex() {
        if (index != null) {
            return;
        }
        List<Indexed> entries = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            if (item == Items.AIR) {
                continue;
            }
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            if (id == null) {
                continue;
            }
            ItemStack stack = new ItemStack(item);
            entries.add(new Indexed(new ItemEntry(id.toString(), stack.getHoverName().getString()), stack, id));
        }
        // Immutable list shared by every instance of the screen.
        index = List.copyOf(entries);
    }

    /**
     * Bundles the text used for filtering, the stack used for drawing and tooltips, and the id
     * sent in the request.
     */
    private record Indexed(ItemEntry entry, ItemStack stack, Identifier id) {
    }
}

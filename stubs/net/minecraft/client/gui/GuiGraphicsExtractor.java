// Stand-in for the game's GUI draw recorder: each call becomes a line the host can read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Records only; the game's class puts these on screen.
 */
public final class GuiGraphicsExtractor {
    public final List<String> calls = new ArrayList<>();

    public void text(Font font, Component text, int x, int y, int color) {
        calls.add("text %d %d %08X \"%s\"".formatted(x, y, color, text.getString()));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        calls.add("fill %d %d %d %d %08X".formatted(x1, y1, x2, y2, color));
    }

    public void outline(int x, int y, int width, int height, int color) {
        calls.add("outline %d %d %d %d %08X".formatted(x, y, width, height, color));
    }

    public void item(ItemStack stack, int x, int y) {
        calls.add("item %d %d %s".formatted(x, y, stack.getHoverName().getString()));
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        calls.add("tooltip %d %d %s".formatted(x, y, stack.getHoverName().getString()));
    }
}

// Stand-in for the game's text field.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public final class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder = value -> { };

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    /**
     * Unlike the game's EditBox, lowering the limit here does not cut a longer current value down
     * to the new length.
     */
    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /** Shown while the box is empty. */
    public void setHint(Component hint) {
        setMessage(hint);
    }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        responder.accept(value);
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean charTyped(char character) {
        if (value.length() >= maxLength) {
            return false;
        }
        setValue(value + character);
        return true;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics) {
        if (value.isEmpty()) {
            super.extractRenderState(graphics);
        } else {
            graphics.text(Minecraft.getInstance().font, Component.literal(value), x, y, 0xFFFFFFFF);
        }
    }
}

// Stand-in for the game's GUI: the screen showing and the HUD's action-bar message.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class Gui {
    public final Hud hud = new Hud();
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public static final class Hud {
        private Component overlayMessage;

        public void setOverlayMessage(Component message, boolean animateColor) {
            overlayMessage = message;
        }

        /** Host side: the last action-bar message. */
        public Component overlayMessage() {
            return overlayMessage;
        }
    }
}

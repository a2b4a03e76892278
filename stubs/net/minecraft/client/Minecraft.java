// Stand-in for the game client: one client joined to its integrated server in this process.
package net.minecraft.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    public final Gui gui = new Gui();
    public final Font font = new Font();
    /** Host side: the GUI size screens are laid out at, the key list, and the joined player's server side. */
    public int guiWidth = 427;
    public int guiHeight = 240;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public ServerPlayer serverPlayer;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            screen.init(guiWidth, guiHeight);
        }
    }

    /** Host side: joins the player's level; the client level sees the same blocks. */
    public void join(ServerPlayer joining) {
        serverPlayer = joining;
        level = new ClientLevel(joining.level());
        player = new LocalPlayer(joining);
    }

    /** Host side: fires both disconnect events, then leaves the world. */
    public void leave() {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(
                new ServerGamePacketListenerImpl(serverPlayer), serverPlayer.level().getServer());
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new ClientPacketListener(), this);
        setScreenAndShow(null);
        level = null;
        player = null;
        serverPlayer = null;
    }

    /** Host side: one press of every registered key mapping with that name. */
    public void press(String keyName) {
        keyMappings.stream().filter(key -> key.getName().equals(keyName)).forEach(KeyMapping::click);
    }

    /** Host side: one press of a keyboard key by its GLFW code, for every mapping bound to it. */
    public void pressKey(int keyCode) {
        keyMappings.stream().filter(mapping -> mapping.key == keyCode).forEach(KeyMapping::click);
    }

    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host side: one world frame seen from the player's eyes; returns the vertices it drew. */
    public List<VertexConsumer.Vertex> renderLevel() {
        VertexConsumer consumer = new VertexConsumer();
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderContext(
                new LevelRenderState(new CameraRenderState(serverPlayer.getEyePosition())),
                new PoseStack(), new SubmitNodeCollector(consumer)));
        return consumer.vertices;
    }
}

// Stand-in for the client's connection handler.
package net.minecraft.client.multiplayer;

public final class ClientPacketListener {
}

// Stand-in for the game's basic codecs.
package net.minecraft.network.codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of(RegistryFriendlyByteBuf::writeVarInt, RegistryFriendlyByteBuf::readVarInt);

    private ByteBufCodecs() {
    }

    /** A list of at most {@code max} elements, refused both ways beyond that. */
    public static <B extends RegistryFriendlyByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list(int max) {
        return codec -> StreamCodec.of((buf, list) -> {
            checkSize(list.size(), max);
            buf.writeVarInt(list.size());
            list.forEach(element -> codec.encode(buf, element));
        }, buf -> {
            int size = checkSize(buf.readVarInt(), max);
            List<V> list = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                list.add(codec.decode(buf));
            }
            return list;
        });
    }

    private static int checkSize(int size, int max) {
        if (size > max) {
            // IllegalArgumentException here; the game throws a decoder or encoder exception.
            throw new IllegalArgumentException(size + " elements exceeded max size of: " + max);
        }
        return size;
    }
}

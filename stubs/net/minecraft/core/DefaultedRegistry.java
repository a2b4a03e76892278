// Stand-in for the game's registry with a default entry, iterated in registration order.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class DefaultedRegistry<T> implements Iterable<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new HashMap<>();
    private final Identifier defaultKey;

    public DefaultedRegistry(Identifier defaultKey) {
        this.defaultKey = defaultKey;
    }

    /**
     * A duplicate id overwrites here, where the game's registry throws; this stub has no freezing
     * either.
     */
    public <V extends T> V register(Identifier id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    /** The default entry for an unknown id. */
    public T getValue(Identifier id) {
        T value = byId.get(id);
        return value != null ? value : byId.get(defaultKey);
    }

    public Identifier getKey(T value) {
        return byValue.getOrDefault(value, defaultKey);
    }

    @Override
    public Iterator<T> iterator() {
        return byId.values().iterator();
    }
}

/*
 * Keeps one shared ChestSearchConfig, read lazily from chestsearch.json in the Fabric config
 * directory. Values are clamped both when loaded and before saving. get and save are synchronized
 * on the class, so the first load and a write cannot interleave.
 */
package io.github.evvanor.chestsearch.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.github.evvanor.chestsearch.ChestSearchMod;
import io.github.evvanor.chestsearch.core.config.ChestSearchConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Persists {@link ChestSearchConfig} to {@code config/chestsearch.json}. */
public final class ConfigIo {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Null until the first get(); after that, the single instance every caller reads and mutates.
     */
    private static ChestSearchConfig config;

    private ConfigIo() {}

    /** Loads the config from disk on first call, using defaults when absent or unreadable. */
    public static synchronized ChestSearchConfig get() {
        if (config == null) config = load();
        return config;
    }

    /** Clamps and writes the current config to disk (best-effort; failures only warn). */
    public static synchronized void save() {
        // If get() was never called there is nothing in memory to write, and the file is left
        // untouched.
        if (config == null) return;
        // Clamping first means the written file never holds values outside the config's ranges.
        config.clamp();
        try {
            Files.writeString(path(), GSON.toJson(config));
        } catch (IOException e) {
            ChestSearchMod.LOGGER.warn("Could not save chestsearch.json", e);
        }
    }

    private static ChestSearchConfig load() {
        final Path file = path();
        if (Files.exists(file)) {
            try {
                final ChestSearchConfig loaded = GSON.fromJson(Files.readString(file), ChestSearchConfig.class);
                // Gson returns null for an empty file, which falls through to defaults.
                if (loaded != null) {
                    loaded.clamp();
                    return loaded;
                }
            } catch (Exception e) {
                ChestSearchMod.LOGGER.warn("Could not read chestsearch.json, using defaults", e);
            }
        }
        // Defaults are not written to disk here; the file only appears after a save().
        return new ChestSearchConfig();
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("chestsearch.json");
    }
}

// Stand-in for Fabric Loader: the config directory under the game directory.
package net.fabricmc.loader.api;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** {@code <game dir>/config}, created when missing; the game dir is fabric.gameDir, else the working directory. */
    public Path getConfigDir() {
        Path dir = Path.of(System.getProperty("fabric.gameDir", ".")).resolve("config");
        try {
            return Files.createDirectories(dir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

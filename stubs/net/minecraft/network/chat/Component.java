// Stand-in for the game's text: literal, or a key resolved through every assets/*/lang/en_us.json on the classpath.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

public final class Component {
    private static Map<String, String> language;
    /** The literal text, or the translation key. */
    private final String text;
    /** Null for a literal. */
    private final Object[] args;

    private Component(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public static Component empty() {
        return literal("");
    }

    public static Component literal(String text) {
        return new Component(text, null);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /** The resolved text with %s and %d filled in; an unknown key shows as itself. */
    public String getString() {
        if (args == null) {
            return text;
        }
        String pattern = language().getOrDefault(text, text);
        Object[] resolved = Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray();
        try {
            // String.format here also takes %d and other Java conversions; the game's translations
            // accept only %s, positional %1$s and %%, and treat any other conversion as a format
            // error.
            return String.format(Locale.ROOT, pattern, resolved);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    @Override
    public String toString() {
        return getString();
    }

    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                for (URL root : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                    URI uri = root.toURI();
                    if (uri.getScheme().equals("jar")) {
                        try {
                            FileSystems.newFileSystem(uri, Map.of());
                        } catch (FileSystemAlreadyExistsException alreadyOpen) {
                            // Opened by an earlier root in the same jar.
                        }
                    }
                    List<Path> files;
                    try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                        files = namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::isRegularFile).toList();
                    }
                    for (Path file : files) {
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                                .entrySet().forEach(entry -> language.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read the language files", e);
            }
        }
        return language;
    }
}

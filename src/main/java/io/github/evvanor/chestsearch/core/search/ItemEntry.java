package io.github.evvanor.chestsearch.core.search;

/** One entry of the searchable item index. */
public record ItemEntry(String id, String displayName) {
}

package io.github.evvanor.chestsearch.core.search;

import java.util.List;
import java.util.Locale;

/** Narrows the item index with the search box. */
public final class ItemFilter {
    private ItemFilter() {
    }

    /** Every entry whose display name or registry id contains the query, in input order. */
    public static List<ItemEntry> filter(List<ItemEntry> entries, String query) {
        String normalized = normalize(query);
        if (normalized.isEmpty()) {
            // Returns the caller's list itself. A filtered result comes from toList and cannot be
            // modified.
            return entries;
        }
        return entries.stream().filter(entry -> matches(entry, normalized)).toList();
    }

    /** Whether one entry matches an already-{@link #normalize normalized} query. */
    public static boolean matches(ItemEntry entry, String normalizedQuery) {
        // Lower-casing with Locale.ROOT keeps matching the same whatever the default locale is.
        return entry.displayName().toLowerCase(Locale.ROOT).contains(normalizedQuery)
                || entry.id().toLowerCase(Locale.ROOT).contains(normalizedQuery);
    }

    /** The trimmed, lower-cased form of a raw search-box value; "" for null. */
    public static String normalize(String query) {
        // Trimming means " stone " matches the same entries as "stone".
        return query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
    }
}

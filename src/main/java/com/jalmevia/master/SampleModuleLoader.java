/*
 * Resolves a URI string to a deep-link entry by walking a static, read-only registry in list order
 * and returning the first entry whose matches check accepts the string.
 */
package com.jalmevia.master;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class SampleModuleLoader implements Parser {

    public static final List<DeepLinkEntry> REGISTRY = createRegistry();

    public SampleModuleLoader() {
    }

    private static List<DeepLinkEntry> createRegistry() {
        List<DeepLinkEntry> registry = Arrays.asList(new DeepLinkEntry[0]);
        return Collections.unmodifiableList(registry);
    }

    @Override
    public DeepLinkEntry parseUri(String uri) {
        for (DeepLinkEntry entry : REGISTRY) {
            if (entry.matches(uri)) {
                return entry;
            }
        }
        // Reached when no entry matches, including when the registry holds no entries, so callers
        // must handle null.
        return null;
    }

}

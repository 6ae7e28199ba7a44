package dev.belteria.newwind.util;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An in-memory set of keys that drops its oldest key once it holds more than its capacity. */
public final class BoundedKeySet {
    private BoundedKeySet() {}

    public static Set<Long> of(int capacity) {
        // Insertion order makes the eldest entry the oldest key; the synchronized wrapper matches
        // the other shared caches of the event handlers.
        return Collections.synchronizedSet(Collections.newSetFromMap(new LinkedHashMap<Long, Boolean>() {
            @Override
            protected boolean removeEldestEntry(Map.Entry<Long, Boolean> eldest) {
                return size() > capacity;
            }
        }));
    }
}

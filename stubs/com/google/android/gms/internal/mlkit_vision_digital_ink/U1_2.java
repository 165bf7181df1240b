// Stand-in for Play services' internal immutable map (the real library is not served): a model's download state code to a value.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keys are a model's download state codes, as the model manager reports them in its results:
 * {@link #PENDING} (a download is under way), {@link #UNSPECIFIED} (no model on disk, none under
 * way) and {@link #DOWNLOADED} (the model is on disk). Any other key maps to null.
 */
public final class U1_2 extends AbstractMap {
    public static final Integer PENDING = 0;
    public static final Integer UNSPECIFIED = 1;
    public static final Integer DOWNLOADED = 2;

    private final Map entries;

    private U1_2(Map entries) {
        this.entries = Collections.unmodifiableMap(entries);
    }

    /** The map {PENDING: pending, UNSPECIFIED: unspecified, DOWNLOADED: downloaded}. */
    public static U1_2 c(Object pending, Object unspecified, Object downloaded) {
        Map entries = new LinkedHashMap();
        entries.put(PENDING, pending);
        entries.put(UNSPECIFIED, unspecified);
        entries.put(DOWNLOADED, downloaded);
        return new U1_2(entries);
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }

    @Override
    public Object get(Object key) {
        return entries.get(key);
    }
}

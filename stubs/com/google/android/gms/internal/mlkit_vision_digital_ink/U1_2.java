// Stand-in for Play services' internal immutable map (the real library is not served): a model's download state code to a value.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

public final class U1_2 extends AbstractMap {
    // The download state codes the model manager reports: a download under way, no model on disk, the model on disk.
    public static final Integer PENDING = 0;
    public static final Integer UNSPECIFIED = 1;
    public static final Integer DOWNLOADED = 2;

    private final Map entries;

    private U1_2(Map entries) {
        this.entries = entries;
    }

    public static U1_2 c(Object pending, Object unspecified, Object downloaded) {
        return new U1_2(Map.of(PENDING, pending, UNSPECIFIED, unspecified, DOWNLOADED, downloaded));
    }

    @Override
    public Set entrySet() {
        return entries.entrySet();
    }
}

// Stand-in for Play services' internal proto data store config (the real library is not served): uri, schema, migrations, variant config, whether to use the generated extension registry.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.net.Uri;

import java.util.List;
import java.util.Objects;

public final class M_2 {
    public final Uri a;
    public final sb b;
    public final List<?> c;
    public final Object d;
    public final boolean e;

    public M_2(Uri a, sb b, List<?> c, Object d, boolean e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof M_2)) {
            return false;
        }
        M_2 other = (M_2) o;
        return a.equals(other.a) && b.equals(other.b) && c.equals(other.c) && Objects.equals(d, other.d)
            && e == other.e;
    }

    @Override
    public int hashCode() {
        return Objects.hash(a, b, c, d, e);
    }
}

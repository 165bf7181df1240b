// Stand-in for Play services' internal stopwatch (the real library is not served): a ticker, whether it runs, and its start reading.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.concurrent.TimeUnit;

public final class d1_2 {
    public final L0_2 a;
    public boolean b;
    public long c;

    private d1_2(L0_2 ticker) {
        this.a = ticker;
    }

    public static d1_2 b(L0_2 ticker) {
        d1_2 stopwatch = new d1_2(ticker);
        stopwatch.b = true;
        stopwatch.c = ticker.a();
        return stopwatch;
    }

    public long a(TimeUnit unit) {
        return unit.convert(a.a() - c, TimeUnit.NANOSECONDS);
    }
}

// Stand-in for Play services' cancellation token source (the real library is not served): guards the loads started with it.
package y1;

import java.util.concurrent.atomic.AtomicBoolean;

public final class b_2 {
    public final AtomicBoolean a = new AtomicBoolean();
}

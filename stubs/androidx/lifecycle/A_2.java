// Stand-in for androidx.lifecycle's LiveData under its short name (the real class is not served here): a value posted from any thread is set on the main thread.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

public class A_2 {
    private volatile Object value;

    /** Sets the value on the main thread, after what is already queued there. */
    public void postValue(Object newValue) {
        new Handler(Looper.getMainLooper()).post(() -> value = newValue);
    }

    public Object getValue() {
        return value;
    }
}

// Stand-in for Play services' task that sends one ML Kit log event (the real library is not served): its transport writes the event to android.util.Log.
package W0;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_digital_ink.J2_2;
import com.google.android.gms.internal.mlkit_vision_digital_ink.L7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.M7;
import com.google.android.gms.internal.mlkit_vision_digital_ink.Ma;

public final class f_2 implements Runnable {
    public static final String TAG = "MlKitEvents";

    private final Ma a;
    private final J2_2 b;
    private final int c;
    private final String d;

    // The logger whose log id the event goes under, the event (its L7 builder in b), the
    // sending session's code and the library version the event is stamped with.
    public f_2(Ma logger, J2_2 event, int code, String version) {
        this.a = logger;
        this.b = event;
        this.c = code;
        this.d = version;
    }

    @Override
    public void run() {
        L7 builder = (L7) b.b;
        builder.b();
        M7.z((M7) builder.b, d);
        Log.i(TAG, a.g + " " + c + ": " + builder.h());
    }
}

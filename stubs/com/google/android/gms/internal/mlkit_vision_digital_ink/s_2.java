// Stand-in for Play services' internal blob Uri helper (the real library is not served): a starts a Uri builder for the app.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import android.content.Context;

public final class s_2 {
    public static r_2 a(Context context) {
        return new r_2(context.getPackageName());
    }
}

// Stand-in for Play services' internal string helper (the real library is not served): lenient %s formatting.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class bb {
    /** Fills each %s with the next argument; placeholders left over stay as they are. */
    public static String g(String template, Object... args) {
        StringBuilder out = new StringBuilder();
        int start = 0;
        for (Object arg : args) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            out.append(template, start, at).append(arg);
            start = at + 2;
        }
        return out.append(template, start, template.length()).toString();
    }
}

// Stand-in for Play services' internal string helper (the real library is not served): lenient %s formatting.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public final class bb {
    private bb() {
    }

    /**
     * Fills each %s with the next argument; placeholders left over stay as they are, and arguments
     * left over are appended in square brackets.
     */
    public static String g(String template, Object... args) {
        if (args == null) {
            args = new Object[] {null};
        }
        StringBuilder out = new StringBuilder(template.length() + 16 * args.length);
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at == -1) {
                break;
            }
            out.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        out.append(template, start, template.length());
        if (i < args.length) {
            out.append(" [").append(args[i++]);
            while (i < args.length) {
                out.append(", ").append(args[i++]);
            }
            out.append(']');
        }
        return out.toString();
    }
}

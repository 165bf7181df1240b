// Stand-in for Play services' proto-lite builder base (the real library is not served): field b
// holds the message being built, b() copies it before a write once it was handed out, h() builds.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

public class Ob {
    /** Base of the short-named proto messages: a plain object whose fields are copied on write. */
    public static class Message implements Cloneable {
        public Message copy() {
            try {
                return (Message) super.clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public Message b;
    private boolean built;

    public Ob(Message message) {
        this.b = message;
    }

    /** Copy on write: a message already returned by h() is never changed afterwards. */
    public final void b() {
        if (built) {
            b = b.copy();
            built = false;
        }
    }

    public final Message h() {
        built = true;
        return b;
    }
}

// Stand-in for androidx.lifecycle's Observer under its short name (the real class is not served here): g receives each changed value.
package androidx.lifecycle;

public interface C_2 {
    void g(Object o);
}

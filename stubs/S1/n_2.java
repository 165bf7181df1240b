// Stand-in for Firebase's component dependency (the real library is not served): what a component needs.
package S1;

public final class n_2 {
    /** The type depended on. */
    public final Class a;
    /** 0 optional, 1 required (must be registered), 2 the set of every contribution. */
    public final int b;
    /** 0 the instance itself, 1 a provider of it. */
    public final int c;

    public n_2(Class a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

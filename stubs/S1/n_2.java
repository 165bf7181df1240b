// Stand-in for Firebase's component dependency (the real library is not served): what a component needs.
package S1;

public final class n_2 {
    public final Class a;
    // b: 0 optional, 1 required (must be registered), 2 the set of every contribution;
    // c: 0 the instance itself, 1 a provider of it.
    public final int b;
    public final int c;

    public n_2(Class a, int b, int c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}

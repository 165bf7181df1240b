// Stand-in for Firebase's component (the real library is not served): a type, its dependencies and factory.
package S1;

import java.util.List;

public final class c_2 {
    final Class type;
    // 0 a single value, 1 one contribution to a set.
    final int kind;
    final List<n_2> dependencies;
    final g_2 factory;

    c_2(Class type, int kind, List<n_2> dependencies, g_2 factory) {
        this.type = type;
        this.kind = kind;
        this.dependencies = dependencies;
        this.factory = factory;
    }

    public static b_2 a(Class type) {
        return new b_2(type);
    }
}

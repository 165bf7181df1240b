// Stand-in for Firebase's component builder (the real library is not served): type, dependencies, factory.
package S1;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
    // 0 a single value, 1 one contribution to the set of its type.
    public int a;
    public g_2 e;

    private final Class type;
    private final List<n_2> dependencies = new ArrayList<>();

    b_2(Class type) {
        this.type = type;
    }

    public b_2 a(n_2 dependency) {
        dependencies.add(dependency);
        return this;
    }

    public c_2 b() {
        return new c_2(type, a, new ArrayList<>(dependencies), e);
    }
}

// Stand-in for Firebase's component container (the real library is not served): builds each component once, on first use.
package S1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

public final class d_2 {
    private final Map<Class, c_2> values = new HashMap<>();
    private final Map<Class, List<c_2>> sets = new HashMap<>();
    private final Map<c_2, Object> instances = new HashMap<>();

    // A required dependency that no component provides fails here.
    public d_2(List<c_2> components) {
        for (c_2 component : components) {
            if (component.kind == 1) {
                sets.computeIfAbsent(component.type, k -> new ArrayList<>()).add(component);
            } else {
                values.put(component.type, component);
            }
        }
        for (c_2 component : components) {
            for (n_2 dependency : component.dependencies) {
                if (dependency.b == 1 && !values.containsKey(dependency.a)) {
                    throw new IllegalStateException(
                            "Unsatisfied dependency for component " + component.type + ": " + dependency.a);
                }
            }
        }
    }

    public Object get(Class type) {
        c_2 component = values.get(type);
        return component == null ? null : instance(component);
    }

    public Supplier b(Class type) {
        return () -> get(type);
    }

    public Set setOf(Class type) {
        Set result = new LinkedHashSet();
        for (c_2 component : sets.getOrDefault(type, Collections.emptyList())) {
            result.add(instance(component));
        }
        return result;
    }

    private synchronized Object instance(c_2 component) {
        Object instance = instances.get(component);
        if (instance == null) {
            instance = component.factory.create(this);
            instances.put(component, instance);
        }
        return instance;
    }
}

// Stand-in for Firebase's component registrar (the real library is not served): a library lists its components.
package S1;

import java.util.List;

public interface h_2 {
    List getComponents();
}

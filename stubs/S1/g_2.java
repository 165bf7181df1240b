// Stand-in for Firebase's component factory (the real library is not served): builds a component's instance.
package S1;

public interface g_2 {
    Object create(d_2 componentContainer);
}

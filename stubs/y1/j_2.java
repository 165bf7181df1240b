// Stand-in for Play services' Task (the real library is not served): a result that comes later, with listeners.
package y1;

import java.util.concurrent.Executor;

import listeners.EventHandler;
import listeners.PlayerBackend;

public interface j_2 {
    j_2 addOnSuccessListener(PlayerBackend listener);

    j_2 addOnSuccessListener(Executor executor, PlayerBackend listener);

    j_2 addOnFailureListener(EventHandler listener);

    // f: whether the task has succeeded; d: its result.
    boolean f();

    Object d();
}

// Stand-in for Play services' Task (the real library is not served): a result that comes later, with listeners.
package y1;

import java.util.concurrent.Executor;

import listeners.EventHandler;
import listeners.PlayerBackend;

public interface j_2 {
    /** Runs listener on the main thread with the result once the task succeeds. */
    j_2 addOnSuccessListener(PlayerBackend listener);

    /** Runs listener on executor with the result once the task succeeds. */
    j_2 addOnSuccessListener(Executor executor, PlayerBackend listener);

    /** Runs listener on the main thread with the exception once the task fails. */
    j_2 addOnFailureListener(EventHandler listener);

    /** Whether the task has completed successfully. */
    boolean f();

    /** The result of a successful task. */
    Object d();
}

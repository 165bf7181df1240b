package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import listeners.EventHandler;
import listeners.PlayerBackend;

import y1.j_2;

// A task completed once, with a result or an exception; a listener runs on completion, or at once if added after.
public final class TaskImpl implements j_2 {
    private final Object lock = new Object();
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public static TaskImpl run(Executor executor, Callable work) {
        TaskImpl task = new TaskImpl();
        executor.execute(() -> {
            try {
                task.complete(work.call(), null);
            } catch (Exception e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    private void complete(Object value, Exception e) {
        List<Runnable> toRun;
        synchronized (lock) {
            complete = true;
            result = value;
            exception = e;
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
    }

    private void whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                pending.add(listener);
                return;
            }
        }
        listener.run();
    }

    @Override
    public j_2 addOnSuccessListener(PlayerBackend listener) {
        return addOnSuccessListener(MainExecutor.INSTANCE, listener);
    }

    @Override
    public j_2 addOnSuccessListener(Executor executor, PlayerBackend listener) {
        whenComplete(() -> {
            if (exception == null) {
                executor.execute(() -> listener.onSuccess(result));
            }
        });
        return this;
    }

    @Override
    public j_2 addOnFailureListener(EventHandler listener) {
        whenComplete(() -> {
            if (exception != null) {
                MainExecutor.INSTANCE.execute(() -> listener.onFailure(exception));
            }
        });
        return this;
    }

    @Override
    public boolean f() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public Object d() {
        synchronized (lock) {
            return result;
        }
    }
}

// Stand-in for ML Kit's ModelResource (the real library is not served): a model loaded on first use, released when no client pins it.
package com.google.mlkit.common.sdkinternal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

public abstract class ModelResource {
    private final Object lock = new Object();
    private int pins;
    private boolean loaded;

    public abstract void load() throws Exception;

    public abstract void release();

    public void pin() {
        synchronized (lock) {
            pins++;
        }
    }

    /** Drops one pin; the last one releases the model on executor. */
    public void unpin(Executor executor) {
        synchronized (lock) {
            if (--pins > 0) {
                return;
            }
        }
        executor.execute(() -> {
            synchronized (lock) {
                if (pins <= 0 && loaded) {
                    release();
                    loaded = false;
                }
            }
        });
    }

    /** Runs callable on executor once the model is loaded, unless the token is cancelled by then. */
    public Task callAfterLoad(Executor executor, Callable callable, CancellationToken cancelled) {
        return Tasks.call(executor, () -> {
            synchronized (lock) {
                if (cancelled.isCancellationRequested()) {
                    throw new CancellationException("Cancelled before the model was loaded");
                }
                if (!loaded) {
                    load();
                    loaded = true;
                }
                return callable.call();
            }
        });
    }
}

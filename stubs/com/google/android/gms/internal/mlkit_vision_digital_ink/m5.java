// Stand-in for a Play services internal class (not served), merged with the project's roles: tag 4, a handler's mapping task; tag 0, the listener that hands a future's result to its callback.
package com.google.android.gms.internal.mlkit_vision_digital_ink;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import androidx.lifecycle.MutableLiveData;

import results.ResultSink;
import securestorage.SecureStorageHandler;

public final class m5 implements Runnable {
    private final Object a;
    private final Object b;
    private final int c;

    /** Tag 4: maps value through the handler's ResultSink and posts a changed result. */
    public m5(Object handler, Object value, int tag, boolean d) {
        this(tag, handler, value);
    }

    /** Tag 0: once future is done, hands its result or failure to callback (an Eg). */
    public m5(int tag, Object future, Object callback) {
        this.c = tag;
        this.a = future;
        this.b = callback;
    }

    @Override
    public void run() {
        if (c == 4) {
            // Kind 0's slots: second the lock, first the last result, fourth the sink, fifth the
            // LiveData.
            SecureStorageHandler handler = (SecureStorageHandler) a;
            synchronized (handler.getSecond()) {
                Object result = ((ResultSink) handler.getFourth()).apply(b);
                if (!Objects.equals(handler.getFirst(), result)) {
                    handler.setFirst(result);
                    ((MutableLiveData<Object>) handler.getFifth()).postValue(result);
                }
            }
            return;
        }
        Eg callback = (Eg) b;
        try {
            callback.onSuccess(((Future<?>) a).get());
        } catch (ExecutionException e) {
            callback.onFailure(e.getCause());
        } catch (InterruptedException e) {
            callback.onFailure(e);
        }
    }
}

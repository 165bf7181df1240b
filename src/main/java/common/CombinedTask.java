package common;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.Callable;

import com.google.android.gms.internal.mlkit_vision_digital_ink.Le;
import com.google.android.gms.internal.mlkit_vision_digital_ink.me;
import com.google.android.gms.internal.mlkit_vision_digital_ink.q3;
import com.google.android.gms.internal.mlkit_vision_digital_ink.v5;

/**
 * Kind 4: a model load over the local and remote cache lookups, run once both are done. The local
 * copy wins; the remote one is used only when there is no local one.
 */
public final class CombinedTask implements Callable<Object> {
    private final v5 local;
    private final v5 remote;
    private final me model;
    private final q3 listener;
    private final String tag;

    public CombinedTask(Le loader, v5 local, v5 remote, me model, q3 listener, String tag, int kind) {
        this.local = local;
        this.remote = remote;
        this.model = model;
        this.listener = listener;
        this.tag = tag;
    }

    @Override
    public Object call() throws Exception {
        Object cached = local.get();
        boolean fromLocal = cached != null;
        if (!fromLocal) {
            cached = remote.get();
        }
        if (cached == null) {
            throw new FileNotFoundException("Model " + tag + " is in neither cache");
        }
        me loaded = model.a((File) cached);
        listener.a(tag, fromLocal);
        return loaded;
    }
}

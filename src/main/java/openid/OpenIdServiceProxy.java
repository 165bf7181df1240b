package openid;

import android.os.IBinder;

/**
 * The open-ID service seen through its binder: callers write the transaction to {@link #remote}.
 */
public final class OpenIdServiceProxy implements OpenIdService {
    public final IBinder remote;

    public OpenIdServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}

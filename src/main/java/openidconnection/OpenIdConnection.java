package openidconnection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import openid.OpenIdServiceProxy;
import securestorage.SecureStorageHandler;

/**
 * Hands the open-ID service to its handler (the handler's second slot) while it is connected.
 */
public final class OpenIdConnection implements ServiceConnection {
    private final SecureStorageHandler handler;

    public OpenIdConnection(SecureStorageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        handler.setSecond(new OpenIdServiceProxy(service));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        handler.setSecond(null);
    }
}

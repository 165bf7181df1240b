// Stand-in for the device's open-ID system service (a vendor service, not on Robolectric): answers an ID query for a package and its signature hash.
package deviceservice;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class OpenIdDeviceService extends Binder {
    public static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
    public static final int TRANSACTION_GET_ID = 1;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_GET_ID) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        String packageName = data.readString();
        String signatureHash = data.readString();
        String idType = data.readString();
        reply.writeNoException();
        // An app the service cannot identify (no package or no signature) gets no ID.
        if (packageName == null || packageName.isEmpty() || signatureHash == null || signatureHash.isEmpty()) {
            reply.writeString(null);
            return true;
        }
        String key = idType + "|" + packageName + "|" + signatureHash;
        reply.writeString(UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString());
        return true;
    }
}

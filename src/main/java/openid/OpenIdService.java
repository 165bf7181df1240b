package openid;

import android.os.IInterface;

/**
 * The device's open-ID service, as the app holds it once bound.
 */
public interface OpenIdService extends IInterface {
}

package crypto;

import android.content.Context;

/** Encrypts and decrypts stored values; removeKey drops the key it keeps. */
public interface Crypter {

    byte[] encrypt(byte[] input) throws Exception;

    byte[] decrypt(byte[] input) throws Exception;

    void removeKey(Context context) throws Exception;
}

// Stand-in for a WorkManager internal class (not served), merged with the project's roles: tag 0 the biometric AES-GCM storage cipher, tag 1 the biometric migration's callback.
package androidx.work.impl.constraints.trackers;

import android.content.Context;

import java.security.SecureRandom;

import javax.crypto.Cipher;

import cipher.AesGcmKeyCipher;
import cipher.BiometricKeyCipher;
import crypto.Crypter;
import storage.MigrationCallback;
import storage.StorageOptions;

public class h_2 implements Crypter, MigrationCallback {
    public final int a;

    // Tag 0: the Cipher the biometric prompt authenticated, run with the biometric keystore key;
    // each value is the 12-byte nonce followed by the cipher output.
    private final Cipher cipher;
    private final String alias;
    private final SecureRandom random = new SecureRandom();

    // Tag 1: told how the migration ended.
    private final MigrationCallback done;

    public h_2(Context context, Cipher cipher, StorageOptions options) {
        if (cipher == null) {
            throw new IllegalArgumentException("The biometric storage cipher needs an authenticated Cipher");
        }
        this.a = 0;
        this.cipher = cipher;
        this.alias = BiometricKeyCipher.keyAlias(context, options);
        this.done = null;
    }

    public h_2(MigrationCallback done) {
        this.a = 1;
        this.cipher = null;
        this.alias = null;
        this.done = done;
    }

    @Override
    public byte[] encrypt(byte[] input) throws Exception {
        return AesGcmKeyCipher.seal(cipher, AesGcmKeyCipher.androidKeyStore().getKey(alias, null), input, random);
    }

    @Override
    public byte[] decrypt(byte[] input) throws Exception {
        return AesGcmKeyCipher.open(cipher, AesGcmKeyCipher.androidKeyStore().getKey(alias, null), input);
    }

    @Override
    public void removeKey(Context context) throws Exception {
        AesGcmKeyCipher.androidKeyStore().deleteEntry(alias);
    }

    @Override
    public void onSuccess(Object o) {
        done.onSuccess(o);
    }

    @Override
    public void onFailure(Exception e) {
        f(e);
    }

    public void f(Exception e) {
        done.onFailure(e);
    }
}

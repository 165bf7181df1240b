// Stand-in for a WorkManager internal class under a short name (not served), merged with the project's own roles: tag 0 the biometric AES-GCM storage cipher, tag 1 the biometric migration's callback.
package androidx.work.impl.constraints.trackers;

import android.content.Context;

import java.security.Key;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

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
    private final SecureRandom random;

    // Tag 1: told how the migration ended.
    private final MigrationCallback done;

    public h_2(Context context, Cipher cipher, StorageOptions options) {
        if (cipher == null) {
            throw new IllegalArgumentException("The biometric storage cipher needs an authenticated Cipher");
        }
        this.a = 0;
        this.cipher = cipher;
        this.alias = BiometricKeyCipher.keyAlias(context, options);
        this.random = new SecureRandom();
        this.done = null;
    }

    public h_2(MigrationCallback done) {
        this.a = 1;
        this.cipher = null;
        this.alias = null;
        this.random = null;
        this.done = done;
    }

    private KeyStore keyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore;
    }

    @Override
    public byte[] encrypt(byte[] input) throws Exception {
        Key key = keyStore().getKey(alias, null);
        byte[] nonce = new byte[12];
        random.nextBytes(nonce);
        cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, nonce));
        byte[] encrypted = cipher.doFinal(input);
        byte[] out = new byte[12 + encrypted.length];
        System.arraycopy(nonce, 0, out, 0, 12);
        System.arraycopy(encrypted, 0, out, 12, encrypted.length);
        return out;
    }

    @Override
    public byte[] decrypt(byte[] input) throws Exception {
        Key key = keyStore().getKey(alias, null);
        cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, input, 0, 12));
        return cipher.doFinal(input, 12, input.length - 12);
    }

    @Override
    public void removeKey(Context context) throws Exception {
        keyStore().deleteEntry(alias);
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

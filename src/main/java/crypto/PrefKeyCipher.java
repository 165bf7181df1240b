/*
 * Encrypts and decrypts byte buffers with an AES-128 key kept in SharedPreferences in wrapped
 * form, using AES/GCM or AES/CBC as chosen once by mode. The constructor unwraps the stored key if
 * there is one. Otherwise it generates a random key, wraps it with the KeyWrapper and saves it, so
 * later instances with the same preferences name and mode reuse that key. encrypt puts a random IV
 * in front of the ciphertext and decrypt splits it off again, so both sides must use the same
 * mode. removeKey deletes only the stored entry, while this instance keeps its key in memory.
 */
package crypto;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import storage.PrefsNameSource;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PrefKeyCipher implements Crypter {

    /**
     * Either unwrapped from preferences or newly generated; it stays fixed for the lifetime of
     * this instance.
     */
    public final Key key;

    /**
     * Shared by encrypt and decrypt, which call init again on every use so that each operation
     * starts with its own IV and direction.
     */
    public final Cipher cipher;

    /**
     * Supplies the key bytes on first use and a fresh IV on every encrypt.
     */
    public final SecureRandom random;

    /**
     * Only 0 and 1 give consistent behaviour: the constructor picks GCM for 1 and CBC for anything
     * else, while encrypt, decrypt and removeKey pick CBC for 0 and GCM for anything else.
     */
    public final int mode;

    //CBC mode
    private static final String CBC_KEY_PREFERENCE = "VGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";

    //GCM mode
    private static final String GCM_KEY_PREFERENCE = "AESVGhpcyBpcyB0aGUga2V5IGZvciBhIHNlY3VyZSBzdG9yYWdlIEFFUyBLZXkK";

    /**
     * Read once from nameSource; removeKey reuses it so that it clears the same file the key was
     * written to.
     */
    public final String prefsName;

    /**
     * Create instance, loading the wrapped AES key from shared preferences or creating and storing a random one
     * @param context current context
     * @param keyWrapper wrap and unwrap AES keys
     * @param nameSource source for preferences file name
     * @param mode 1 for GCM, 0 for CBC
     */
    public PrefKeyCipher(Context context, KeyWrapper keyWrapper, PrefsNameSource nameSource, int mode) throws Exception {
        this.mode = mode;
        switch (mode) {
            case 1:
                prefsName = nameSource.getPrefsName();
                random = new SecureRandom();
                SharedPreferences preferences = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                // A null result means no key has been stored under this entry yet, which sends the
                // constructor to the generation branch below.
                String saved = preferences.getString(GCM_KEY_PREFERENCE, null);

                // With NoPadding the GCM ciphertext is the plaintext length plus the 16-byte
                // authentication tag.
                cipher = Cipher.getInstance("AES/GCM/NoPadding");

                if (saved != null) {
                    byte[] keyCipher = Base64.decode(saved, Base64.DEFAULT);
                    // Base64.decode throws IllegalArgumentException on malformed text, and that
                    // exception, like any failure from unwrap, escapes the constructor.
                    key = keyWrapper.unwrap(keyCipher);
                } else {
                    // Sixteen random bytes give an AES-128 key.
                    byte[] keyBytes = new byte[16];
                    random.nextBytes(keyBytes);

                    key = new SecretKeySpec(keyBytes, "AES");
                    String wrappedKey = Base64.encodeToString(keyWrapper.wrap(key), Base64.DEFAULT);

                    // apply writes asynchronously, so the key is usable at once but may not yet be
                    // on disk if the process ends straight away.
                    editor.putString(GCM_KEY_PREFERENCE, wrappedKey);
                    //save new key
                    editor.apply();
                }
                break;

            default:
                prefsName = nameSource.getPrefsName();
                random = new SecureRandom();
                SharedPreferences defaultPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editorDefault = defaultPreferences.edit();

                String defaultSaved = defaultPreferences.getString(CBC_KEY_PREFERENCE, null);

                // PKCS7 padding rounds up to the next 16-byte block, for example 20 bytes of
                // plaintext become 32 bytes of ciphertext.
                cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

                if (defaultSaved != null) {
                    byte[] keyCipher = Base64.decode(defaultSaved, Base64.DEFAULT);
                    key = keyWrapper.unwrap(keyCipher);
                } else {
                    byte[] keyBytes = new byte[16];
                    random.nextBytes(keyBytes);

                    key = new SecretKeySpec(keyBytes, "AES");
                    String wrappedKey = Base64.encodeToString(keyWrapper.wrap(key), Base64.DEFAULT);

                    editorDefault.putString(CBC_KEY_PREFERENCE, wrappedKey);
                    //save new key
                    editorDefault.apply();
                }
                break;
        }
    }

    @Override
    public byte[] encrypt(byte[] buffer) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        switch (mode) {
            case 0:
                // A CBC IV must be 16 bytes, the AES block size; a new random IV on each call
                // stops equal plaintexts from giving equal ciphertexts.
                byte[] ivDefault = new byte[16];
                random.nextBytes(ivDefault);
                AlgorithmParameterSpec gpd = new IvParameterSpec(ivDefault);
                cipher.init(Cipher.ENCRYPT_MODE, key, gpd);

                byte[] encryptedDefault = cipher.doFinal(buffer);
                // The output is the IV followed by the ciphertext: a 20-byte input gives 32
                // ciphertext bytes plus the 16-byte IV, 48 bytes in all.
                byte[] resDefault = new byte[encryptedDefault.length + 16];
                System.arraycopy(ivDefault, 0, resDefault, 0, 16);
                System.arraycopy(encryptedDefault, 0, resDefault, 16, encryptedDefault.length);
                return resDefault;

            default:
                // Twelve bytes is the usual GCM nonce length, and a fresh random nonce on each
                // call avoids reusing a nonce with the same key.
                byte[] iv = new byte[12];
                random.nextBytes(iv);
                // The 128-bit tag adds 16 bytes: a 20-byte input gives 36 bytes from doFinal and
                // 48 with the 12-byte nonce in front.
                AlgorithmParameterSpec gps = new GCMParameterSpec(128, iv);
                cipher.init(Cipher.ENCRYPT_MODE, key, gps);

                byte[] encrypted = cipher.doFinal(buffer);
                byte[] res = new byte[encrypted.length + 12];
                System.arraycopy(iv, 0, res, 0, 12);
                System.arraycopy(encrypted, 0, res, 12, encrypted.length);
                return res;
        }

    }

    /**
     * Removes only the wrapped-key entry for this mode and leaves the other mode's entry and this
     * instance's key alone; a later instance will then generate a new key that cannot decrypt
     * older data.
     */
    @Override
    public void removeKey(Context context) {
        switch (mode) {
            case 0:
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(CBC_KEY_PREFERENCE).apply();
                break;
            default:
                context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().remove(GCM_KEY_PREFERENCE).apply();
                break;
        }
    }

    @Override
    public byte[] decrypt(byte[] encrypted) throws InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        switch (mode) {
            case 0:
                // Expects the layout written by encrypt; input shorter than 16 bytes makes the
                // copy throw, and a wrong key or altered bytes usually end in BadPaddingException.
                byte[] ivDefault = new byte[16];
                System.arraycopy(encrypted, 0, ivDefault, 0, 16);
                AlgorithmParameterSpec gpds = new IvParameterSpec(ivDefault);
                byte[] dataDefault = new byte[encrypted.length - 16];
                System.arraycopy(encrypted, 16, dataDefault, 0, dataDefault.length);
                cipher.init(Cipher.DECRYPT_MODE, key, gpds);
                return cipher.doFinal(dataDefault);

            default:
                // The first 12 bytes are the nonce; doFinal checks the 16-byte tag at the end of
                // data and throws AEADBadTagException, a subclass of BadPaddingException, when it
                // does not match.
                byte[] iv = new byte[12];
                System.arraycopy(encrypted, 0, iv, 0, 12);
                AlgorithmParameterSpec gps = new GCMParameterSpec(128, iv);
                byte[] data = new byte[encrypted.length - 12];
                System.arraycopy(encrypted, 12, data, 0, data.length);
                cipher.init(Cipher.DECRYPT_MODE, key, gps);
                return cipher.doFinal(data);
        }
    }
}

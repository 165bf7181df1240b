package crypto;

import java.security.Key;

/** Wraps a secret key for storage and unwraps it again. */
public interface KeyWrapper {

    byte[] wrap(Key key) throws Exception;

    Key unwrap(byte[] wrappedKey) throws Exception;
}

/*
 * Validates and keeps an AES key and an IV length for AES-CTR. The constructor fails through
 * ErrorThrower unless StorageUtils.isFeatureUnavailable(2) returns true. It then checks the key
 * size and reads the block size from a per-thread Cipher to bound the IV length.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Holds the AES key and IV size for AES-CTR. */
public final class AesCtrCipher {

    /**
     * Shared thread-local source of Cipher instances; here it is read only for getBlockSize.
     */
    public static final IndexedThreadLocal CIPHER_FACTORY =
            new IndexedThreadLocal(7);

    public final SecretKeySpec keySpec;
    public final int blockSize;
    public final int ivSize;

    public AesCtrCipher(int ivSize, byte[] key) {
        if (!StorageUtils.isFeatureUnavailable(2)) {
            ErrorThrower.fail("Can not use AES-CTR in FIPS-mode, as BoringCrypto module is not available.");
            throw null;
        }
        KeyValidation.checkAesKeySize(key.length);
        keySpec = new SecretKeySpec(key, "AES");
        blockSize = ((Cipher) CIPHER_FACTORY.get()).getBlockSize();
        // The IV may not exceed one block: with a 16-byte block, an ivSize of 12 or 16 passes and
        // 17 fails.
        if (ivSize > blockSize) {
            ErrorThrower.fail("invalid IV size");
            throw null;
        }
        this.ivSize = ivSize;
    }
}

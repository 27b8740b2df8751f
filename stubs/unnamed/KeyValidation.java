// Stand-in for a crypto library's AES key size check (16 or 32 bytes).
package unnamed;

public final class KeyValidation {
    public static void checkAesKeySize(int size) {
        if (size != 16 && size != 32) {
            ErrorThrower.fail("invalid key size " + size + "; only 128-bit and 256-bit AES keys are supported");
        }
    }
}

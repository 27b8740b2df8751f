// Stand-in for a crypto library's PublicKeyVerify primitive.
package unnamed;

import java.security.GeneralSecurityException;

public interface SignatureCheck {
    void verify(byte[] signature, byte[] data) throws GeneralSecurityException;
}

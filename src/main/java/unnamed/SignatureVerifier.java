/*
 * Checks a signature against each candidate verifier the primitive set picks for it and accepts on
 * the first one that succeeds. If none succeeds, or there are no candidates, it fails with
 * "invalid signature".
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;

/**
 * Sign verify
 */
public final class SignatureVerifier implements SignatureCheck {

    public final VerifierSet primitives;

    public SignatureVerifier(VerifierSet primitives) {
        this.primitives = primitives;
    }

    @Override
    public final void verify(byte[] signature, byte[] data) {
        Iterator iterator = this.primitives.entriesFor(signature).iterator();
        while (iterator.hasNext()) {
            VerifierEntry entry = (VerifierEntry) iterator.next();
            try {
                entry.verifier.verify(signature, data);
                return;
            } catch (GeneralSecurityException e) {
            }
        }
        Errors.fail("invalid signature");
    }
}

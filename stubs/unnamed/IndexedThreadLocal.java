// Stand-in for a crypto library's per-thread JCE engine factory: each thread's AES/CTR Cipher.
package unnamed;

import java.security.GeneralSecurityException;
import javax.crypto.Cipher;

public final class IndexedThreadLocal extends ThreadLocal {
    public final int kind;

    public IndexedThreadLocal(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        try {
            return Cipher.getInstance("AES/CTR/NoPadding");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for a crypto library's primitive set: the entries whose prefix starts a signature.
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VerifierSet {
    public final List<VerifierEntry> entries = new ArrayList<>();

    public List<VerifierEntry> entriesFor(byte[] signature) {
        List<VerifierEntry> matches = new ArrayList<>();
        for (VerifierEntry entry : entries) {
            if (signature.length >= entry.prefix.length
                    && Arrays.equals(Arrays.copyOf(signature, entry.prefix.length), entry.prefix)) {
                matches.add(entry);
            }
        }
        return matches;
    }
}

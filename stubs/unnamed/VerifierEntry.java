// Stand-in for a crypto library's primitive-set entry: a verifier and its output prefix.
package unnamed;

public final class VerifierEntry {
    public final SignatureCheck verifier;
    public final byte[] prefix;

    public VerifierEntry(SignatureCheck verifier, byte[] prefix) {
        this.verifier = verifier;
        this.prefix = prefix;
    }
}

// Stand-in for a crypto-library streaming-AEAD key template: a plain holder of its hash type and size.
package unnamed;

public final class ir3 {
    public final eq3 hashType;
    public final int size;

    public ir3(eq3 hashType, int size) {
        this.hashType = hashType;
        this.size = size;
    }

    public static ir3 b(eq3 hashType, int size) {
        return new ir3(hashType, size);
    }
}

// Stand-in for Play services' decoded byte payload.
package unnamed;

public interface BinaryBlob {
    byte[] toByteArray();
}

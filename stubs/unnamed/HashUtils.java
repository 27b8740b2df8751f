// Stand-in for Guava's Hashing.smear (murmur3 mixing of a hash code).
package unnamed;

public final class HashUtils {
    public static int smear(int hashCode) {
        return (int) (0x1b873593L * Integer.rotateLeft((int) (hashCode * 0xcc9e2d51L), 15));
    }
}

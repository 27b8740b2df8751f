// Stand-in for the packed list's entry decoder: gives the entry's bytes (no format is decoded).
package unnamed;

import java.util.Arrays;

public final class EntryDecoder {
    public static Object decode(int offset, int length, int limit, byte[] data) {
        return Arrays.copyOfRange(data, offset, Math.min(offset + length, data.length));
    }
}

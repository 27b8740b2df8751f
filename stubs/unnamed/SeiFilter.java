// Stand-in for the media library's SEI caption check: accepts ATSC A/53 (ITU-T T.35, "GA94", type 3) closed captions.
package unnamed;

import java.nio.ByteBuffer;

public final class SeiFilter {
    public static boolean accepts(ByteBuffer buffer, int from, int to) {
        return to - from >= 8 && (buffer.get(from) & 0xFF) == 0xB5 && buffer.get(from + 1) == 0 && buffer.get(from + 2) == 0x31
                && buffer.get(from + 3) == 'G' && buffer.get(from + 4) == 'A' && buffer.get(from + 5) == '9' && buffer.get(from + 6) == '4'
                && buffer.get(from + 7) == 3;
    }
}

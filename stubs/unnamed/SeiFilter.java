// Stand-in for the media library's SEI caption check: accepts ATSC A/53 (ITU-T T.35, "GA94", type 3) closed captions.
package unnamed;

import java.nio.ByteBuffer;

public final class SeiFilter {
    public static boolean accepts(ByteBuffer b, int from, int to) {
        return to - from >= 8 && (b.get(from) & 0xFF) == 0xB5 && b.get(from + 1) == 0 && b.get(from + 2) == 0x31
                && b.get(from + 3) == 'G' && b.get(from + 4) == 'A' && b.get(from + 5) == '9' && b.get(from + 6) == '4'
                && b.get(from + 7) == 3;
    }
}

// Stand-in for Gson's NumberLimits: bounded number-string parsing.
package unnamed;

import java.math.BigDecimal;

public final class NumberParsing {
    public static void checkNumberLength(String s) {
        if (s.length() > 10000) {
            throw new NumberFormatException("Number string too large: " + s.substring(0, 30) + "...");
        }
    }

    public static BigDecimal parseBigDecimal(String s) {
        checkNumberLength(s);
        return new BigDecimal(s);
    }
}

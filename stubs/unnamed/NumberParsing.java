// Stand-in for Gson's NumberLimits: bounded number-string parsing.
package unnamed;

import java.math.BigDecimal;

/**
 * parseBigDecimal lacks Gson's scale limit; only the length is checked.
 */
public final class NumberParsing {
    public static void checkNumberLength(String number) {
        if (number.length() > 10000) {
            throw new NumberFormatException("Number string too large: " + number.substring(0, 30) + "...");
        }
    }

    public static BigDecimal parseBigDecimal(String number) {
        checkNumberLength(number);
        return new BigDecimal(number);
    }
}

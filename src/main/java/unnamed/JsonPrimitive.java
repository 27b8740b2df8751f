/*
 * Wraps one JSON scalar, which is a number, boolean or string, and defines value-based equality
 * across numeric types. asNumber and asString convert between forms, and asBigInteger builds exact
 * integers. isIntegral decides whether equals and hashCode treat numbers as whole numbers or as
 * doubles. As a result, values equals treats as equal, such as Integer 5 and Double 5.0, also hash
 * alike.
 */
package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class JsonPrimitive extends SentinelBase {
    /**
     * Holds a SerializableNumber, Boolean or String, whichever constructor was used.
     */
    public final Serializable value;

    public JsonPrimitive(SerializableNumber number) {
        value = number;
    }

    public JsonPrimitive(Boolean bool) {
        value = bool;
    }

    /**
     * Create primitive with the provided value.
     *
     * @param string the value to create the primitive with.
     */
    public JsonPrimitive(String string) {
        value = string;
    }

    public Number asNumber() {
        if (value instanceof Number) {
            return (Number) value;
        } else if (value instanceof String) {
            // A string becomes a LazyNumber, so "42" can be read as a number; booleans throw.
            return new LazyNumber((String) value);
        } else {
            throw new UnsupportedOperationException("Primitive is neither a number nor a string");
        }
    }

    public BigInteger asBigInteger() {
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        }
        // Integral types go through longValue. Anything else, such as a string, is parsed after a
        // length check; for example, "123456789012345678901234" yields a value that no long can
        // hold.
        if (isIntegral(this)) {
            return BigInteger.valueOf(asNumber().longValue());
        }
        String string = asString();
        NumberParsing.checkNumberLength(string);
        return new BigInteger(string);
    }

    @Override
    public String asString() {
        if (value instanceof String) {
            return (String) value;
        } else if (value instanceof Number) {
            // Numbers print through asNumber, so a Long 7 yields "7".
            return asNumber().toString();
        } else if (value instanceof Boolean) {
            return ((Boolean) value).toString();
        } else {
            throw new AssertionError("Unexpected value type: " + value.getClass());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        JsonPrimitive other = (JsonPrimitive) obj;
        if (value == null) {
            return other.value == null;
        }
        // When both sides are integral they compare exactly, so Integer 5 equals Long 5. A
        // BigInteger on either side switches to BigInteger comparison so large values are not
        // truncated to long.
        if (isIntegral(this) && isIntegral(other)) {
            if (value instanceof BigInteger || other.value instanceof BigInteger) {
                return asBigInteger().equals(other.asBigInteger());
            }
            return asNumber().longValue() == other.asNumber().longValue();
        }
        if (value instanceof Number && other.value instanceof Number) {
            // Two BigDecimals compare with compareTo, so 1.0 equals 1.00 despite their different
            // scales.
            if (value instanceof BigDecimal && other.value instanceof BigDecimal) {
                BigDecimal thisDecimal =
                        value instanceof BigDecimal
                                ? (BigDecimal) value
                                : NumberParsing.parseBigDecimal(asString());
                BigDecimal otherDecimal =
                        other.value instanceof BigDecimal
                                ? (BigDecimal) other.value
                                : NumberParsing.parseBigDecimal(other.asString());
                return thisDecimal.compareTo(otherDecimal) == 0;
            }
            // Other number pairs compare as doubles, so Float 0.5 equals Double 0.5. Two NaNs
            // count as equal even though NaN == NaN is false.
            double thisDouble = value instanceof Number ? asNumber().doubleValue() : Double.parseDouble(asString());
            double otherDouble = other.value instanceof Number ? other.asNumber().doubleValue() : Double.parseDouble(other.asString());
            return thisDouble == otherDouble || Double.isNaN(thisDouble) && Double.isNaN(otherDouble);
        }
        // Mixed kinds fall through to the values' own equals, so String "5" does not equal Integer
        // 5.
        return value.equals(other.value);
    }

    @Override
    public int hashCode() {
        if (value == null) {
            return 31;
        }
        // Integral values hash from their long value, so Integer 5 and Long 5 both hash to 5.
        if (isIntegral(this)) {
            double doubleValue = asNumber().doubleValue();
            long longValue = (long) doubleValue;
            long hash;
            if (doubleValue != longValue) {
                long temp = Double.doubleToLongBits(doubleValue);
                hash = temp ^ (temp >>> 32);
            } else {
                hash = longValue ^ (longValue >>> 32);
            }
            return (int) hash;
        }
        // A whole non-integral number such as Double 5.0 takes the long branch and also hashes to
        // 5, like Integer 5, which equals treats as equal to it.
        if (this.value instanceof Number) {
            double doubleValue = asNumber().doubleValue();
            long longValue = (long) doubleValue;
            long hash;
            if (doubleValue != longValue) {
                long temp = Double.doubleToLongBits(doubleValue);
                hash = temp ^ (temp >>> 32);
            } else {
                hash = longValue ^ (longValue >>> 32);
            }
            return (int) hash;
        }
        return value.hashCode();
    }

    /**
     * BigDecimal, Double, Float and other Number types such as LazyNumber count as non-integral.
     */
    public static boolean isIntegral(JsonPrimitive primitive) {
        if (!(primitive.value instanceof Number)) {
            return false;
        }
        Number number = (Number) primitive.value;
        return number instanceof BigInteger
                || number instanceof Long
                || number instanceof Integer
                || number instanceof Short
                || number instanceof Byte;
    }
}

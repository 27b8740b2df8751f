// Stand-in for the media player library's string joining helpers.
package unnamed;

public final class TextUtil {
    public static String joinPair(StringBuilder sb, String first, int firstValue, String second, int secondValue) {
        return sb.append(first).append(firstValue).append(second).append(secondValue).toString();
    }

    public static void appendAndWarn(StringBuilder sb, String message, int value, String tag) {
        MediaLog.warn(tag, sb.append(message).append(value).toString());
    }
}

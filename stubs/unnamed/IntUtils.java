// Stand-in for the bundled libraries' small int/string helpers (method-ordinal switch index, message building).
package unnamed;

public final class IntUtils {
    /** protobuf-lite's method numbers 1..7 to MethodToInvoke ordinals 0..6. */
    public static int toMethodOrdinal(int method) {
        return method - 1;
    }

    public static int toSwitchIndex(int method) {
        return method - 1;
    }

    public static int toIndex(int method) {
        return method - 1;
    }

    public static String withNumber(String text, int number) {
        return text + number;
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static void appendAll(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
    }
}

// Stand-in for the compiler's outlined string-building helpers.
package unnamed;

public final class StringHelpers {
    public static String concat(String text, int value) {
        return text + value;
    }

    public static StringBuilder builderOf(int value, String before, String after) {
        return new StringBuilder(before).append(value).append(after);
    }

    public static String appendAndBuild(StringBuilder builder, int value, String after) {
        return builder.append(value).append(after).toString();
    }
}

// Stand-in for the JSON library's message builder helper.
package unnamed;

public final class ArrayUtils {
    public static String concat(StringBuilder builder, String text, int value) {
        return builder.append(text).append(value).toString();
    }
}

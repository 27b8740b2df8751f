// Stand-in for the bundled libraries' string concatenation helper.
package unnamed;

public final class StringFormatter {
    public static String concat(int capacity, String... parts) {
        StringBuilder builder = new StringBuilder(capacity);
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}

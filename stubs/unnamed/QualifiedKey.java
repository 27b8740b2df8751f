// Stand-in for the components library's qualified type.
package unnamed;

public final class QualifiedKey {
    public final Class<?> type;

    private QualifiedKey(Class<?> type) {
        this.type = type;
    }

    public static QualifiedKey qualified(Class<?> type) {
        return new QualifiedKey(type);
    }
}

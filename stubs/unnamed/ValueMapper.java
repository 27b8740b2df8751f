// Stand-in for the Kotlin runtime's mapping function object; the kind selects its body, which nothing here runs.
package unnamed;

public final class ValueMapper {
    public ValueMapper(int kind) {
    }
}

// Stand-in for the Kotlin runtime's two-argument function type.
package unnamed;

public interface PairFunction {
    Object apply(Object first, Object second);
}

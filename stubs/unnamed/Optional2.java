// Stand-in for Guava's Optional.
package unnamed;

public abstract class Optional2 {
    public abstract Object orNull();

    public abstract boolean isPresent();

    public abstract Object get();
}

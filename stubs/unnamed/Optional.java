// Stand-in for Guava's Optional.
package unnamed;

public abstract class Optional {
    public abstract Object orNull();

    public abstract boolean isPresent();

    public abstract Object get();
}

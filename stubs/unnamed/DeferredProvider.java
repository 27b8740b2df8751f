// Stand-in for the component runtime's deferred provider: unset until a value is provided.
package unnamed;

public final class DeferredProvider {
    public static final PendingValue UNSET = () -> null;

    public PendingValue state = UNSET;
    public Errors pending;
}

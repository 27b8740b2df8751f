// Stand-in for the ad SDK's visibility event.
package unnamed;

public final class VisibilityEvent {
    public boolean visible;
}

// Stand-in for the ad SDK's visibility event listener.
package unnamed;

public interface EventListener {
    void onEvent(VisibilityEvent event);
}

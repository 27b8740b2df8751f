// Stand-in for the ad SDK's event callback object; the kind selects its body, which nothing here runs.
package unnamed;

public final class EventCallback {
    public EventCallback(int kind) {
    }
}

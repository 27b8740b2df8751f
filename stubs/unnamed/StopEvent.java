// Stand-in for the lifecycle library's stop event.
package unnamed;

public final class StopEvent {
    public static final StopEvent INSTANCE = new StopEvent();
}

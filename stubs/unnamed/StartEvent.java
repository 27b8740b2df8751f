// Stand-in for the lifecycle library's start event.
package unnamed;

public final class StartEvent {
    public static final StartEvent INSTANCE = new StartEvent();
}

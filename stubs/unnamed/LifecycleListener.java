// Stand-in for the lifecycle library's start/stop listener.
package unnamed;

public interface LifecycleListener {
    void onStart();

    void onStop();
}

// Stand-in for the ad SDK's shared task scheduler; the kind selects its body, which nothing here runs.
package unnamed;

public final class TaskScheduler {
    public TaskScheduler(int kind) {
    }
}

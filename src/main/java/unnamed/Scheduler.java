/*
 * Declares one operation that schedules a TaskHolder and returns its ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface Scheduler {
    ScheduledFuture schedule(TaskHolder task);
}

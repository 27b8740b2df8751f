/*
 * Contract for handlers that test whether they accept a task and process it asynchronously.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface TaskHandler {

  boolean accepts(WorkTask task, WorkContext context);

  ListenableFuture handleAsync(WorkTask task, WorkContext context);
}

/*
 * Creates operation results per id and uid and shares a default scheduler.
 */
package unnamed;

public interface ResultProvider {
    OperationResult createResult(int operationId, int uid);

    void reset();

    void setListener(ResultListener listener);

    TaskScheduler DEFAULT_SCHEDULER = new TaskScheduler(14);
}

/*
 * When run, removes the current thread's values from two ThreadScope thread-locals.
 */
package unnamed;

public final class RemoveCallbacksTask implements Runnable {

    @Override
    public final void run() {
        ThreadScope.primaryLocal.remove();
        ThreadScope.secondaryLocal.remove();
    }
}

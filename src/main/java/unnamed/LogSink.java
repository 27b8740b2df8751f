/*
 * Interface through which failures, with a context string and a float value, and error messages
 * with an exception are reported.
 */
package unnamed;

public interface LogSink {

    void logFailure(Throwable error, String context, float bias);
    void logError(String message, Throwable throwable);
}

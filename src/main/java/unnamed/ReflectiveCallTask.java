/*
 * Runs one reflective call as a Callable. call resolves the method through the target, sets the
 * method field that the subclass's invokeTarget uses, and then sends the index, slot and elapsed
 * time to the target's reporter.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/** Looks up a method through the target, invokes it and reports how long that took. */
public abstract class ReflectiveCallTask implements Callable {
  public final int slot;
  public final ReflectionContext target;
  public final String methodName;
  public final String descriptor;
  public final TaskHelper helper;
  public final int index;
  public Method method;

  public ReflectiveCallTask(ReflectionContext target, String methodName, String descriptor, TaskHelper helper,
      int slot, int index) {
    this.target = target;
    this.methodName = methodName;
    this.descriptor = descriptor;
    this.helper = helper;
    this.slot = slot;
    this.index = index;
  }

  @Override
  public final Object call() {
    try {
      // Timing starts before the lookup, so findMethod is included; 2,500,000 ns is reported as
      // 2500.
      long startedAt = System.nanoTime();
      method = target.findMethod(methodName, descriptor);
      // An unresolved method ends the task without invoking or reporting.
      if (method == null) {
        return null;
      }
      invokeTarget();
      TimingReporter reporter = target.reporter;
      // A slot of Integer.MIN_VALUE disables reporting for this task.
      if (reporter != null && slot != Integer.MIN_VALUE) {
        // Elapsed time is reported in microseconds.
        reporter.report(
            index,
            slot,
            (System.nanoTime() - startedAt) / 1000L,
            null,
            null);
      }
    } catch (IllegalAccessException | InvocationTargetException ignored) {
    }
    // Every path returns null; access and invocation failures are swallowed and produce no report.
    return null;
  }

  public abstract void invokeTarget() throws IllegalAccessException, InvocationTargetException;
}

// Stand-in for the component runtime's scheduled task: the future its result goes into.
package unnamed;

public final class TaskHolder {
    public final SettableValueFuture future = new SettableValueFuture();
}

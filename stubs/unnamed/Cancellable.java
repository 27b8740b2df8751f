// Stand-in for the coroutines library's cancellable waiter type.
package unnamed;

public interface Cancellable {
}

// Stand-in for the coroutines library's waiter type.
package unnamed;

public interface Waiter {
}

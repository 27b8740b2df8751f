// Stand-in for the coroutines library's waiter-with-resume type.
package unnamed;

public interface Resumable {
}

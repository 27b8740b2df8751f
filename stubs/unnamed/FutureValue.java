// Stand-in for the futures library's collected input values.
package unnamed;

public interface FutureValue {
}

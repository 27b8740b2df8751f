// Stand-in for the components library's executor type.
package unnamed;

public interface Executor2 {
}

// Stand-in for the work library's task context.
package unnamed;

public class WorkContext {
}

// Stand-in for the work library's task.
package unnamed;

public class WorkTask {
}

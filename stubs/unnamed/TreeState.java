// Stand-in for the future library's internal TreeState type (only named by abstract methods).
package unnamed;

public class TreeState {
}

// Stand-in for the future library's internal NodeMatcher type (only named by abstract methods).
package unnamed;

public class NodeMatcher {
}

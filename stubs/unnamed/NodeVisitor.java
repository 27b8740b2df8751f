// Stand-in for the future library's internal NodeVisitor type (only named by abstract methods).
package unnamed;

public class NodeVisitor {
}

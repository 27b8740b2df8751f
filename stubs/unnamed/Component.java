// Stand-in for the component library's component type.
package unnamed;

public interface Component {
}

// Stand-in for the library's text value type.
package unnamed;

public interface TextValue {
}

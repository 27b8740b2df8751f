// Stand-in for the JSON library's element base type.
package unnamed;

public abstract class ValueElement {
    public abstract String getValue();
}

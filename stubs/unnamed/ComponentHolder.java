// Stand-in for a component holder of the bundled SDKs: its module and value.
package unnamed;

public final class ComponentHolder {
    public Object module;
    public Object value;
}

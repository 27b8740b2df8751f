// Stand-in for Play services' binder-to-interface converter.
package unnamed;

public final class BinderConverter {
    public final int kind;

    public BinderConverter(int kind) {
        this.kind = kind;
    }
}

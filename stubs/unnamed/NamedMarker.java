// Stand-in for the coroutines library's named marker symbol, compared by identity.
package unnamed;

public final class NamedMarker {
    public NamedMarker(String name, int kind) {
    }
}

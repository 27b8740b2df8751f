// Stand-in for the ad SDK's lazy holder: holds its value.
package unnamed;

public final class LazyHolder {
    public final Object value;

    public LazyHolder(Object value) {
        this.value = value;
    }
}

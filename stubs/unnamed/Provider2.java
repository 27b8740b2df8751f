// Stand-in for an SDK provider holding its value.
package unnamed;

public final class Provider2 {
    public final Object value;

    public Provider2(Object value) {
        this.value = value;
    }
}

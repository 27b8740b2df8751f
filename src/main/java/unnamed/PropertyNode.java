package unnamed;

/** A span [start, end) of a .doc's text with its property data, as POI's PropertyNode. */
public class PropertyNode {
    public final int start;
    public final int end;
    public final Object data;

    public PropertyNode(int start, int end, Object data) {
        this.start = start;
        this.end = end;
        this.data = data;
    }
}

/*
 * Mutable holder of page layout and timing settings, created either empty or by copying every
 * field from a SourceSettings.
 */
package unnamed;

public final class PageSettings {
    public int rows;
    public int columns;
    public long startTime, endTime;
    public long offset;
    public long length;
    public Transform meta;

    public int mode;
    public Item[] items;
    public int count;
    public Brush left;
    public Brush right;
    public boolean enabled;
    public int level;

    /**
     * Reference fields are copied by assignment, so the items array, meta and both brushes are
     * shared with the source object.
     */
    public PageSettings(SourceSettings o) {
        this.rows = o.rows;
        this.columns = o.columns;
        this.startTime = o.startTime;
        this.endTime = o.endTime;
        this.offset = o.offset;
        this.length = o.length;
        this.meta = o.meta;
        this.mode = o.mode;
        this.items = o.items;
        this.count = o.count;
        this.left = o.left;
        this.right = o.right;
        this.enabled = o.enabled;
        this.level = o.level;
    }

    public final void setMode(int value) { this.mode = value; }

    /**
     * Stores a shallow copy of the array, so later changes to the caller's array do not affect
     * this object; a null argument throws NullPointerException.
     */
    public final void setItems(Item[] items) { this.items = items.clone(); }

    public final void setCount(int value) { this.count = value; }

    public final void setLeft(Brush left) { this.left = left; }

    public final void setRight(Brush right) { this.right = right; }

    public final void setEnabled(boolean enabled) { this.enabled = enabled; }

    public final void setLevel(int level) { this.level = level; }

    public PageSettings() {}
}

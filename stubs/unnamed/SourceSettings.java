// Stand-in for the media library's page-settings source: the values a PageSettings copies.
package unnamed;

public final class SourceSettings {
    public int rows;
    public int columns;
    public long startTime;
    public long endTime;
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
}

// Stand-in for a table of up to 32 entries walked through its codes (low five bits = entry index).
package unnamed;

public final class IndexedTable {
    public int count;
    public int[] codes;
    public Object[] entries;

    public Object entryAt(int index) {
        return entries[index];
    }
}

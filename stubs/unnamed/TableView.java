// Stand-in for a view on an IndexedTable.
package unnamed;

public final class TableView {
    public Object table;
}

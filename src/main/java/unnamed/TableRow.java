package unnamed;

/** A .doc table row (POI's TableRow): its cells, end offset in the text and row properties. */
public final class TableRow {
    public final TableCell[] cells;
    public final int endOffset;
    public final TableCellStyles properties;

    public TableRow(DocumentContext document, org.apache.poi.hwpf.usermodel.TableRow row) {
        cells = new TableCell[row.numCells()];
        for (int i = 0; i < cells.length; i++) cells[i] = new TableCell(document, row.getCell(i));
        endOffset = row.getEndOffset();
        properties = new TableCellStyles(row);
    }

    /** The cells are read on construction. */
    public void ensureLoaded() {
    }
}

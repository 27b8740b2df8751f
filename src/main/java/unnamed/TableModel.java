package unnamed;

import org.apache.poi.hwpf.usermodel.Table;

import java.util.ArrayList;
import java.util.List;

/** A .doc table (POI's Table) as its rows. */
public final class TableModel {
    public final List<TableRow> rows = new ArrayList<>();

    public TableModel(DocumentContext document, Table table) {
        for (int i = 0; i < table.numRows(); i++) rows.add(new TableRow(document, table.getRow(i)));
    }

    /** The rows are read on construction. */
    public void ensureLoaded() {
    }
}

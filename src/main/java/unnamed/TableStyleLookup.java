package unnamed;

import org.apache.poi.hwpf.model.PAPX;
import org.apache.poi.hwpf.sprm.TableSprmUncompressor;

import java.util.ArrayList;
import java.util.List;

/** The paragraph spans of a .doc in text order, and the table properties read from their SPRMs by POI. */
public final class TableStyleLookup {
    public final ArrayList<TableRange> ranges = new ArrayList<>();

    public TableStyleLookup(List<PAPX> paragraphs) {
        for (PAPX papx : paragraphs) ranges.add(new TableRange(papx));
    }

    public static TableCellStyles parse(SprmBuffer sprms) {
        return new TableCellStyles(TableSprmUncompressor.uncompressTAP(
                new org.apache.poi.hwpf.sprm.SprmBuffer(sprms.bytes, sprms.offset)));
    }
}

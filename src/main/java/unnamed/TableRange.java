package unnamed;

import org.apache.poi.hwpf.model.PAPX;

/** A paragraph span of a .doc (POI's PAPX); its SPRMs (after the 2-byte style index) hold the table properties. */
public final class TableRange extends PropertyNode {
    public TableRange(PAPX papx) {
        super(papx.getStart(), papx.getEnd(), new SprmBuffer(papx.getGrpprl(), 2));
    }
}

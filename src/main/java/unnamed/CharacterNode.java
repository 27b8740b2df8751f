package unnamed;

import org.apache.poi.hwpf.model.CHPX;

/** A character run of a .doc (POI's CHPX) with its direct character SPRMs. */
public final class CharacterNode extends PropertyNode {
    public CharacterNode(CHPX chpx) {
        super(chpx.getStart(), chpx.getEnd(), new SprmBuffer(chpx.getGrpprl(), 0));
    }
}

package unnamed;

import org.apache.poi.hwpf.usermodel.TableCellDescriptor;
import org.apache.poi.util.BitField;
import org.apache.poi.util.BitFieldFactory;

/** A .doc cell descriptor (POI's TableCellDescriptor): vertical merge flags, shading and borders. */
public final class TableCellProps {
    public static final BitField VERTICAL_MERGE = BitFieldFactory.getInstance(1);
    public static final BitField MERGE_RESTART = BitFieldFactory.getInstance(2);
    public final int flags;
    public final ShadingSpec shading;
    public final BorderSpec topBorder;
    public final BorderSpec bottomBorder;
    public final BorderSpec leftBorder;
    public final BorderSpec rightBorder;

    public TableCellProps(TableCellDescriptor d) {
        flags = (d.isFVertMerge() ? 1 : 0) | (d.isFVertRestart() ? 2 : 0);
        shading = ShadingSpec.of(d.getShd());
        topBorder = BorderSpec.of(d.getBrcTop());
        bottomBorder = BorderSpec.of(d.getBrcBottom());
        leftBorder = BorderSpec.of(d.getBrcLeft());
        rightBorder = BorderSpec.of(d.getBrcRight());
    }
}

package unnamed;

import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;
import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.hwpf.usermodel.TableRow;

/** Table row properties of a .doc (POI's TableProperties): header flag, default borders, per-cell shadings. */
public final class TableCellStyles {
    public final boolean header;
    public final BorderSpec topBorder;
    public final BorderSpec bottomBorder;
    public final BorderSpec leftBorder;
    public final BorderSpec rightBorder;
    public final BorderSpec horizontalBorder;
    public final BorderSpec verticalBorder;
    public final ShadingSpec[] shadings;

    public TableCellStyles(TableProperties t) {
        this(t.getFTableHeader(), t.getBrcTop(), t.getBrcBottom(), t.getBrcLeft(), t.getBrcRight(),
                t.getBrcHorizontal(), t.getBrcVertical(), t.getRgshd());
    }

    public TableCellStyles(TableRow r) {
        this(r.isTableHeader(), r.getTopBorder(), r.getBottomBorder(), r.getLeftBorder(), r.getRightBorder(),
                r.getHorizontalBorder(), r.getVerticalBorder(), null);
    }

    private TableCellStyles(boolean header, BorderCode top, BorderCode bottom, BorderCode left, BorderCode right,
                            BorderCode horizontal, BorderCode vertical, ShadingDescriptor[] shadings) {
        this.header = header;
        this.topBorder = BorderSpec.of(top);
        this.bottomBorder = BorderSpec.of(bottom);
        this.leftBorder = BorderSpec.of(left);
        this.rightBorder = BorderSpec.of(right);
        this.horizontalBorder = BorderSpec.of(horizontal);
        this.verticalBorder = BorderSpec.of(vertical);
        this.shadings = new ShadingSpec[shadings == null ? 0 : shadings.length];
        for (int i = 0; i < this.shadings.length; i++) this.shadings[i] = ShadingSpec.of(shadings[i]);
    }
}

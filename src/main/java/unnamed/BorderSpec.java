package unnamed;

import org.apache.poi.hwpf.usermodel.BorderCode;
import org.apache.poi.util.BitField;
import org.apache.poi.util.BitFieldFactory;

/** A .doc border (POI's BorderCode): line width in eighths of a point in the low byte of info, type above it. */
public final class BorderSpec {
    public static final BitField LINE_WIDTH = BitFieldFactory.getInstance(0xFF);
    public final int info;
    private final boolean empty;

    public BorderSpec(BorderCode border) {
        this.info = border.getLineWidth() | border.getBorderType() << 8;
        this.empty = border.isEmpty();
    }

    public static BorderSpec of(BorderCode border) {
        return border == null ? null : new BorderSpec(border);
    }

    public boolean isEmpty() {
        return empty;
    }
}

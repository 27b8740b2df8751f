package unnamed;

import org.apache.poi.hwpf.model.Colorref;
import org.apache.poi.hwpf.usermodel.ShadingDescriptor;

/** A .doc shading (POI's ShadingDescriptor): pattern and background colour. */
public final class ShadingSpec {
    public final int pattern;
    public final Color background;

    public ShadingSpec(ShadingDescriptor shading) {
        this.pattern = shading.getIpat();
        this.background = new Color(shading.getCvBack());
    }

    public static ShadingSpec of(ShadingDescriptor shading) {
        return shading == null ? null : new ShadingSpec(shading);
    }

    /** A COLORREF value 0x00BBGGRR; -1 when empty or automatic. */
    public static final class Color {
        public final int value;

        public Color(Colorref color) {
            this.value = color == null || color.isEmpty() || (color.getValue() >>> 24) != 0 ? -1 : color.getValue();
        }
    }
}

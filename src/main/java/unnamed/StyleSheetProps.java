package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.util.BitField;
import org.apache.poi.util.BitFieldFactory;

/** Character properties of a .doc run or style (POI's CharacterProperties) and the fields the converter reads. */
public final class StyleSheetProps {
    public static final BitField BOLD = BitFieldFactory.getInstance(1);
    public static final BitField ITALIC = BitFieldFactory.getInstance(2);
    public static final BitField STRIKE = BitFieldFactory.getInstance(4);
    public static final BitField HIDDEN = BitFieldFactory.getInstance(8);
    /** Text deleted in a tracked revision. */
    public static final BitField SKIPPED = BitFieldFactory.getInstance(16);
    public static final BitField SPECIAL = BitFieldFactory.getInstance(32);
    public static final BitField OBJECT = BitFieldFactory.getInstance(64);
    public static final BitField OLE2 = BitFieldFactory.getInstance(128);
    public static final BitField DATA = BitFieldFactory.getInstance(256);

    public CharacterProperties chp;
    public int flags;
    /** In half points. */
    public int fontSize;
    /** The 24-bit colour (0xBBGGRR), -1 when automatic. */
    public ShadingSpec.Color color;
    public int colorIndex;
    public int underline;
    public int pictureOffset;
    public int fontIndex;

    public StyleSheetProps() {
        this(new CharacterProperties());
    }

    public StyleSheetProps(CharacterProperties chp) {
        set(chp);
    }

    public StyleSheetProps copy() {
        return new StyleSheetProps(chp.copy());
    }

    public void set(CharacterProperties c) {
        chp = c;
        flags = (c.isFBold() ? 1 : 0) | (c.isFItalic() ? 2 : 0) | (c.isFStrike() || c.isFDStrike() ? 4 : 0)
                | (c.isFVanish() ? 8 : 0) | (c.isFRMarkDel() ? 16 : 0) | (c.isFSpec() ? 32 : 0)
                | (c.isFObj() ? 64 : 0) | (c.isFOle2() ? 128 : 0) | (c.isFData() ? 256 : 0);
        fontSize = c.getHps();
        color = new ShadingSpec.Color(c.getCv());
        colorIndex = c.getIco();
        underline = c.getKul();
        pictureOffset = c.getFcPic();
        fontIndex = c.getFtcAscii();
    }
}

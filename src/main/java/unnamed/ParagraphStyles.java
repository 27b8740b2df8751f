package unnamed;

/** The picture data stream of a .doc and the test for a run holding an inline picture (as POI's PicturesTable). */
public final class ParagraphStyles {
    public final byte[] data;

    public ParagraphStyles(byte[] data) {
        this.data = data;
    }

    public boolean hasPicture(CharacterProperties chp) {
        int flags = chp.styleProps.flags;
        String text = chp.text();
        return StyleSheetProps.SPECIAL.isSet(flags) && !StyleSheetProps.OBJECT.isSet(flags)
                && !StyleSheetProps.OLE2.isSet(flags) && !StyleSheetProps.DATA.isSet(flags)
                && (text.equals("\u0001") || text.equals("\u0001\u0015"))
                && data != null && chp.styleProps.pictureOffset >= 0 && chp.styleProps.pictureOffset < data.length;
    }
}

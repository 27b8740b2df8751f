package unnamed;

import org.apache.poi.hwpf.sprm.CharacterSprmUncompressor;

/** Applies character SPRMs with POI's CharacterSprmUncompressor. */
public final class SprmProcessor {
    public static final EventLog LOG = new EventLog("SprmProcessor", null);

    /** out becomes base with the SPRMs applied. */
    public static void applySprms(StyleSheetProps base, byte[] sprms, boolean direct, StyleSheetProps out) {
        out.set(CharacterSprmUncompressor.uncompressCHP(base.chp, sprms, 0));
    }
}

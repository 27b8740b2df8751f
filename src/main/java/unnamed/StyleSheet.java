package unnamed;

/** The styles of a .doc, by style index (POI's StyleSheet). */
public final class StyleSheet {
    public static final StyleSheetProps DEFAULT_PROPS = new StyleSheetProps();
    public static final byte[] DEFAULT_SPRMS = new byte[0];
    public final StyleDescription[] styles;

    public StyleSheet(org.apache.poi.hwpf.model.StyleSheet sheet) {
        styles = new StyleDescription[sheet.numStyles()];
        for (int i = 0; i < styles.length; i++) {
            org.apache.poi.hwpf.model.StyleDescription description = sheet.getStyleDescription(i);
            if (description != null) styles[i] = new StyleDescription(description);
        }
    }
}

package unnamed;

/** A .doc style (POI's StyleDescription): its resolved character properties and its own character SPRMs. */
public final class StyleDescription {
    public final StyleSheetProps characterProps;
    private final byte[] sprms;

    public StyleDescription(org.apache.poi.hwpf.model.StyleDescription description) {
        this.characterProps = description.getCHP() == null ? null : new StyleSheetProps(description.getCHP());
        this.sprms = description.getCHPX();
    }

    public byte[] sprms() {
        return sprms;
    }
}

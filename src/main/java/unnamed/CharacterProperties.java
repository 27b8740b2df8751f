package unnamed;

/** A character run of a paragraph, [start, end) of the .doc text, with its merged properties. */
public final class CharacterProperties {
    public final int start;
    public final int end;
    public final ParagraphSource paragraph;
    public StyleSheetProps styleProps;

    public CharacterProperties(int start, int end, ParagraphSource paragraph) {
        this.start = start;
        this.end = end;
        this.paragraph = paragraph;
    }

    public String text() {
        return paragraph.document.text.subSequence(start, end).toString();
    }

    public String fontName() {
        return paragraph.document.fonts == null ? null : paragraph.document.fonts.getMainFont(styleProps.fontIndex);
    }
}

package unnamed;

/** One glyph run of a PDF page as the editable conversion reads it (positions in points, y from the top). */
public final class TextElement {
    public String text;
    public float x;
    public float y;
    public float width;
    public float height;
    public float spaceWidth;
    public float scale;
    public float fontSize;
    public float rotation;
    public String fontFamily;
    public boolean bold;
    public boolean italic;
}

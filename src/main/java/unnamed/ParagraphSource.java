package unnamed;

import org.apache.poi.hwpf.usermodel.Paragraph;

import java.util.List;

/** One .doc paragraph (POI's Paragraph): its span, style, properties and the character runs [runStart, runEnd) it holds. */
public final class ParagraphSource {
    public final DocumentContext document;
    public final ParagraphProperties properties;
    public final short styleIndex;
    public final int start;
    public final int end;
    public final List<CharacterNode> runs;
    public final int runStart;
    public final int runEnd;

    public ParagraphSource(DocumentContext document, Paragraph paragraph) {
        this.document = document;
        this.properties = new ParagraphProperties(paragraph);
        this.styleIndex = paragraph.getStyleIndex();
        this.start = paragraph.getStartOffset();
        this.end = paragraph.getEndOffset();
        this.runs = document.runs;
        this.runStart = search(start, true);
        this.runEnd = search(end, false);
    }

    /** The runs are found on construction. */
    public void ensureLoaded() {
    }

    /** The first run ending after value (byEnd) or starting at or after it. */
    private int search(int value, boolean byEnd) {
        int low = 0, high = runs.size();
        while (low < high) {
            int mid = (low + high) >>> 1;
            PropertyNode node = runs.get(mid);
            if (byEnd ? node.end > value : node.start >= value) high = mid;
            else low = mid + 1;
        }
        return low;
    }
}

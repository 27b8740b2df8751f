package unnamed;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.model.CHPX;
import org.apache.poi.hwpf.model.FontTable;

import java.util.ArrayList;
import java.util.List;

/** The document-wide parts of a .doc read by POI: text, styles, fonts, picture data, paragraph and character runs. */
public final class DocumentContext {
    public final CharSequence text;
    public final StyleSheet styleSheet;
    public final FontTable fonts;
    public final ParagraphStyles paragraphStyles;
    public final TableStyleLookup tableRows;
    public final List<CharacterNode> runs = new ArrayList<>();

    public DocumentContext(HWPFDocument document) {
        text = document.getText();
        styleSheet = new StyleSheet(document.getStyleSheet());
        fonts = document.getFontTable();
        paragraphStyles = new ParagraphStyles(document.getDataStream());
        tableRows = new TableStyleLookup(document.getParagraphTable().getParagraphs());
        for (CHPX chpx : document.getCharacterTable().getTextRuns()) runs.add(new CharacterNode(chpx));
    }
}

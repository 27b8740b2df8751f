package unnamed;

import org.apache.poi.hwpf.usermodel.Paragraph;

/** Paragraph layout of a .doc paragraph, in twips. */
public final class ParagraphProperties {
    public final int spacingBefore;
    public final int spacingAfter;
    public final int indentLeft;
    public final int indentRight;
    public final int firstLineIndent;
    public final byte justification;
    public final boolean pageBreakBefore;
    public final ShadingSpec shading;

    public ParagraphProperties(Paragraph paragraph) {
        spacingBefore = paragraph.getSpacingBefore();
        spacingAfter = paragraph.getSpacingAfter();
        indentLeft = paragraph.getIndentFromLeft();
        indentRight = paragraph.getIndentFromRight();
        firstLineIndent = paragraph.getFirstLineIndent();
        justification = (byte) paragraph.getJustification();
        pageBreakBefore = paragraph.pageBreakBefore();
        shading = ShadingSpec.of(paragraph.getShading());
    }
}

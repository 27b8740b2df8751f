/*
 * Extends the PDFBox text stripper to record each visible glyph as a TextElement with position,
 * size, rotation, bold and italic flags and a normalized font family. The constructor turns on
 * position sorting and registers the non-stroking color and graphics-state operators. The stripper
 * then calls processTextPosition once per glyph, and that method appends to textRuns. Font names
 * are cached by PDFont object, so later glyphs in the same font reuse the loaded name.
 */
package unnamed;

import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingColorN;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingColorSpace;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingDeviceCMYKColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingDeviceGrayColor;
import com.tom_roush.pdfbox.contentstream.operator.color.SetNonStrokingDeviceRGBColor;
import com.tom_roush.pdfbox.contentstream.operator.state.SetGraphicsStateParameters;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.font.PDFont;
import com.tom_roush.pdfbox.pdmodel.font.PDFontDescriptor;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;
import com.tom_roush.pdfbox.util.Matrix;

import java.io.IOException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Locale;

public final class EditableTextStripper extends PDFTextStripper {
    public final ArrayList<TextElement> textRuns = new ArrayList<>();
    /**
     * Keyed by object identity, so two distinct PDFont instances with equal content get separate
     * entries.
     */
    public final IdentityHashMap<PDFont, String> fontNames = new IdentityHashMap<>();

    public EditableTextStripper() throws IOException {
        setSortByPosition(true);
        addOperator(new SetNonStrokingColor());
        addOperator(new SetNonStrokingColorN());
        addOperator(new SetNonStrokingColorSpace());
        addOperator(new SetNonStrokingDeviceRGBColor());
        addOperator(new SetNonStrokingDeviceCMYKColor());
        addOperator(new SetNonStrokingDeviceGrayColor());
        addOperator(new SetGraphicsStateParameters());
    }

    @Override
    public final void processTextPosition(TextPosition textPosition) {
        // Caps collection at just over 200,000 runs; later glyphs are dropped with a warning
        // instead of stopping extraction.
        if (this.textRuns.size() > 200_000) {
            Logger.warn("This PDF page is too complex for editable conversion.");
            return;
        }
        String text = textPosition.getUnicode();
        PDFont font = textPosition.getFont();
        Matrix matrix = textPosition.getTextMatrix();
        // Glyphs rejected by the font filter and whitespace-only text produce no element.
        if (FontFilters.shouldSkip(font, text) || text.trim().isEmpty()) {
            return;
        }
        TextElement textElement = new TextElement();
        textElement.scale = 1.0f;
        textElement.text = text;
        textElement.x = textPosition.getX();
        textElement.y = textPosition.getY();
        textElement.width = textPosition.getWidth();
        // Height and space width are floored at 1 so no element carries a zero or negative size.
        textElement.height = Math.max(1.0f, matrix.getScalingFactorY());
        textElement.spaceWidth = Math.max(1.0f, textPosition.getWidthOfSpace());
        String fontName = fontNames.computeIfAbsent(font, new FontNameLoader(6));
        String lowerNames = (fontName + " " + font.getName()).toLowerCase(Locale.ROOT);
        PDFontDescriptor descriptor = font.getFontDescriptor();
        // Bold comes from a heavy-weight word in either name or a descriptor FontWeight of 600 or
        // more; italic likewise uses name hints or the descriptor's italic flag.
        textElement.bold = lowerNames.contains("bold") || lowerNames.contains("black") || lowerNames.contains("semibold") || (descriptor != null && descriptor.getCOSObject().getFloat(COSName.FONT_WEIGHT, 0.0f) >= 600.0f);
        textElement.italic = lowerNames.contains("italic") || lowerNames.contains("oblique") || (descriptor != null && descriptor.isItalic());
        // strip style suffixes to get the family name
        String family = fontName.replaceFirst("", "").replaceAll("(?i)(?:[ ,-]?(?:BoldItalic|BoldOblique|SemiBold|Bold|Italic|Oblique|Regular|PSMT|MT))+$", "").trim();
        // Helvetica, Arial, Times and Courier variants map to standard family names; an empty
        // result falls back to Arial.
        if (family.startsWith("Helvetica") || family.startsWith("Arial")) {
            family = "Arial";
        } else if (family.startsWith("Times")) {
            family = "Times New Roman";
        } else if (family.startsWith("Courier")) {
            family = "Courier New";
        }
        textElement.fontFamily = family.isEmpty() ? "Arial" : family;
        // scale is horizontal over vertical text-matrix scaling; fontSize is horizontal scaling
        // times the graphics-state font size divided by the glyph's font size floored at 1. For
        // example, scaling 2, state size 12 and glyph size 24 give 2 × 12 / 24 = 1.
        textElement.scale = matrix.getScalingFactorX() / Math.max(1.0f, matrix.getScalingFactorY());
        textElement.fontSize = (matrix.getScalingFactorX() * getGraphicsState().getTextState().getFontSize()) / Math.max(1.0f, textPosition.getFontSize());
        try {
            // Rotation falls back to 0 if the direction lookup throws.
            textElement.rotation = textPosition.getDir();
        } catch (Exception e) {
            textElement.rotation = 0;
        }
        // drop glyphs repeated at the same spot among the most recent runs
        int oldest = Math.max(0, this.textRuns.size() - 12);
        for (int i = this.textRuns.size() - 1; i >= oldest; i--) {
            TextElement previous = this.textRuns.get(i);
            if (previous.text.equals(textElement.text) && Math.abs(previous.x - textElement.x) < 0.2f && Math.abs(previous.y - textElement.y) < 0.2f) {
                previous.bold |= textElement.bold;
                return;
            }
        }
        this.textRuns.add(textElement);
        // Only kept glyphs reach the superclass, so its own text output leaves out skipped and
        // duplicate glyphs.
        super.processTextPosition(textPosition);
    }
}

package unnamed;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.util.function.Function;

/** Gives a PDF font's base name ("" when it has none). */
public final class FontNameLoader implements Function<PDFont, String> {
    public final int kind;

    public FontNameLoader(int kind) {
        this.kind = kind;
    }

    @Override
    public String apply(PDFont font) {
        String name = font.getName();
        return name == null ? "" : name;
    }
}

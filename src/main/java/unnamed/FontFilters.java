package unnamed;

import com.tom_roush.pdfbox.pdmodel.font.PDFont;

import java.util.Set;

/** The glyph filter of the editable PDF conversion, and set equality and hash as the Set contract defines them. */
public final class FontFilters {
    /** A glyph without a font or without text cannot be placed. */
    public static boolean shouldSkip(PDFont font, String text) {
        return font == null || text == null;
    }

    public static boolean setEquals(Set<?> set, Object other) {
        if (set == other) return true;
        if (!(other instanceof Set)) return false;
        Set<?> otherSet = (Set<?>) other;
        try {
            return set.size() == otherSet.size() && set.containsAll(otherSet);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    public static int setHashCode(Set<?> set) {
        int hash = 0;
        for (Object element : set) hash += element == null ? 0 : element.hashCode();
        return hash;
    }
}

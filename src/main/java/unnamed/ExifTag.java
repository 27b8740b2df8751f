package unnamed;

import java.nio.ByteOrder;

/** One EXIF tag's value as ExifInterface gives it. */
public final class ExifTag {
    public final String value;

    public ExifTag(String value) {
        this.value = value;
    }

    /** The value as a number; a value that is not one throws NumberFormatException. */
    public int getIntValue(ByteOrder order) {
        return Integer.parseInt(value.trim());
    }
}

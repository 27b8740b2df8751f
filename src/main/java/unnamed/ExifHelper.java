package unnamed;

import android.media.ExifInterface;

import java.io.File;
import java.io.IOException;
import java.nio.ByteOrder;

/** An image file's EXIF tags, read and written through android.media.ExifInterface. */
public final class ExifHelper {
    public final ExifInterface exif;
    /** ExifInterface hands values already decoded, so the order the tags are read in is fixed. */
    public final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;

    public ExifHelper(File file) throws IOException {
        exif = new ExifInterface(file);
    }

    /** The tag's value, or null when the file lacks it. */
    public ExifTag getTag(String name) {
        String value = exif.getAttribute(name);
        return value == null ? null : new ExifTag(value);
    }

    public String getAttribute(String name) {
        return exif.getAttribute(name);
    }

    public void setAttribute(String name, String value) {
        exif.setAttribute(name, value);
    }

    public void save() throws IOException {
        exif.saveAttributes();
    }
}

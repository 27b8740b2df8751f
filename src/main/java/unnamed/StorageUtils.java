/*
 * Gathers static helpers with little in common. It keeps an offline-signal statistics table and a
 * contents table keyed by timestamp in SQLite, and checks table schemas, creating tables and
 * adding missing columns. Byte helpers cover deflate and inflate, exact stream reads,
 * little-endian integers and hashing. A JSON object can be saved through MediaSaver either as a
 * plain file under the public Documents directory or through MediaStore. It also holds a lock-free
 * walk over linked segments that can end in a shared closed marker, and parsing of bounded long
 * and int system properties.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.Inflater;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StorageUtils {
    /**
     * Single shared sentinel that findSegment compares by identity against a segment's next link.
     */
    public static final NamedMarker DEFAULT_CLOSED_MARKER;

    public static final ResumeHandler ZERO_FACTORY;

    public static final ValueMapper SEVENTEEN_FACTORY;

    public static final EventCallback TWENTY_FACTORY;

    /**
     * Sets value to 0 only on existing rows with this statistic_name; when no row matches, nothing
     * is inserted, so the row must already have been added with insertStatistic.
     */
    public static void resetStatistic(SQLiteDatabase database, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("value", 0);
        database.update("offline_signal_statistics", values, "statistic_name = ?", new String[]{statisticName});
    }

    /**
     * Adds a row with value 0 without looking for an existing one; whether a second row with the
     * same name is kept depends on the table's constraints.
     */
    public static void insertStatistic(SQLiteDatabase database, String statisticName) {
        ContentValues values = new ContentValues();
        values.put("statistic_name", statisticName);
        values.put("value", 0);
        database.insert("offline_signal_statistics", null, values);
    }

    public static boolean hasStoragePermission(Context context) {
        // From API 29 (Q) on, no check is made and true is returned; older versions need
        // WRITE_EXTERNAL_STORAGE granted at runtime.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns a new array so later changes to either copy don't affect the other; null passes
     * through as null.
     */
    public static byte[] copyBytes(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        return bytes.clone();
    }

    public static byte[] deflate(byte[] bytes) throws IOException {
        Deflater deflater = new Deflater(Deflater.BEST_SPEED);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            // Closing the stream writes the remaining compressed data and the stream trailer, so
            // toByteArray must come after this block.
            try (DeflaterOutputStream deflaterStream = new DeflaterOutputStream(output, deflater)) {
                deflaterStream.write(bytes);
            }
            return output.toByteArray();
        } finally {
            // A Deflater handed to DeflaterOutputStream is not ended by the stream's close, so its
            // native memory is released here on both success and failure.
            deflater.end();
        }
    }

    /**
     * Queries the collection for a row with this relative path and display name that this app's
     * package owns. It appends column 0 of the first row to the collection URI as the id. Returns
     * null when nothing matches or the resolver returns no cursor.
     */
    public static Uri findMediaUri(Context context, Uri collection, String relativePath, String displayName) {
        Cursor cursor = context.getContentResolver().query(collection, new String[]{""}, "relative_path=? AND _display_name=? AND owner_package_name=?", new String[]{relativePath, displayName, context.getPackageName()}, null);
        Uri foundUri = null;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    foundUri = ContentUris.withAppendedId(collection, cursor.getLong(0));
                }
            } catch (Throwable failure) {
                try {
                    cursor.close();
                } catch (Throwable closeFailure) {
                    failure.addSuppressed(closeFailure);
                }
                throw failure;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return foundUri;
    }

    /**
     * Walks forward from segment to the first segment whose id is at least id and that is not
     * removed, growing the list with segmentFactory whenever the end is reached. The factory gets
     * the next id, current id + 1, and the current segment. Example: from segment 3 with id 5 and
     * no successors, it creates and links 4, then 5, and returns 5. If a next link holds the
     * closed marker, that marker is returned instead of a segment.
     */
    public static final Object findSegment(LinkedSegment segment, long id, PairFunction segmentFactory) {
        while (true) {
            if (segment.id >= id) {
                if (!segment.isRemoved()) {
                    return segment;
                }
            }
            // The shared field updater is used for both the read and the CAS, so each reads and
            // writes the same next field.
            AtomicReferenceFieldUpdater nextUpdater = LinkedNode.NEXT_UPDATER;
            Object next = nextUpdater.get(segment);
            NamedMarker closedMarker = DEFAULT_CLOSED_MARKER;
            if (next == closedMarker) {
                return closedMarker;
            }
            LinkedSegment nextSegment = (LinkedSegment) ((LinkedNode) next);
            if (nextSegment == null) {
                LinkedSegment createdSegment = (LinkedSegment) segmentFactory.apply(segment.id + 1L, segment);
                while (true) {
                    // The CAS only links the new segment when next is still null; once another
                    // thread has linked a successor, the created one is dropped and the outer loop
                    // rereads next from the same segment.
                    if (nextUpdater.compareAndSet(segment, null, createdSegment)) {
                        if (segment.isRemoved()) {
                            segment.remove();
                        }
                        segment = createdSegment;
                        break;
                    } else if (nextUpdater.get(segment) != null) {
                        // Another thread linked a segment first; retry from the current one.
                        break;
                    }
                }
            } else {
                segment = nextSegment;
            }
        }
    }

    /**
     * Starts from length + 1 and folds the bytes from last to first as hash * 257 XOR byte, with
     * int overflow wrapping. Null gives 0 and an empty array gives 1. Bytes are sign-extended, so
     * {1} gives 2 * 257 ^ 1 = 515.
     */
    public static int hashBytes(byte[] bytes) {
        if (bytes == null) {
            return 0;
        }
        int length = bytes.length;
        int hash = length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return hash;
            }
            hash = (hash * 257) ^ bytes[length];
        }
    }

    /**
     * Loops because one read may return fewer bytes than asked. If the stream ends early, it logs
     * a warning and returns null, discarding the partial data. A length of 0 returns an empty
     * array without reading, and a negative length throws NegativeArraySizeException from the
     * allocation.
     */
    public static byte[] readFully(InputStream inputStream, int length) throws IOException {
        byte[] buffer = new byte[length];
        int offset = 0;
        while (offset < length) {
            int bytesRead = inputStream.read(buffer, offset, length - offset);
            if (bytesRead < 0) {
                Logger.warn(IntUtils.withNumber("Not enough bytes to read: ", length));
                return null;
            }
            offset += bytesRead;
        }
        return buffer;
    }

    /**
     * Inflates compressed data from the stream in chunks of up to 2048 bytes into one buffer of
     * maxOutputBytes. The returned array is always that full length, not trimmed to the bytes
     * inflated. Reading stops when the inflater finishes, needs a dictionary, or expectedBytes
     * have been read. The byte count must then equal expectedBytes and the inflater must be
     * finished, or IllegalStateException is thrown.
     */
    public static byte[] inflateStream(FileInputStream inputStream, int expectedBytes, int maxOutputBytes) throws IOException {
        Inflater inflater = new Inflater();
        try {
            byte[] output = new byte[maxOutputBytes];
            byte[] input = new byte[2048];
            int totalRead = 0;
            int totalInflated = 0;
            while (!inflater.finished() && !inflater.needsDictionary() && totalRead < expectedBytes) {
                int read = inputStream.read(input);
                if (read < 0) {
                    throw new IllegalStateException("Invalid zip data. Stream ended after $totalBytesRead bytes. Expected " + expectedBytes + " bytes");
                }
                inflater.setInput(input, 0, read);
                try {
                    // Output goes in at the running offset, so the buffer fills in order and no
                    // chunk can write past maxOutputBytes.
                    totalInflated += inflater.inflate(output, totalInflated, maxOutputBytes - totalInflated);
                    totalRead += read;
                } catch (DataFormatException exception) {
                    throw new IllegalStateException(exception.getMessage());
                }
            }
            if (totalRead != expectedBytes) {
                throw new IllegalStateException("Didn't read enough bytes during decompression. expected=" + expectedBytes + " actual=" + totalRead);
            } else if (inflater.finished()) {
                return output;
            } else {
                throw new IllegalStateException("Inflater did not finish");
            }
        } finally {
            // Releases the Inflater's native memory on every path, including the thrown ones.
            inflater.end();
        }
    }

    /**
     * Assembles the value least significant byte first, masking each byte to 0..255 so it is not
     * sign-extended. Example: bytes 0x34, 0x12 with byteCount 2 give 0x34 + (0x12 << 8) = 4660. A
     * stream that ends early turns readFully's null into EOFException.
     */
    public static long readLittleEndianLong(InputStream inputStream, int byteCount) throws IOException {
        byte[] bytes = readFully(inputStream, byteCount);
        if (bytes == null) throw new EOFException("Not enough bytes to read: " + byteCount);
        long value = 0;
        for (int index = 0; index < byteCount; index++) {
            value += ((long) (bytes[index] & 255)) << (index * 8);
        }
        return value;
    }

    /**
     * Saves through a file path under the public Documents directory, in a fixed app folder plus a
     * per-recording folder from MediaSaver.folderName. When the file already exists, an empty
     * conflictMode throws FileConflictException and "replace" overwrites it. Any other mode uses
     * the first name from FileTypes.appendCounter, counting from 1, that does not exist yet.
     */
    public static Uri saveToDocuments(Context context, JSONObject recordingsJson, String conflictMode) throws IOException, JSONException {
        File saveDirectory = new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS), "KS Converter"), MediaSaver.folderName(recordingsJson.getString("name")));
        // A folder that can't be created is reported and gives null rather than an exception.
        if (!saveDirectory.isDirectory() && !saveDirectory.mkdirs()) {
            Logger.reportFailure("Could not create the output folder. Check your free storage.");
            return null;
        }
        String displayName = FileTypes.sanitizeFileName(recordingsJson.getString("name"));
        File destinationFile = new File(saveDirectory, displayName);
        if (destinationFile.exists() && conflictMode.equals("")) {
            throw new FileConflictException(displayName);
        }
        if (destinationFile.exists() && !conflictMode.equals("replace")) {
            int duplicateCount = 1;
            do {
                destinationFile = new File(saveDirectory, FileTypes.appendCounter(displayName, duplicateCount));
                duplicateCount++;
            } while (destinationFile.exists());
        }
        // The data is written to a temporary file in the same directory, and the destination is
        // only touched by the move once the write has finished.
        File temporaryFile = File.createTempFile(".ks-save-", ".tmp", saveDirectory);
        try {
            MediaSaver.write(context, recordingsJson, Uri.fromFile(temporaryFile));
            Files.move(temporaryFile.toPath(), destinationFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            // After a successful move the temporary path no longer exists and delete just returns
            // false; after a failed write it removes the partial file.
            temporaryFile.delete();
        }
        // Asks the media scanner to index the new file, with the MIME type taken from the
        // sanitized base name.
        MediaScannerConnection.scanFile(context, new String[]{destinationFile.getAbsolutePath()}, new String[]{FileTypes.getMimeType(displayName)}, null);
        return Uri.fromFile(destinationFile);
    }

    /**
     * Saves through MediaStore with the same conflict modes as saveToDocuments, but detects
     * conflicts by querying rows this app owns. For "replace", the new row is inserted pending
     * under a unique temporary name and written. The original is then renamed to a unique backup
     * name, the new row is published under the target name, and the original is deleted. Any
     * failure before publishing deletes the pending row and, if the original was already renamed,
     * gives it back its name.
     */
    public static Uri saveToMediaStore(Context context, JSONObject recordingsJson, String conflictMode) throws IOException, JSONException {
        ContentResolver resolver = context.getContentResolver();
        Uri collection = MediaStore.Files.getContentUri("external_primary");
        String relativePath = Environment.DIRECTORY_DOCUMENTS + "/KS Converter/" + MediaSaver.folderName(recordingsJson.getString("name")) + "/";
        String displayName = FileTypes.sanitizeFileName(recordingsJson.getString("name"));
        Uri originalUri = findMediaUri(context, collection, relativePath, displayName);
        String targetName = displayName;
        if (originalUri != null && conflictMode.equals("")) {
            throw new FileConflictException(displayName);
        } else if (originalUri != null && !conflictMode.equals("replace")) {
            // Tries counters 1, 2, and so on until no owned row has the name. Clearing originalUri
            // makes the rest of the method treat this as a plain new file.
            int duplicateCount = 1;
            while (true) {
                String candidateName = FileTypes.appendCounter(displayName, duplicateCount);
                if (findMediaUri(context, collection, relativePath, candidateName) == null) {
                    targetName = candidateName;
                    originalUri = null;
                    break;
                }
                duplicateCount++;
            }
        }
        ContentValues values = new ContentValues();
        // A new file goes in under its final name. When replacing, a unique temporary name keeps
        // the pending row from colliding with the original, which still holds the target name.
        values.put("_display_name", originalUri == null ? targetName : "KS-pending-" + UUID.randomUUID() + "-" + targetName);
        values.put("mime_type", FileTypes.getMimeType(targetName));
        values.put("relative_path", relativePath);
        // While is_pending is 1 the row is hidden from other apps; publishing clears it.
        values.put("is_pending", 1);
        Uri pendingUri = resolver.insert(collection, values);
        if (pendingUri == null) {
            Logger.reportFailure("Could not create the saved file. Check your free storage.");
            return null;
        }
        // These flags drive the finally block: a published row must not be deleted, and a renamed
        // original must get its name back.
        boolean pendingFileWasPublished = false;
        boolean originalWasBackedUp = false;
        try {
            MediaSaver.write(context, recordingsJson, pendingUri);
            if (originalUri != null) {
                ContentValues backupValues = new ContentValues();
                backupValues.put("_display_name", "KS-backup-" + UUID.randomUUID() + "-" + targetName);
                // The original must leave the target name before the new row can take it. If the
                // update does not affect exactly one row, the original keeps its name and this
                // flag stays false.
                if (resolver.update(originalUri, backupValues, null, null) != 1) {
                    throw new IOException("Could not replace the existing file. The original is still available.");
                }
                originalWasBackedUp = true;
            }
            ContentValues publishValues = new ContentValues();
            publishValues.put("is_pending", 0);
            if (originalUri != null) {
                publishValues.put("_display_name", targetName);
            }
            if (resolver.update(pendingUri, publishValues, null, null) == 1) {
                pendingFileWasPublished = true;
                if (originalUri != null) {
                    // The original is deleted only after the new row is published under its name.
                    resolver.delete(originalUri, null, null);
                }
                return pendingUri;
            }
            throw new IOException("Could not finish saving the file.");
        } finally {
            // Reached on any exception, including a publish update that did not affect exactly one
            // row; a successful publish skips the cleanup.
            if (!pendingFileWasPublished) {
                resolver.delete(pendingUri, null, null);
                if (originalWasBackedUp) {
                    ContentValues rollbackValues = new ContentValues();
                    rollbackValues.put("_display_name", targetName);
                    resolver.update(originalUri, rollbackValues, null, null);
                }
            }
        }
    }

    /**
     * Parses the property as a decimal long, with or without a leading sign. An absent property,
     * or one blocked by a SecurityException, returns defaultValue without a range check. Text that
     * is empty, a lone sign, contains a non-digit or overflows throws IllegalStateException, as
     * does a value outside minimumValue..maximumValue inclusive.
     */
    public static final long parseLongProperty(String propertyName, long defaultValue, long minimumValue, long maximumValue) {
        // Reading the loader's state makes sure it is initialized first.
        int loaderState = PropertyLoader.state;
        String propertyValue = null;
        try {
            propertyValue = System.getProperty(propertyName);
        } catch (SecurityException exception) {
        }
        if (propertyValue == null) {
            return defaultValue;
        }

        int length = propertyValue.length();
        Long parsedValue = null;
        if (length != 0) {
            int startIndex = 0;
            char firstChar = propertyValue.charAt(0);
            // The most negative accumulator allowed: -Long.MAX_VALUE for positive input, widened
            // to Long.MIN_VALUE when a minus sign is seen.
            long overflowLimit = -9223372036854775807L;
            boolean negative = false;
            boolean validSign = true;
            // Only a first character below '0' is examined as a sign. A lone '+' or '-', or any
            // other such character, is rejected, while characters above '9' fail later in the
            // digit loop.
            if (firstChar < '0') {
                if (length == 1) {
                    validSign = false;
                } else if (firstChar == '+') {
                    startIndex = 1;
                } else if (firstChar == '-') {
                    negative = true;
                    overflowLimit = Long.MIN_VALUE;
                    startIndex = 1;
                } else {
                    validSign = false;
                }
            }
            if (validSign) {
                // Digits are accumulated negatively so that Long.MIN_VALUE can be parsed without overflow.
                long accumulator = 0L;
                long multiplyLimit = -256204778801521550L;
                while (true) {
                    if (startIndex >= length) {
                        // The accumulator holds the negated value, so it is flipped back for
                        // positive input.
                        parsedValue = negative ? accumulator : -accumulator;
                        break;
                    }
                    int digit = Character.digit(propertyValue.charAt(startIndex), 10);
                    if (digit < 0) {
                        // Any non-digit, a second sign included, leaves parsedValue null so the
                        // error below is thrown.
                        break;
                    }
                    // Dropping below the starting limit replaces it once with the exact limit
                    // overflowLimit / 10. Being below that exact limit means multiplying by 10
                    // would overflow, so parsing stops.
                    if (accumulator < multiplyLimit) {
                        if (multiplyLimit != -256204778801521550L) {
                            break;
                        }
                        multiplyLimit = overflowLimit / 10L;
                        if (accumulator < multiplyLimit) {
                            break;
                        }
                    }
                    accumulator *= 10L;
                    // Tests accumulator - digit < overflowLimit without overflowing. For
                    // "9223372036854775808", -9223372036854775800 is below -9223372036854775807 +
                    // 8, so parsing stops. For "-9223372036854775808", the limit is Long.MIN_VALUE
                    // + 8, which is equal rather than below, so the result is Long.MIN_VALUE.
                    if (accumulator < overflowLimit + digit) {
                        break;
                    }
                    accumulator -= digit;
                    startIndex++;
                }
            }
        }

        if (parsedValue == null) {
            throw new IllegalStateException(("System property '" + propertyName + "' has unrecognized value '" + propertyValue + "'").toString());
        }
        long result = parsedValue.longValue();
        if (minimumValue <= result && result <= maximumValue) {
            return result;
        }
        throw new IllegalStateException(("System property '" + propertyName + "' should be in range " + minimumValue + ".." + maximumValue + ", but is '" + result + '\'').toString());
    }

    public static int parseIntProperty(String propertyName, int defaultValue, int defaultMask) {
        // The range is 1..Integer.MAX_VALUE when bit 8 of defaultMask is set, otherwise
        // 1..2097150. Both bounds fit in an int, so the cast cannot truncate a checked value, and
        // defaultValue is returned unchecked when the property is absent.
        return (int) parseLongProperty(propertyName, defaultValue, 1L, (defaultMask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }

    /**
     * Writes the low byteCount bytes of value, least significant first, and drops higher bytes.
     * Example: writeShortLE with 70000 (0x11170) writes 0x70 and 0x11.
     */
    public static void writeUnsignedLE(ByteArrayOutputStream stream, long value, int byteCount) throws IOException {
        byte[] bytes = new byte[byteCount];
        for (int index = 0; index < byteCount; index++) {
            bytes[index] = (byte) ((value >> (index * 8)) & 255);
        }
        stream.write(bytes);
    }

    public static void writeShortLE(ByteArrayOutputStream stream, int value) throws IOException {
        writeUnsignedLE(stream, value, 2);
    }

    /**
     * Everything is stored under the one key "value": Double and Long keep their types, any other
     * type (Integer included) is stored as its toString text, and a null value throws
     * NullPointerException.
     */
    public static void putBundleValue(Bundle bundle, Object value) {
        if (value instanceof Double) {
            bundle.putDouble("value", ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong("value", ((Long) value).longValue());
        } else {
            bundle.putString("value", value.toString());
        }
    }

    /**
     * A null key is checked first, so an entry with both null is reported as a null key. The
     * capacity 26 is the length of the fixed text around the key.
     */
    public static void checkEntry(Object key, Object value) {
        if (key == null) {
            StringBuilder builder = new StringBuilder();
            builder.append("null key in entry: null=");
            builder.append(value);
            Logger.reportNull(builder.toString());
        } else if (value == null) {
            String keyText = key.toString();
            int length = keyText.length();
            StringBuilder builder = new StringBuilder(length + 26);
            builder.append("null value in entry: ");
            builder.append(keyText);
            builder.append("=null");
            Logger.reportNull(builder.toString());
        }
    }

    /**
     * Makes sure the table exists, running createSql when SQLITE_MASTER has no row for it, then
     * compares its columns with what the caller expects. requiredColumns is a comma-separated
     * list, and optionalColumns alternates a column name with the statement that adds it. A
     * missing required column throws SQLiteException, missing optional columns are added, and any
     * other columns are only logged.
     */
    public static void verifyTable(LogMonitor monitor, SQLiteDatabase database, String tableName, String createSql, String requiredColumns, String[] optionalColumns) {
        if (monitor == null) {
            Logger.reportMissing("Monitor must not be null");
            return;
        }
        boolean tableExists;
        Cursor cursor = null;
        try {
            cursor = database.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{tableName}, null, null, null);
            tableExists = cursor.moveToFirst();
        } catch (SQLiteException exception) {
            monitor.warningLog.logValues("Error querying for table", tableName, exception);
            // A failed lookup counts as a missing table, so createSql still runs.
            tableExists = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!tableExists) {
            database.execSQL(createSql);
        }
        try {
            HashSet columns = new HashSet();
            StringBuilder queryBuilder = new StringBuilder(tableName.length() + 22);
            queryBuilder.append("SELECT * FROM ");
            queryBuilder.append(tableName);
            queryBuilder.append(" LIMIT 0");
            // LIMIT 0 returns no rows, but the cursor still reports the table's column names.
            Cursor columnCursor = database.rawQuery(queryBuilder.toString(), null);
            try {
                Collections.addAll(columns, columnCursor.getColumnNames());
            } finally {
                columnCursor.close();
            }
            // split does not trim, so "a, b" looks for a column named " b".
            String[] required = requiredColumns.split(",");
            for (int i = 0; i < required.length; i++) {
                String column = required[i];
                // remove both tests for the name and consumes it, so whatever is left at the end
                // are the columns nobody asked for.
                if (!columns.remove(column)) {
                    int length = tableName.length();
                    int columnLength = String.valueOf(column).length();
                    StringBuilder messageBuilder = new StringBuilder(length + 35 + columnLength);
                    messageBuilder.append("Table ");
                    messageBuilder.append(tableName);
                    messageBuilder.append(" is missing required column: ");
                    messageBuilder.append(column);
                    throw new SQLiteException(messageBuilder.toString());
                }
            }
            if (optionalColumns != null) {
                // Pairs of column name and the statement that adds the column.
                for (int i = 0; i < optionalColumns.length; i += 2) {
                    if (!columns.remove(optionalColumns[i])) {
                        // optionalColumns needs an even length, since a missing column reads the
                        // statement at the next index.
                        database.execSQL(optionalColumns[i + 1]);
                    }
                }
            }
            if (!columns.isEmpty()) {
                monitor.warningLog.logValues("Table has extra columns. table, columns", tableName, TextUtils.join(", ", columns));
            }
        } catch (SQLiteException exception) {
            // Every SQLiteException from the column check, the missing-column one included, is
            // logged and rethrown.
            monitor.errorLog.logValue("Failed to verify columns on table that was just created", tableName);
            throw exception;
        }
    }

    public static boolean isFeatureUnavailable(int mode) {
        // Mode 1 depends only on availability; any other mode also counts the feature as
        // unavailable when FeatureState.isForced is true.
        if (mode - 1 != 0 ? !FeatureState.isAvailable() || FeatureState.isForced().booleanValue() : !FeatureState.isAvailable()) {
            return true;
        }
        return false;
    }

    /**
     * Returns defaultValue when the key is missing or maps to null, and the value itself when its
     * runtime class is assignable to expectedType. On a type mismatch it warns and returns null,
     * not the default; a Long stored where Integer is expected gives null.
     */
    public static Object getBundleValue(Bundle bundle, String key, Class<?> expectedType, Object defaultValue) {
        Object value = bundle.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (expectedType.isAssignableFrom(value.getClass())) {
            return value;
        }
        String expectedName = expectedType.getCanonicalName();
        String actualName = value.getClass().getCanonicalName();
        Logger.warn(IntUtils.appendAndBuild(new StringBuilder("Invalid conditional user property field type. '").append(key).append("' expected [").append(expectedName).append("] but was ["), actualName, "]"));
        return null;
    }

    public static void checkNonNegative(String parameterName, int value) {
        if (value < 0) {
            int size = String.valueOf(value).length();
            // 29 is the length of the fixed message text; zero passes the check.
            size += parameterName.length() + 29;
            StringBuilder stringBuilder = new StringBuilder(size);
            stringBuilder.append(parameterName).append(" cannot be negative but was: ").append(value);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
    }

    /**
     * First removes read and write permission for everyone, then grants both back to the owner
     * only, leaving the database file readable and writable by its owner alone. Each step that
     * fails is logged, and the remaining steps still run.
     */
    public static void restrictDatabaseFile(LogMonitor monitor, SQLiteDatabase database) {
        if (monitor == null) {
            Logger.reportMissing("Monitor must not be null");
            return;
        }

        LogChannel logger = monitor.warningLog;
        File databaseFile = new File(database.getPath());
        if (!databaseFile.setReadable(false, false)) {
            logger.log("Failed to turn off database read permission");
        }
        if (!databaseFile.setWritable(false, false)) {
            logger.log("Failed to turn off database write permission");
        }
        if (!databaseFile.setReadable(true, true)) {
            logger.log("Failed to turn on database read permission for owner");
        }
        if (!databaseFile.setWritable(true, true)) {
            logger.log("Failed to turn on database write permission for owner");
        }
    }

    public static int getStatistic(SQLiteDatabase database, int statistic) {
        int result = 0;
        // Statistic 2 always gives 0 without touching the database.
        if (statistic == 2) {
            return 0;
        }
        Cursor statisticCursor = queryStatistic(database, statistic);
        int count = statisticCursor.getCount();
        // With no matching row the result stays 0; with several rows, only the first is read.
        if (count > 0) {
            statisticCursor.moveToNext();
            result = statisticCursor.getInt(statisticCursor.getColumnIndexOrThrow("value"));
        }
        statisticCursor.close();
        return result;
    }

    /**
     * Skips one byte, reads the table length, and sizes the arrays for tableLength / 18 entries.
     * Each entry yields a position and an offset through readLongValue, followed by two skipped
     * bytes. A position of -1 ends the table early, and both arrays are trimmed to the entries
     * read. Example: a length of 40 gives room for 2 entries.
     */
    public static ConversionTask readOffsetTable(ByteReader reader) {
        reader.skip(1);
        int tableLength = reader.readLength();
        long endPosition = reader.position + tableLength;
        int entryCount = tableLength / 18;
        long[] positions = new long[entryCount];
        long[] offsets = new long[entryCount];
        int index = 0;
        while (true) {
            if (index >= entryCount) {
                break;
            }
            long position = reader.readLongValue();
            if (position == -1) {
                positions = Arrays.copyOf(positions, index);
                offsets = Arrays.copyOf(offsets, index);
                break;
            }
            positions[index] = position;
            offsets[index] = reader.readLongValue();
            reader.skip(2);
            index++;
        }
        // Skips whatever the table still holds after the entries, so the reader always ends just
        // past the table's declared length.
        reader.skip((int) (endPosition - reader.position));
        return new ConversionTask(19, positions, offsets);
    }

    public static void saveContents(SQLiteDatabase database, long timestamp, byte[] data) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(timestamp));
        contentValues.put("serialized_proto_data", data);
        // Acts as an upsert on timestamp: an insert only happens when the update touched no row.
        if (database.update("offline_signal_contents", contentValues, "timestamp = ?", new String[]{String.valueOf(timestamp)}) == 0) {
            database.insert("offline_signal_contents", null, contentValues);
        }
    }

    /**
     * Maps 0, 1 and 2 to their statistic names, and every other number, negatives included, to
     * completed_requests. The caller owns the returned cursor and must close it.
     */
    public static Cursor queryStatistic(SQLiteDatabase database, int statistic) {
        String statisticName;
        String[] columns = {"value"};
        if (statistic == 0) {
            statisticName = "failed_requests";
        } else if (statistic == 1) {
            statisticName = "total_requests";
        } else if (statistic == 2) {
            statisticName = "last_successful_request_time";
        } else {
            statisticName = "completed_requests";
        }
        return database.query("offline_signal_statistics", columns, "statistic_name = ?", new String[]{statisticName}, null, null, null);
    }

    static {
        DEFAULT_CLOSED_MARKER = new NamedMarker("CLOSED", 3);
        ZERO_FACTORY = new ResumeHandler(0);
        SEVENTEEN_FACTORY = new ValueMapper(17);
        TWENTY_FACTORY = new EventCallback(20);
    }
}

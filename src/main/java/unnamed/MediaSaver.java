package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

import org.json.JSONException;
import org.json.JSONObject;

/** Saves a converted result where the user keeps files: the chosen folder, or Documents/KS Converter. */
public final class MediaSaver {
    private MediaSaver() {
    }

    /**
     * conflictMode "" throws FileConflictException when the name is taken; "replace" overwrites
     * it; any other mode ("keep") saves under a numbered name.
     */
    public static void save(Context context, JSONObject record, String conflictMode)
            throws IOException, JSONException {
        ConversionHistory history = ConversionHistory.getInstance(context);
        String folder = history.settings.getString("folder", "");
        Uri saved;
        if (!folder.isEmpty()) {
            saved = saveToTree(context, Uri.parse(folder), record, conflictMode);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saved = StorageUtils.saveToMediaStore(context, record, conflictMode);
        } else {
            saved = StorageUtils.saveToDocuments(context, record, conflictMode);
        }
        synchronized (history) {
            record.put("saved", true).put("savedUri", String.valueOf(saved));
            history.save();
        }
    }

    /** The subfolder of Documents/KS Converter a file of this name goes to. */
    public static String folderName(String name) {
        return switch (FileTypes.categorize(name)) {
            case "image" -> "Images";
            case "video" -> "Videos";
            case "audio" -> "Audio";
            case "document" -> "Documents";
            case "archive" -> "Archives";
            default -> "Files";
        };
    }

    /** Copies the record's converted file to the Uri. */
    public static void write(Context context, JSONObject record, Uri uri) throws IOException {
        File source = new File(record.optString("path"));
        if (!source.isFile()) {
            throw new IOException("The converted file is no longer available.");
        }
        try (OutputStream output = context.getContentResolver().openOutputStream(uri, "wt")) {
            if (output == null) {
                throw new IOException("Could not open the save location.");
            }
            Files.copy(source.toPath(), output);
        }
    }

    /** Saves into the folder the user picked (a document tree). */
    public static Uri saveToTree(Context context, Uri tree, JSONObject record, String conflictMode)
            throws IOException, JSONException {
        ContentResolver resolver = context.getContentResolver();
        String parentId = DocumentsContract.getTreeDocumentId(tree);
        Uri parent = DocumentsContract.buildDocumentUriUsingTree(tree, parentId);
        String displayName = FileTypes.sanitizeFileName(record.getString("name"));
        Uri existing = findChild(resolver, tree, parentId, displayName);
        Uri target;
        if (existing != null && conflictMode.equals("")) {
            throw new FileConflictException(displayName);
        } else if (existing != null && conflictMode.equals("replace")) {
            target = existing;
        } else {
            String name = displayName;
            for (int i = 1; existing != null; i++) {
                name = FileTypes.appendCounter(displayName, i);
                existing = findChild(resolver, tree, parentId, name);
            }
            target = DocumentsContract.createDocument(resolver, parent, FileTypes.getMimeType(name), name);
            if (target == null) {
                throw new IOException("Could not create the saved file in the selected folder.");
            }
        }
        write(context, record, target);
        return target;
    }

    public static Uri findChild(ContentResolver resolver, Uri tree, String parentId, String name) {
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(tree, parentId);
        try (Cursor cursor = resolver.query(children, new String[]{
                DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (name.equals(cursor.getString(1))) {
                    return DocumentsContract.buildDocumentUriUsingTree(tree, cursor.getString(0));
                }
            }
        }
        return null;
    }
}

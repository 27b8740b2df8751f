// Stand-in for the system's MediaStore provider ("media"): keeps inserted items as files under a folder.
package com.ks.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HostMediaStore extends ContentProvider {
    /** Where saved items go: <root>/<relative_path><_display_name>. */
    public static File root = new File(System.getProperty("java.io.tmpdir"), "ks-media");
    public static final LinkedHashMap<Long, ContentValues> items = new LinkedHashMap<>();
    static long nextId = 1;

    static File fileOf(ContentValues item) {
        return new File(root, item.getAsString("relative_path") + "/" + item.getAsString("_display_name"));
    }

    static ContentValues itemOf(Uri uri) {
        try {
            return items.get(ContentUris.parseId(uri));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The store starts with the files already under root, so what an earlier start saved is found again. */
    @Override
    public synchronized boolean onCreate() {
        items.clear();
        add(root);
        return true;
    }

    void add(File dir) {
        File[] files = dir.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                add(file);
                continue;
            }
            ContentValues item = new ContentValues();
            long id = nextId++;
            item.put("_id", id);
            item.put("_display_name", file.getName());
            item.put("relative_path", root.toPath().relativize(dir.toPath()).toString().replace(File.separatorChar, '/') + "/");
            item.put("owner_package_name", getContext().getPackageName());
            items.put(id, item);
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues item = new ContentValues(values);
        long id = nextId++;
        item.put("_id", id);
        item.put("owner_package_name", getContext().getPackageName());
        File file = fileOf(item);
        file.getParentFile().mkdirs();
        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        items.put(id, item);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues item = itemOf(uri);
        if (item == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = fileOf(item);
        if (mode.contains("t")) {
            file.delete();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues item = itemOf(uri);
        if (item == null) {
            return 0;
        }
        File before = fileOf(item);
        item.putAll(values);
        File after = fileOf(item);
        if (!before.equals(after)) {
            after.getParentFile().mkdirs();
            if (!before.renameTo(after)) {
                return 0;
            }
        }
        return 1;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        ContentValues item = itemOf(uri);
        if (item == null) {
            return 0;
        }
        fileOf(item).delete();
        items.remove(item.getAsLong("_id"));
        return 1;
    }

    /** Rows of the collection (or of one item's Uri) matching "column=? AND column=?"; pending items are not listed. */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // With no projection only these five columns come back, while MediaStore then gives every
        // column of its table.
        String[] columns = projection != null ? projection : new String[]{"_id", "_display_name", "relative_path", "mime_type", "_size"};
        MatrixCursor cursor = new MatrixCursor(columns);
        ContentValues one = itemOf(uri);
        // Only equality tests joined by " AND " are understood, and sortOrder is ignored, so rows
        // come in insertion order; MediaStore takes any SQL WHERE clause and sort order.
        String[] tests = selection == null ? new String[0] : selection.split(" AND ");
        for (Map.Entry<Long, ContentValues> entry : items.entrySet()) {
            ContentValues item = entry.getValue();
            boolean match = one != null ? one == item : !Integer.valueOf(1).equals(item.getAsInteger("is_pending"));
            for (int i = 0; match && i < tests.length; i++) {
                String column = tests[i].replace("=?", "").trim();
                match = selectionArgs[i].equals(item.getAsString(column));
            }
            if (!match) {
                continue;
            }
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // A column the store does not hold (the app names its id column by a hidden name) answers the id.
                row[i] = columns[i].equals("_size") ? (Object) fileOf(item).length() : item.containsKey(columns[i]) ? item.get(columns[i]) : entry.getKey();
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        ContentValues item = itemOf(uri);
        return item == null ? null : item.getAsString("mime_type");
    }
}

// Stand-in for the system picker's document provider: serves the files the start names, by content Uri.
package com.ks.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public final class HostDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.ks.host.documents";
    public static final ArrayList<File> files = new ArrayList<>();

    /** Serves the file and gives its content Uri, content://com.ks.host.documents/<n>. */
    public static synchronized Uri serve(File file) {
        files.add(file);
        return Uri.parse("content://" + AUTHORITY + "/" + (files.size() - 1));
    }

    static synchronized File fileOf(Uri uri) throws FileNotFoundException {
        try {
            return files.get(Integer.parseInt(uri.getLastPathSegment()));
        } catch (RuntimeException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileOf(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        String[] columns = projection != null ? projection : new String[]{"_display_name", "_size"};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = columns[i].equals("_display_name") ? file.getName() : columns[i].equals("_size") ? (Object) file.length() : null;
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileOf(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

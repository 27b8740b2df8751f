// Stand-in for the system pickers' document provider: serves the files the start names by content Uri, and a folder of the host's as a document tree.
package com.ks.host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

public final class HostDocuments extends ContentProvider {
    public static final String AUTHORITY = "com.ks.host.documents";
    public static final ArrayList<File> files = new ArrayList<>();
    /** The folder the tree picker answers with; its document id is "host:<name>", a child's "host:<name>/<child>". */
    public static File folder;

    /** Serves the file and gives its content Uri, content://com.ks.host.documents/<n>. */
    public static synchronized Uri serve(File file) {
        files.add(file);
        return Uri.parse("content://" + AUTHORITY + "/" + (files.size() - 1));
    }

    /** Serves the folder as a document tree and gives the tree Uri. */
    public static Uri serveFolder(File dir) {
        dir.mkdirs();
        folder = dir;
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, rootId());
    }

    static String rootId() {
        return "host:" + folder.getName();
    }

    static boolean inTree(Uri uri) {
        return DocumentsContract.isTreeUri(uri);
    }

    static File documentFile(String id) {
        return id.equals(rootId()) ? folder : new File(folder, id.substring(rootId().length() + 1));
    }

    static synchronized File fileOf(Uri uri) throws FileNotFoundException {
        try {
            return inTree(uri) ? documentFile(DocumentsContract.getDocumentId(uri)) : files.get(Integer.parseInt(uri.getLastPathSegment()));
        } catch (RuntimeException e) {
            throw new FileNotFoundException(uri.toString());
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** A picked file's name and size; in the tree, a document or (.../children) the folder's files. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"_display_name", "_size"};
        MatrixCursor cursor = new MatrixCursor(columns);
        try {
            File file = fileOf(uri);
            if (inTree(uri) && uri.getPath().endsWith("/children")) {
                File[] children = file.listFiles();
                for (File child : children == null ? new File[0] : children) {
                    cursor.addRow(row(columns, child, DocumentsContract.getDocumentId(uri) + "/" + child.getName()));
                }
            } else {
                cursor.addRow(row(columns, file, inTree(uri) ? DocumentsContract.getDocumentId(uri) : uri.getLastPathSegment()));
            }
        } catch (FileNotFoundException e) {
            return null;
        }
        return cursor;
    }

    static Object[] row(String[] columns, File file, String id) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            switch (columns[i]) {
                case "_display_name" -> row[i] = file.getName();
                case "_size" -> row[i] = file.length();
                case "document_id" -> row[i] = id;
                default -> row[i] = null;
            }
        }
        return row;
    }

    /** DocumentsContract.createDocument in the tree: a new empty file in the parent folder. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Only createDocument is answered here; every other DocumentsContract call, such as
        // renameDocument or deleteDocument, which a real documents provider handles, gets null.
        if (!method.equals("android:createDocument")) {
            return null;
        }
        Uri parent = extras.getParcelable("uri", Uri.class);
        String id = DocumentsContract.getDocumentId(parent) + "/" + extras.getString("_display_name");
        try {
            if (!documentFile(id).createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        Bundle out = new Bundle();
        out.putParcelable("uri", DocumentsContract.buildDocumentUriUsingTree(parent, id));
        return out;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = fileOf(uri);
        if (!inTree(uri)) {
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        if (mode.contains("t")) {
            file.delete();
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        // Gives no MIME type for any Uri, where a real documents provider reports each document's
        // type.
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

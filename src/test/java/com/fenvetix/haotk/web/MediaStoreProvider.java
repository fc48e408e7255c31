/*
 * Keeps media rows in memory: insert appends a copy and gives it a 1-based id equal to its place
 * in the list, and query, update, getType and openFile all find their row by that id. openFile and
 * file(uri) follow the row's DATA column, so whatever file a row names is its content.
 */
package com.fenvetix.haotk.web;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store, which Robolectric does not have: rows of column values, each with the
 * file named in its DATA column (or a file of its own) as its content.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Row n is rows.get(n - 1); nothing is ever removed, so ids stay valid for the life of the
     * provider.
     */
    final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Copied, so later changes to the caller's values do not reach the stored row.
        ContentValues row = new ContentValues(values);
        rows.add(row);
        if (!row.containsKey(MediaStore.MediaColumns.DATA)) {
            // A row inserted without a path gets a cache file named after its id, e.g. the third
            // insert gets id 3 and the file media3.
            row.put(MediaStore.MediaColumns.DATA, new File(getContext().getCacheDir(), "media" + rows.size()).getPath());
        }
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // An id of 0 or past the end throws IndexOutOfBoundsException from the list.
        ContentValues row = rows.get((int) ContentUris.parseId(uri) - 1);
        Object[] values = new Object[projection.length];
        // Columns the row lacks come back as null in the single returned row.
        for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Merges the new values into the row and always reports one row changed.
        rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = file(uri);
        try {
            // Creates the file only when absent, so existing content is kept; the IOException is
            // rethrown as FileNotFoundException, the only checked exception openFile may throw.
            file.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        // parseMode turns a mode string such as "r" or "rw" into open flags.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * Package-private so a test can write a row's content, such as a crop result, straight to its
     * file.
     */
    File file(Uri uri) {
        return new File(rows.get((int) ContentUris.parseId(uri) - 1).getAsString(MediaStore.MediaColumns.DATA));
    }
}

/*
 * Fake MediaStore provider for Robolectric tests. install registers a fresh instance under the
 * media authority, keeps it in the static installed field and fills its rows. query answers any
 * URI from those rows, mapping each requested projection onto the stored COLUMNS order so callers
 * get columns in the order they ask. Every cursor returned is kept in cursors so a test can check
 * it was closed.
 */
package com.talbetor.indianmxplayer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;

/**
 * MediaStore's videos at exact paths, in the order given, each projection's columns in its own
 * order. With no videos every query gives a null cursor, as when the provider is missing.
 */
public class TestMedia extends ContentProvider {

    /**
     * The column order of every stored row; a projection name missing here gives indexOf -1 and
     * fails the row lookup.
     */
    static final List<String> COLUMNS = Arrays.asList("_id", "title", "_display_name", "duration", "_data", "_size");
    final List<Object[]> rows = new ArrayList<>();
    final List<Cursor> cursors = new ArrayList<>();
    static TestMedia installed;

    /** Pairs of path and duration in ms; the title is the file name without ".mp4". */
    static void install(Object... pathsAndDurations) {
        // Each call registers a new instance with no rows.
        TestMedia media = Robolectric.setupContentProvider(TestMedia.class, MediaStore.AUTHORITY);
        installed = media;
        for (int i = 0; i < pathsAndDurations.length; i += 2) {
            String name = new File((String) pathsAndDurations[i]).getName();
            // Ids count from 1 in input order, so the third video gets id 3; every row has the
            // same size.
            media.rows.add(new Object[] {i / 2 + 1, name.replace(".mp4", ""), name, pathsAndDurations[i + 1], pathsAndDurations[i], 5000000});
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        if (rows.isEmpty()) {
            return null;
        }
        // A null projection yields all six columns.
        String[] columns = projection == null ? COLUMNS.toArray(new String[0]) : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        String id = uri.getLastPathSegment();
        for (Object[] row : rows) {
            // A numeric last segment, as in ".../media/3", keeps only the row with that id; any
            // other URI keeps every row.
            if (!id.matches("\\d+") || id.equals(row[0].toString())) {
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    values[c] = row[COLUMNS.indexOf(columns[c])];
                }
                cursor.addRow(values);
            }
        }
        // Kept so tests can check that every cursor was closed.
        cursors.add(cursor);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports video/mp4.
        return "video/mp4";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

/*
 * Keeps an in-memory list of audio rows that tests add with add and that a ContentResolver query
 * reads back as a MatrixCursor. Insert, update, delete and getType change nothing and return null
 * or 0.
 */
package video.photoeditor.videoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's media store for tests: rows of (content uri, file path); a query answers the rows
 * under the asked uri with their _id and _data.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Kept in step with paths: index i holds the uri and file path of row i + 1, which add appends
     * together.
     */
    private final List<Uri> uris = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();

    public Uri add(Uri collection, String path) {
        // The id is the row count plus one, and the count is shared across collections, so a first
        // add gives .../1 and a second add gives .../2 even under another collection.
        Uri uri = Uri.withAppendedPath(collection, String.valueOf(uris.size() + 1));
        uris.add(uri);
        paths.add(path);
        return uri;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < uris.size(); i++) {
            // A row matches when its uri string begins with the asked uri, so a query on a
            // collection returns every row added under it.
            if (uris.get(i).toString().startsWith(uri.toString())) {
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) {
                    // Every column other than _data gets the row id, so the projection {_id,
                    // _data} on the second row gives {2, its path}.
                    row[c] = projection[c].equals(MediaStore.MediaColumns.DATA) ? paths.get(i) : (Object) (i + 1);
                }
                cursor.addRow(row);
            }
        }
        return cursor;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}

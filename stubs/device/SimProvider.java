/*
 * Stand-in for the SIM card's contacts provider (authority icc, path adn), held in memory. Like a
 * SIM provider it lists rows of _id, name and number, inserts a row from the values "tag" and
 * "number", and deletes by a where clause of the form tag='…' AND number='…'.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SimProvider extends ContentProvider {

    private static final Pattern FIELD = Pattern.compile("(\\w+)\\s*=\\s*'([^']*)'");

    private final List<String[]> rows = new ArrayList<>();
    private int lastId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "name", "number"});
        for (String[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String id = String.valueOf(++lastId);
        rows.add(new String[]{id, values.getAsString("tag"), values.getAsString("number")});
        return Uri.withAppendedPath(uri, id);
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        Map<String, String> fields = new HashMap<>();
        Matcher matcher = FIELD.matcher(where);
        while (matcher.find()) {
            fields.put(matcher.group(1), matcher.group(2));
        }
        int before = rows.size();
        rows.removeIf(row -> row[1].equals(fields.get("tag")) && row[2].equals(fields.get("number")));
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("The app updates no SIM contact");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}

/*
 * Stand-in for the device's contacts provider (authority com.android.contacts): raw contacts and
 * their data rows in an in-memory SQLite database. It answers what the app asks of it: inserts of
 * raw contacts and data rows (one by one or as a batch with back references), the phone rows of
 * ContactsContract.CommonDataKinds.Phone.CONTENT_URI with each contact's display name, and deletes
 * of data rows.
 */
package device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps raw contacts and their data rows in an SQLite database opened with no file name, so it is
 * held in memory and lost with the helper, unlike the device's provider, which stores contacts on
 * disk.
 */
public class ContactsProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " account_type TEXT, account_name TEXT)");
                db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " raw_contact_id INTEGER NOT NULL, mimetype TEXT NOT NULL, data1 TEXT, data2 TEXT)");
                db.execSQL("CREATE VIEW phones AS SELECT phone._id, phone.raw_contact_id, phone.data1,"
                        + " phone.data2, name.data1 AS display_name FROM data phone"
                        + " LEFT JOIN data name ON name.raw_contact_id = phone.raw_contact_id"
                        + " AND name.mimetype = 'vnd.android.cursor.item/name'"
                        + " WHERE phone.mimetype = 'vnd.android.cursor.item/phone_v2'");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        switch (uri.getPath()) {
            case "/raw_contacts":
                return "raw_contacts";
            case "/data":
                return "data";
            case "/data/phones":
                return "phones";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insertOrThrow(table(uri), "_id", values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Every update throws here, unlike the device's contacts provider, which updates the rows
        // that match.
        throw new UnsupportedOperationException("The app updates no contact");
    }

    @Override
    public String getType(Uri uri) {
        // Gives null for every URI, unlike the device's contacts provider, which reports a MIME
        // type for its URIs.
        return null;
    }
}

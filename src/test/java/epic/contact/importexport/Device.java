package epic.contact.importexport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import device.ContactsProvider;
import device.SimProvider;

/**
 * The device around the app: the stand-in contacts and SIM providers, filled as a user's would
 * be, and the screens the app starts.
 */
final class Device {

    static final Uri SIM = Uri.parse("content://icc/adn");

    static void register() {
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(SimProvider.class, "icc");
    }

    static void addPhone(String name, String... numbers) {
        ContentResolver resolver = resolver();
        long rawContact = Long.parseLong(resolver.insert(ContactsContract.RawContacts.CONTENT_URI, new ContentValues()).getLastPathSegment());
        insertData(rawContact, StructuredName.CONTENT_ITEM_TYPE, name);
        for (String number : numbers) {
            insertData(rawContact, Phone.CONTENT_ITEM_TYPE, number);
        }
    }

    private static void insertData(long rawContact, String mimeType, String value) {
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContact);
        values.put(ContactsContract.Data.MIMETYPE, mimeType);
        values.put(ContactsContract.Data.DATA1, value);
        resolver().insert(ContactsContract.Data.CONTENT_URI, values);
    }

    static void addSim(String name, String number) {
        ContentValues values = new ContentValues();
        values.put("tag", name);
        values.put("number", number);
        resolver().insert(SIM, values);
    }

    /** "name number" of each phone row, then of each SIM row. */
    static List<String> contacts() {
        List<String> contacts = new ArrayList<String>();
        read(contacts, resolver().query(Phone.CONTENT_URI, null, null, null, null), Phone.DISPLAY_NAME, Phone.NUMBER);
        read(contacts, resolver().query(SIM, null, null, null, null), "name", "number");
        return contacts;
    }

    private static void read(List<String> contacts, Cursor cursor, String name, String number) {
        while (cursor.moveToNext()) {
            contacts.add(cursor.getString(cursor.getColumnIndex(name)) + " " + cursor.getString(cursor.getColumnIndex(number)));
        }
        cursor.close();
    }

    /** Starts the screen that from last asked for, as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }
}

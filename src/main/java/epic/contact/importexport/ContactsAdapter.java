package epic.contact.importexport;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import epic.contact.importexport.utils.Contact;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the contacts with a check box each. A contact whose number, digits only, equals an
 * earlier one's is a duplicate: its row says so and starts checked.
 */
public class ContactsAdapter extends BaseAdapter {

    private final List<Contact> contacts;
    private final Context context;
    private final Set<Contact> duplicates = new HashSet<Contact>();
    private final Set<Contact> selected = new HashSet<Contact>();

    public ContactsAdapter(List<Contact> contacts, Context context) {
        this.contacts = contacts;
        this.context = context;
        Set<String> numbers = new HashSet<String>();
        for (Contact contact : contacts) {
            if (!numbers.add(contact.number.replaceAll("\\D", ""))) {
                duplicates.add(contact);
            }
        }
        selected.addAll(duplicates);
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Contact getItem(int i) {
        return contacts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contact_item, parent, false);
        }
        final Contact contact = getItem(i);
        ((TextView) view.findViewById(R.id.txtName)).setText(contact.name);
        ((TextView) view.findViewById(R.id.txtNumber)).setText(duplicates.contains(contact)
                ? contact.number + " " + context.getString(R.string.duplicate) : contact.number);
        CheckBox select = (CheckBox) view.findViewById(R.id.chkSelect);
        select.setOnCheckedChangeListener(null);
        select.setChecked(selected.contains(contact));
        select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    selected.add(contact);
                } else {
                    selected.remove(contact);
                }
            }
        });
        return view;
    }

    /**
     * Deletes each checked contact where it lives: a SIM entry from the SIM by its name and number,
     * a phone entry as its data row. Then drops them from the list.
     */
    public void deleteSelectedItems() {
        ContentResolver resolver = context.getContentResolver();
        for (Contact contact : selected) {
            if (contact.number.endsWith("sim")) {
                String number = contact.number.substring(0, contact.number.length() - 3);
                resolver.delete(Uri.parse("content://icc/adn"), "tag='" + contact.name + "' AND number='" + number + "'", null);
            } else {
                resolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data._ID + "=?", new String[]{contact.id});
            }
        }
        contacts.removeAll(selected);
        selected.clear();
        notifyDataSetChanged();
    }
}

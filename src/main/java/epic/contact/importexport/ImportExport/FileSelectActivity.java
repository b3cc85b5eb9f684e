package epic.contact.importexport.ImportExport;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import epic.contact.importexport.R;
import ezvcard.Ezvcard;
import ezvcard.VCard;
import ezvcard.property.Telephone;

/**
 * Import: lets the user pick a .vcf file and adds each of its cards to the phone's contacts.
 */
public class FileSelectActivity extends AppCompatActivity {

    private static final int PICK_FILE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("text/x-vcard");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_FILE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null) {
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                List<VCard> cards = Ezvcard.parse(in).all();
                if (cards.isEmpty()) {
                    Toast.makeText(this, R.string.no_cards, Toast.LENGTH_SHORT).show();
                } else {
                    getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations(cards));
                    Toast.makeText(this, getString(R.string.imported, cards.size()), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    /**
     * For each card a raw contact, its name and each phone number; the data rows point back at
     * their raw contact's insert.
     */
    private static ArrayList<ContentProviderOperation> operations(List<VCard> cards) {
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (VCard card : cards) {
            int rawContact = ops.size();
            ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                    .build());
            if (card.getFormattedName() != null) {
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContact)
                        .withValue(ContactsContract.Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(StructuredName.DISPLAY_NAME, card.getFormattedName().getValue())
                        .build());
            }
            for (Telephone telephone : card.getTelephoneNumbers()) {
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, rawContact)
                        .withValue(ContactsContract.Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE)
                        .withValue(Phone.NUMBER, telephone.getText())
                        .build());
            }
        }
        return ops;
    }
}

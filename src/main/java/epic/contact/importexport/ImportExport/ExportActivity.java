package epic.contact.importexport.ImportExport;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import epic.contact.importexport.MainActivity1;
import epic.contact.importexport.R;
import ezvcard.Ezvcard;
import ezvcard.VCard;

/**
 * Export: writes every phone contact, name and numbers, as vCards into one .vcf file on external
 * storage.
 */
public class ExportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export);
        MainActivity1.setUpToolbar(this);
        findViewById(R.id.btnExport).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                export();
            }
        });
    }

    /**
     * Writes the file and says how many contacts it holds and where it is, or that there is no
     * contact, writing nothing.
     */
    private void export() {
        TextView result = (TextView) findViewById(R.id.txtResult);
        Map<Long, VCard> cards = new LinkedHashMap<Long, VCard>();
        Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.RAW_CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null);
        while (cursor.moveToNext()) {
            VCard card = cards.get(cursor.getLong(0));
            if (card == null) {
                card = new VCard();
                card.setFormattedName(cursor.getString(1));
                cards.put(cursor.getLong(0), card);
            }
            card.addTelephoneNumber(cursor.getString(2));
        }
        cursor.close();
        if (cards.isEmpty()) {
            result.setText(R.string.no_contacts);
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory(), "contacts.vcf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Ezvcard.write(cards.values()).go(out);
        } catch (IOException e) {
            result.setText(e.toString());
            return;
        }
        result.setText(getString(R.string.exported, cards.size(), file.getPath()));
        exported(file);
    }

    /**
     * Called with the written file; the Share screen sends it on.
     */
    protected void exported(File file) {
    }
}

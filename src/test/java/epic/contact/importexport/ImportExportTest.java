package epic.contact.importexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import epic.contact.importexport.ImportExport.ExportActivity;
import epic.contact.importexport.ImportExport.ExportShareActivity;
import epic.contact.importexport.ImportExport.FileSelectActivity;
import ezvcard.Ezvcard;
import ezvcard.VCard;

@RunWith(RobolectricTestRunner.class)
public class ImportExportTest {

    private static File exported() {
        return new File(Environment.getExternalStorageDirectory(), "contacts.vcf");
    }

    @Before
    public void device() {
        Device.register();
    }

    /** Opens Import from the home screen and picks a file holding vcf, or backs out when null. */
    private static FileSelectActivity importFile(String vcf) throws Exception {
        MainActivity home = Device.home();
        home.findViewById(R.id.lin_import).performClick();
        FileSelectActivity select = Device.open(home, FileSelectActivity.class);
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Intent picked = null;
        if (vcf != null) {
            File file = File.createTempFile("picked", ".vcf");
            Files.writeString(file.toPath(), vcf);
            picked = new Intent().setData(Uri.fromFile(file));
        }
        shadowOf(select).receiveResult(pick, vcf == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
        assertTrue(select.isFinishing());
        return select;
    }

    private static <T extends ExportActivity> T export(int tile, Class<T> type) {
        MainActivity home = Device.home();
        home.findViewById(tile).performClick();
        T export = Device.open(home, type);
        export.findViewById(R.id.btnExport).performClick();
        return export;
    }

    @Test
    public void importAddsEveryCardOfPickedFile() throws Exception {
        importFile("BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Ann\r\nTEL:555-0100\r\nTEL:555-0101\r\nEND:VCARD\r\n"
                + "BEGIN:VCARD\r\nVERSION:3.0\r\nFN:Bob\r\nTEL:555-0199\r\nEND:VCARD\r\n");
        assertEquals(Arrays.asList("Ann 555-0100", "Ann 555-0101", "Bob 555-0199"), Device.contacts());
        assertEquals("2 contacts imported", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importOfFileWithoutCardOrBackingOutAddsNothing() throws Exception {
        importFile("");
        assertEquals("This file holds no contact", ShadowToast.getTextOfLatestToast());
        importFile(null);
        assertTrue(Device.contacts().isEmpty());
    }

    @Test
    public void exportWritesEachContactWithItsNumbers() throws Exception {
        Device.addPhone("Ann", "555-0100", "555-0101");
        Device.addPhone("Bob", "555-0199");
        export(R.id.lin_export, ExportActivity.class);
        List<VCard> cards = Ezvcard.parse(exported().toPath()).all();
        assertEquals(2, cards.size());
        assertEquals("Ann", cards.get(0).getFormattedName().getValue());
        assertEquals("555-0101", cards.get(0).getTelephoneNumbers().get(1).getText());
        assertEquals("555-0199", cards.get(1).getTelephoneNumbers().get(0).getText());
    }

    @Test
    public void exportWithoutContactsWritesNoFile() {
        ExportActivity export = export(R.id.lin_export, ExportActivity.class);
        assertFalse(exported().exists());
        assertEquals("No contacts to export", ((TextView) export.findViewById(R.id.txtResult)).getText().toString());
    }

    @Test
    public void shareSendsExportedFile() {
        Device.addPhone("Ann", "555-0100");
        ExportShareActivity share = export(R.id.lin_share, ExportShareActivity.class);
        Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/x-vcard", send.getType());
        assertEquals(Uri.fromFile(exported()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}

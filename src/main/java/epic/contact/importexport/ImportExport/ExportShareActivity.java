package epic.contact.importexport.ImportExport;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

import epic.contact.importexport.R;

/**
 * Share: the Export screen, then a chooser that sends the written .vcf file.
 */
public class ExportShareActivity extends ExportActivity {

    @Override
    protected void exported(File file) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/x-vcard");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        startActivity(Intent.createChooser(share, getString(R.string.share_contacts)));
    }
}

package epic.contact.importexport;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: a device with a few phone and SIM contacts, the app opened from the
 * launcher, and what its home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void homeScreen() {
        Device.register();
        Device.addPhone("Ada Lovelace", "+44 20 7946 0018");
        Device.addPhone("Alan Turing", "555-0100", "555-0101");
        Device.addSim("Grace Hopper", "5550199");
        MainActivity home = Device.home();
        System.out.println(((TextView) home.findViewById(R.id.txtPhoneContact)).getText());
        System.out.println(((TextView) home.findViewById(R.id.txtSimContact)).getText());
        for (int tile : new int[]{R.id.lin_import, R.id.lin_export, R.id.lin_share, R.id.lin_duplicate, R.id.lin_add, R.id.lin_rate}) {
            System.out.println("[" + ((TextView) ((ViewGroup) home.findViewById(tile)).getChildAt(0)).getText() + "]");
        }
    }
}

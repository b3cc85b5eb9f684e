package epic.contact.importexport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuplicateFinderTest {

    /** Each row as shown: name, number, and [x] when checked. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.txtName)).getText() + " " + ((TextView) row.findViewById(R.id.txtNumber)).getText()
                    + (((CheckBox) row.findViewById(R.id.chkSelect)).isChecked() ? " [x]" : ""));
        }
        return rows;
    }

    @Before
    public void device() {
        Device.register();
        // The list's background read finishes before the test looks, as it does on a device.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the duplicate finder from the home screen's tile and returns its list. */
    private static ListView openList() {
        MainActivity home = Device.home();
        home.findViewById(R.id.lin_duplicate).performClick();
        return (ListView) Device.open(home, MainActivity1.class).findViewById(R.id.contactslist);
    }

    @Test
    public void marksLaterCopiesOfANumberAndDeletesTheCheckedOnes() {
        Device.addPhone("Ann", "555-0100");
        Device.addPhone("Bob", "555-0199");
        Device.addPhone("Ann Work", "(555) 0100");
        Device.addSim("Ann", "5550100");
        ListView list = openList();
        assertEquals(Arrays.asList("Ann 555-0100", "Bob 555-0199", "Ann Work (555) 0100 (duplicate) [x]",
                "Ann 5550100sim (duplicate) [x]"), rows(list));

        shadowOf(MainActivity1.getInstance()).clickMenuItem(R.id.delete);
        assertEquals(Arrays.asList("Ann 555-0100", "Bob 555-0199"), Device.contacts());
        assertEquals(Arrays.asList("Ann 555-0100", "Bob 555-0199"), rows(list));
    }

    @Test
    public void uncheckedDuplicateStays() {
        Device.addPhone("Ann", "555-0100");
        Device.addPhone("Ann Work", "555-0100");
        Device.addSim("Ann", "5550100");
        ListView list = openList();
        list.getAdapter().getView(2, null, list).findViewById(R.id.chkSelect).performClick();
        shadowOf(MainActivity1.getInstance()).clickMenuItem(R.id.delete);
        assertEquals(Arrays.asList("Ann 555-0100", "Ann 5550100"), Device.contacts());
    }

    /** The list's background read runs after the user has left the screen. */
    @Test
    public void leavingWhileTheListLoadsKeepsTheAppUp() {
        List<Runnable> loads = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        Device.addPhone("Ann", "555-0100");
        MainActivity home = Device.home();
        home.findViewById(R.id.lin_duplicate).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(MainActivity1.class, open).setup().pause().stop().destroy();
        loads.get(0).run();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

package epic.contact.importexport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.ContactsContract;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import device.SimProvider;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=epic.contact.importexport";

    @Before
    public void device() {
        Device.register();
    }

    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void goOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    private static Intent chosen(MainActivity home) {
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void countsPhoneNumbersAndSimContacts() {
        Device.addPhone("Ann", "555-0100", "555-0101");
        Device.addPhone("Bob", "555-0199");
        Device.addSim("Cid", "5550142");
        // Some devices also answer content://sim/adn.
        Robolectric.setupContentProvider(SimProvider.class, "sim");
        MainActivity home = Device.home();
        assertEquals("PHONE CONTACTS : 3", text(home, R.id.txtPhoneContact));
        assertEquals("SIM CONTACTS : 1", text(home, R.id.txtSimContact));
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void addTileOpensContactEditor() {
        MainActivity home = Device.home();
        home.findViewById(R.id.lin_add).performClick();
        Intent insert = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, insert.getData());
    }

    @Test
    public void rateOpensStorePageOnlineAndToastsOffline() {
        MainActivity home = Device.home();
        home.findViewById(R.id.lin_rate).performClick();
        assertEquals(STORE_PAGE, shadowOf(home).getNextStartedActivity().getDataString());
        goOffline();
        shadowOf(home).clickMenuItem(R.id.rate);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareMenuOffersAppTextOnlineAndToastsOffline() {
        MainActivity home = Device.home();
        shadowOf(home).clickMenuItem(R.id.share);
        assertTrue(chosen(home).getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));
        goOffline();
        shadowOf(home).clickMenuItem(R.id.share);
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contactMenuWritesToSupport() {
        MainActivity home = Device.home();
        shadowOf(home).clickMenuItem(R.id.contact);
        Intent email = chosen(home);
        assertEquals("message/rfc822", email.getType());
        assertEquals("support@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }

    @Test
    public void privacyMenuShowsPolicy() {
        MainActivity home = Device.home();
        shadowOf(home).clickMenuItem(R.id.privacy);
        Privacy_Policy_activity privacy = Device.open(home, Privacy_Policy_activity.class);
        assertTrue(((TextView) privacy.findViewById(R.id.txtPolicy)).getText().toString().contains("AdMob"));
    }

    @Test
    public void consentChoiceIsReadByNextHomeScreen() {
        MainActivity home = Device.home();
        assertEquals(0, home.ads_const);
        shadowOf(home).clickMenuItem(R.id.change_consent);
        ChangeConsent_Activity consent = Device.open(home, ChangeConsent_Activity.class);
        consent.findViewById(R.id.btnNonPersonalized).performClick();
        assertTrue(consent.isFinishing());
        assertEquals(1, Device.home().ads_const);
    }

    @Test
    public void bannerIsPlaced() {
        MainActivity home = Device.home();
        assertTrue(((ViewGroup) home.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void upArrowClosesScreen() {
        MainActivity home = Device.home();
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolBar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(home.isFinishing());
    }

    @Test
    public void firstLaunchIsRemembered() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new PrefManager(context).isFirstTimeLaunch());
        new PrefManager(context).setFirstTimeLaunch(false);
        assertFalse(new PrefManager(context).isFirstTimeLaunch());
    }
}

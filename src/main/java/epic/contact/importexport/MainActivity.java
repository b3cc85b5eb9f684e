/*
 * Acts as a home screen that counts phone and SIM contacts, shows the two totals, and wires six
 * tiles to import, export, duplicate search, add-contact, share and store-rating actions. Five of
 * those tiles go through an interstitial ad. A click records a code in ad_code and either shows
 * the loaded ad or opens the target at once; the ad listener then opens the same target by that
 * code when the ad closes or fails to load. Whether ad requests are personalized depends on the
 * ads_const value read from preferences. The options menu repeats rating and sharing and adds
 * consent, privacy and email entries.
 */
package epic.contact.importexport;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import epic.contact.importexport.ImportExport.ExportActivity;
import epic.contact.importexport.ImportExport.ExportShareActivity;
import epic.contact.importexport.ImportExport.FileSelectActivity;

public class MainActivity extends AppCompatActivity {

    /**
     * Home tiles, each bound to one action in onCreate.
     */
    LinearLayout lin_add,lin_share,lin_rate,lin_import,lin_export,lin_duplicate;

    TextView txtSimContact, txtPhoneContact;
    /**
     * Totals shown in the two text views, filled from allSIMContact and allPhoneContact after the
     * views are found.
     */
    int getCountValueSim, getCountValuePhone;


    /**
     * Created on every launch, but given an ad unit and loaded only when Epic_const.isActive_adMob
     * is true.
     */
    InterstitialAd mInterstitialAd1;
    Toolbar animtoolbar;
    /**
     * Target of the pending navigation, set by each ad-gated tile before an ad may show: 1 file
     * selection, 2 export, 3 MainActivity1, 4 new-contact editor, 5 export-share. It stays 0 until
     * a tile is clicked.
     */
    int ad_code;
    SharedPreferences spref;
    /**
     * Read from the pref_ads file with a default of 0; 0 sends plain ad requests and any other
     * value adds the non-personalized flag.
     */
    int ads_const;

    /**
     * Application context, used to read the package name for the store links.
     */
    private Context context;

    private Activity activity;

    RelativeLayout layout;

    /**
     * Loads the next interstitial; both branches add the same test-device id and differ only in
     * the non-personalized extras.
     */
    private void requestNewInterstitial() {
        if (ads_const==0) {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
            mInterstitialAd1.loadAd(adRequest);
        }else {

            Bundle extras = new Bundle();
            // "npa" set to "1" is the AdMob network extra that asks for non-personalized ads.
            extras.putString("npa", "1");
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
            mInterstitialAd1.loadAd(adRequest);
        }

    }

    /**
     * Builds the same non-personalized extras bundle that the ad requests build inline.
     */
    public Bundle getNonPersonalizedAdsBundle() { Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras; }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // These calls query and log the contact sources; their return values are discarded, and
        // the counts shown come from the second round of calls after the views are found.
        allSIMContact();
        allSIMContact();
        getPhoneContacts();
        allPhoneContact();



        // Must be read before requestNewInterstitial and the banner setup below, which both branch
        // on ads_const.
        spref = this.getSharedPreferences("pref_ads", MODE_PRIVATE);
        ads_const = spref.getInt("ads_const", 0);

        layout = (RelativeLayout) findViewById(R.id.adView);

        mInterstitialAd1 = new InterstitialAd(this);
        // With ads disabled no unit is set and nothing is loaded, but mInterstitialAd1 stays
        // non-null, so tile clicks still go through isLoaded().
        if (Epic_const.isActive_adMob){
            // Any exception during ad setup is swallowed, so the rest of onCreate still runs,
            // possibly without ads.
            try {
                mInterstitialAd1.setAdUnitId(Epic_const.INTRESTITIAL_AD_PUB_ID);
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Starts loading the next ad before navigating, so a later tile click can
                        // show one again.
                        requestNewInterstitial();

                        // Opens the target for the code stored by the clicked tile; ad_code holds
                        // one value, so at most one branch matches.
                        if (ad_code==1){
                            Intent intent = new Intent(MainActivity.this, FileSelectActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        if (ad_code==2){
                            Intent intent = new Intent(MainActivity.this, ExportActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        if (ad_code==3){
                            Intent intent = new Intent(MainActivity.this, MainActivity1.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        if (ad_code==4){
                            Intent intent = new Intent(Intent.ACTION_INSERT,
                                    ContactsContract.Contacts.CONTENT_URI);
                            startActivity(intent);
                        }



                        if (ad_code==5){
                            Intent intent = new Intent(MainActivity.this, ExportShareActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }


                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        // Runs for any failed load, including the first one at startup and the
                        // reload started in onAdClosed. ad_code keeps its last value, and while it
                        // is 0 no branch matches, so nothing opens.
                        super.onAdFailedToLoad(i);

                        if (ad_code==1){
                            Intent intent = new Intent(MainActivity.this, FileSelectActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        if (ad_code==2){
                            Intent intent = new Intent(MainActivity.this, ExportActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        if (ad_code==3){
                            Intent intent = new Intent(MainActivity.this, MainActivity1.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }

                        if (ad_code==4){
                            Intent intent = new Intent(Intent.ACTION_INSERT,
                                    ContactsContract.Contacts.CONTENT_URI);
                            startActivity(intent);
                        }

                        if (ad_code==5){
                            Intent intent = new Intent(MainActivity.this, ExportShareActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });

                // The first interstitial load is made only after the listener is attached, so a
                // failure reaches onAdFailedToLoad.
                requestNewInterstitial();


                // The banner follows the same consent rule: a plain request when ads_const is 0,
                // otherwise a request carrying the npa extra.
                if (ads_const==0) {

                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(Epic_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);

                }
                else {

                    AdView adView = new AdView(this);
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(Epic_const.BANNER_AD_PUB_ID);
                    layout.addView(adView);
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    AdRequest adRequest = new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
                    adView.loadAd(adRequest);


                }
            } catch (Exception e) { }
        }


        // setStatusBarColor exists from Lollipop on and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS cleared.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        activity = this;
        context = getApplicationContext();
        animtoolbar=(Toolbar)findViewById(R.id.toolBar);
        setSupportActionBar(animtoolbar);
        // Enabling the up arrow supplies the navigation icon tinted below; tapping it runs
        // finish() through the listener set next.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);



        animtoolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //Change Navigation Icon and Overflow Color
        final int color = Color.BLACK;
        // mutate() gives this toolbar its own drawable state, so the black tint does not spread to
        // other views sharing the same icon.
        animtoolbar.getNavigationIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        animtoolbar.getOverflowIcon().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);

        txtSimContact = (TextView) findViewById(R.id.txtSimContact);
        txtPhoneContact = (TextView) findViewById(R.id.txtPhoneContact);


        // For example, 120 phone rows give "PHONE CONTACTS :   <b>120</b>", and Html.fromHtml
        // renders the number in bold.
        getCountValueSim = allSIMContact();
        getCountValuePhone = allPhoneContact();

        String firstString= "PHONE CONTACTS :   <b>"+getCountValuePhone+"</b>";
        String secondString= "SIM CONTACTS :   <b>"+getCountValueSim+"</b>";

        txtPhoneContact.setText(Html.fromHtml(firstString));
        txtSimContact.setText(Html.fromHtml(secondString));


        lin_add=(LinearLayout)findViewById(R.id.lin_add);
        lin_share=(LinearLayout)findViewById(R.id.lin_share);
        lin_rate=(LinearLayout)findViewById(R.id.lin_rate);
        lin_import=(LinearLayout)findViewById(R.id.lin_import);
        lin_export=(LinearLayout)findViewById(R.id.lin_export);
        lin_duplicate=(LinearLayout)findViewById(R.id.lin_duplicate);



        lin_import.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every ad-gated tile follows this pattern. It stores the code, then shows the
                // interstitial if one is loaded and lets the listener navigate after it closes;
                // otherwise it opens the target right away.
                ad_code = 1;

                if (mInterstitialAd1 == null) {
                    Intent intent = new Intent(MainActivity.this, FileSelectActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    // Showing the ad does not navigate; FileSelectActivity is started from
                    // onAdClosed for code 1.
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, FileSelectActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }


            }
            });

        lin_export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_code = 2;
                if (mInterstitialAd1 == null) {
                    Intent intent = new Intent(MainActivity.this, ExportActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, ExportActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }

            }
        });
        lin_duplicate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_code = 3;
                if (mInterstitialAd1 == null) {
                    Intent intent = new Intent(MainActivity.this, MainActivity1.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, MainActivity1.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }

            }
        });
        lin_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 4 launches the system contact editor through an ACTION_INSERT intent rather
                // than an activity of this app.
                ad_code = 4;
                if (mInterstitialAd1 == null) {
                    Intent intent = new Intent(Intent.ACTION_INSERT,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivity(intent);
                } else {
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        Intent intent = new Intent(Intent.ACTION_INSERT,
                                ContactsContract.Contacts.CONTENT_URI);
                        startActivity(intent);

                    }
                }

            }
        });
        lin_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ad_code = 5;
                if (mInterstitialAd1 == null) {
                    Intent intent = new Intent(MainActivity.this, ExportShareActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    if (mInterstitialAd1.isLoaded()) {
                        mInterstitialAd1.show();
                    } else {
                        Intent intent = new Intent(MainActivity.this, ExportShareActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                }

            }
        });
        // Rating is not ad-gated; it opens the store listing only when isOnline reports a network,
        // otherwise it shows a toast.
        lin_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isOnline()) {
                    // The listing URL is built from the application's package name.
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));

                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(viewIntent);

                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }



    /**
     * Returns the row count of the icc/adn SIM provider. The rows are walked only to log each
     * cleaned name and number, and moving the cursor does not change getCount. The sim/adn query
     * is made only to log its count and is closed right after.
     */
    public int allSIMContact(){

            Uri simUri = Uri.parse("content://icc/adn");
            Cursor cursor = getContentResolver().query(simUri, null, null, null, null);
        try {

            Uri uri1 = Uri.parse("content://sim/adn");
            Cursor cursor1 = getContentResolver().query(uri1, null, null, null, null);
            // A null cursor from either provider throws here inside the try; the catch swallows it
            // and the count is still taken below.
            Log.d("PhoneContactss", "total: " + cursor1.getCount());
            Log.d("PhoneContacts11", "totalsss: " + cursor.getCount());
            cursor1.close();

            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("name"));
                String phoneNumber = cursor.getString(cursor.getColumnIndex("number"));

                // Reduces the number to digits only, e.g. "+1 (234) 567" is logged as "1234567".
                phoneNumber = phoneNumber.replaceAll("\\D", "");

                phoneNumber = phoneNumber.replaceAll("&", "");
                name = name.replace("|", "");
                Log.i("PhoneContact", "name: " + name+" phone: "+phoneNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        // No SIM provider on this device means no SIM contacts
        int count = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) {
            cursor.close();
        }
        return count;
    }


    /**
     * Counts rows of the phone data table, which has one row per number, so a contact with two
     * numbers adds two. managedQuery hands the cursor to the activity to manage, so it is not
     * closed here.
     */
    public int allPhoneContact(){

        Cursor cursor = managedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        return cursor.getCount();


    }
    /**
     * Walks every phone row and cleans each name and number in local variables. It returns 1
     * whatever happens, and any failure is swallowed by the empty catch.
     */
    public int getPhoneContacts() {
        try {
            // The projection limits the cursor to the three columns read below.
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone._ID,
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};
            Cursor cursor = managedQuery(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);

            // moveToFirst is false on zero rows, so the do-while body never runs for an empty
            // table.
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    number = number.replaceAll("\\D", "");
                    // Removes "&" and "|" from the name, e.g. "A & B|" becomes "A  B".
                    name = name.replaceAll("&", "");
                    name = name.replace("|", "");
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
        }


        return 1;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Each handled item returns true to mark the event consumed; any other item falls through to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rate:
                if (isOnline()) {
                    Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName()));


                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(viewIntent);

                } else {
                    Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.change_consent:
                Intent intent1 = new Intent(MainActivity.this, ChangeConsent_Activity.class);
                startActivity(intent1);
                return true;
            case R.id.privacy:

                Intent intent = new Intent(MainActivity.this, Privacy_Policy_activity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            case R.id.contact:
                // The message/rfc822 type steers the chooser toward email apps, with one recipient
                // and an empty subject and body prefilled. An ActivityNotFoundException is
                // ignored, so nothing opens.
                Intent email = new Intent(Intent.ACTION_SEND);
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{"support@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, "");
                email.putExtra(Intent.EXTRA_TEXT, "");
                try {
                    startActivity(Intent.createChooser(email, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                }

                return true;

                case R.id.share:
                    // Sharing is offered only when online, and the text embeds the same store link
                    // built from the package name.
                    if (isOnline()) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hi! I'm using a great Import,Export & Duplicate Contact Finder application. http://play.google.com/store/apps/details?id=" + this.context.getPackageName());
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(Intent.createChooser(shareIntent, "Share with Friends"));
                    }else {
                        Toast.makeText(getApplicationContext(), "No Internet Connection..", Toast.LENGTH_SHORT).show();
                    }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * True when an active network exists and is connected or still connecting; with no active
     * network the info is null and the result is false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }


}

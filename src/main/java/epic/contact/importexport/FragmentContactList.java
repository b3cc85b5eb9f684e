/*
 * Shows the device's phone-number contacts followed by its SIM contacts in a ListView.
 * onCreateView fills the list at once by running both queries on the calling thread through
 * getAllContacts. It then starts AsyncGetPhoneContacts, which runs the same two queries in the
 * background and installs a new adapter when the result is non-empty. mListView and mAdapter are
 * shared by these paths, the delete callback and the click listener, which all act on whichever
 * adapter was set last.
 */
package epic.contact.importexport;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import epic.contact.importexport.utils.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment representing a list of Items.
 * <p>
 */
public class FragmentContactList extends Fragment implements MainActivity1.ActionDeleteCallback {
    /**
     * Set in onCreateView; onPostExecute looks it up again from the fragment's view only if it is
     * still null.
     */
    private ListView mListView;
    /**
     * Replaced on each load; actionDeleteClicked and ItemClickListener always read the adapter
     * that is current at call time.
     */
    private ContactsAdapter mAdapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public FragmentContactList() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    /**
     * Builds one Contact per row of the phone data table, so a person with two numbers yields two
     * entries, then appends the SIM rows. It runs on the caller's thread and needs the fragment
     * attached, because getActivity() is used directly.
     */
    public List<Contact> getAllContacts() {
        List<Contact> listOfPhoneContacts = new ArrayList<Contact>();

        final Cursor phoneContacts = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);

        while (phoneContacts.moveToNext()) {
            String phoneName = phoneContacts.getString(phoneContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phoneContacts.getString(phoneContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            String phoneID = phoneContacts.getString(phoneContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            listOfPhoneContacts.add(new Contact(phoneName, phoneNumber,phoneID));
            Log.d("contacts","contact added "+phoneName);
        }

        phoneContacts.close();

        // SIM contacts come from the icc/adn provider; when it returns a null cursor, moveToNext
        // throws inside the try, the catch absorbs it, and the list keeps only the phone entries.
        Uri simUri = Uri.parse("content://icc/adn");
        Cursor simContact = getActivity().getContentResolver().query(simUri, null, null, null, null);
        try {

            while (simContact.moveToNext()) {

                String name = simContact.getString(simContact
                        .getColumnIndex("name"));

                String phone_number = simContact.getString(simContact
                        .getColumnIndex("number"));
                // Strips every non-digit, e.g. "+1 (234) 567" becomes "1234567". A null number
                // throws here, or a null name at the replace below, and that ends the SIM loop
                // while keeping the rows already added.
                phone_number = phone_number.replaceAll("\\D", "");

                phone_number = phone_number.replaceAll("&", "");
                name = name.replace("|", "");
                // The stored number is the raw column value with "sim" appended, e.g. "+1 234"
                // becomes "+1 234sim", so SIM entries carry that suffix in their number.
                listOfPhoneContacts.add(new Contact(name,simContact.getString(simContact.getColumnIndex("number"))+"sim", simContact.getString(simContact.getColumnIndex("_id"))));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        if (simContact != null) {
            simContact.close();
        }
        return listOfPhoneContacts;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_item_list, container, false);
        // Registers this fragment so actionDeleteClicked can be invoked on it; when getInstance()
        // returns null the registration is skipped and delete actions never reach this fragment.
        if(MainActivity1.getInstance()!=null){
            MainActivity1.getInstance().setInterfaz(this);
        }
        // Set the adapter

        mListView = (ListView) view.findViewById(R.id.contactslist);
        // The first fill is synchronous, so the list has data before the background task below
        // finishes.
        mAdapter=new ContactsAdapter(getAllContacts(),getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new ItemClickListener());

        // Reloads the same data off the main thread; its result replaces the adapter above only if
        // it is non-empty.
        new AsyncGetPhoneContacts().execute();
        return view;
    }

    /**
     * Delegates to the current adapter; before onCreateView has built one, the call does nothing.
     */
    @Override
    public void actionDeleteClicked() {
        if(mAdapter!=null){
            mAdapter.deleteSelectedItems();
        }
    }


    /**
     * A background copy of getAllContacts that uses the activity captured once at its start; its
     * result is applied in onPostExecute on the main thread.
     */
    public class AsyncGetPhoneContacts extends AsyncTask<String, List<Contact>, List<Contact>> {




        @Override
        protected List<Contact> doInBackground(String... params) {
            List<Contact> listOfPhoneContacts = new ArrayList<Contact>();
            // The screen may be gone by now; onPostExecute skips a null result.
            final FragmentActivity activity = getActivity();
            if (activity == null) {
                return null;
            }

            final Cursor phoneContacts = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null, null, null, null);

            while (phoneContacts.moveToNext()) {
                String phoneName = phoneContacts.getString(phoneContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phoneContacts.getString(phoneContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                String phoneID = phoneContacts.getString(phoneContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                listOfPhoneContacts.add(new Contact(phoneName, phoneNumber,phoneID));
                Log.d("contacts","contact added "+phoneName);
            }

            phoneContacts.close();

            Uri simUri = Uri.parse("content://icc/adn");
            Cursor simContact = activity.getContentResolver().query(simUri, null, null, null, null);
            try {

                while (simContact.moveToNext()) {

                    String name = simContact.getString(simContact
                            .getColumnIndex("name"));

                    String phone_number = simContact.getString(simContact
                            .getColumnIndex("number"));
                    phone_number = phone_number.replaceAll("\\D", "");

                    phone_number = phone_number.replaceAll("&", "");
                    name = name.replace("|", "");
                    listOfPhoneContacts.add(new Contact(name, simContact.getString(simContact.getColumnIndex("number"))+"sim", simContact.getString(simContact.getColumnIndex("_id"))));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            if (simContact != null) {
                simContact.close();
            }
            return listOfPhoneContacts;
        }

        @Override
        protected void onPostExecute(List<Contact> listOfPhoneContacts) {

            super.onPostExecute(listOfPhoneContacts);
            // A null result or an empty list leaves the adapter from onCreateView in place.
            if(listOfPhoneContacts!=null && listOfPhoneContacts.size()>0){
                // Recovers the ListView from the fragment's current view when the field is still
                // null.
                if(getView()!=null && mListView==null){
                    mListView = (ListView) getView().findViewById(R.id.contactslist);
                }
                mAdapter = new ContactsAdapter(listOfPhoneContacts,getActivity());
                mListView.setAdapter(mAdapter);

            }

        }
    }

    /**
     * Logs the clicked contact's toString, looking it up by position in the current adapter.
     */
    class ItemClickListener implements AdapterView.OnItemClickListener{
        public ItemClickListener(){

        }
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
            Log.i("itemclick",mAdapter.getItem(index).toString());
        }
    }



}

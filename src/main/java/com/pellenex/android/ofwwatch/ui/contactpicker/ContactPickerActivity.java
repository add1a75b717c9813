/*
 * Shows the device's contacts in a list and returns the one tapped to the caller as the activity
 * result. onCreate wires the list, then either loads contacts at once or asks for READ_CONTACTS,
 * and onRequestPermissionsResult loads them once that request is granted. loadContacts fills the
 * shared contacts list through read, once for e-mail rows and once for phone rows, and builds the
 * visible rows from it in the same order, so one list position indexes both.
 */
package com.pellenex.android.ofwwatch.ui.contactpicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pellenex.android.ofwwatch.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's contacts that have an e-mail address or a phone number; picking one returns
 * its name and that address or number.
 */
public class ContactPickerActivity extends Activity {

    /**
     * Result extras: EXTRA_CONTACT carries the picked e-mail address or phone number, and
     * EXTRA_NAME carries its display name.
     */
    public static final String EXTRA_CONTACT = "com.pellenex.android.ofwwatch.extra.contact";
    public static final String EXTRA_NAME = "com.pellenex.android.ofwwatch.extra.name";

    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to this
     * activity's contacts request.
     */
    private static final int PERMISSION_REQUEST = 8002;

    /**
     * Each entry is {display name, address or number}; a contact with both an e-mail and a phone
     * appears twice, once per value.
     */
    private final List<String[]> contacts = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_picker);
        setTitle(R.string.pick_a_contact);
        listView = (ListView) findViewById(R.id.contacts_listview);
        emptyView = (TextView) findViewById(R.id.contacts_empty_view);
        listView.setEmptyView(emptyView);
        // Ends the activity with RESULT_OK; leaving without a tap keeps the default canceled
        // result.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent result = new Intent();
                result.putExtra(EXTRA_NAME, contacts.get(position)[0]);
                result.putExtra(EXTRA_CONTACT, contacts.get(position)[1]);
                setResult(RESULT_OK, result);
                finish();
            }
        });

        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, PERMISSION_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If the user denies, or the request is cancelled with an empty result array, nothing
        // loads and the list keeps showing emptyView.
        if (requestCode == PERMISSION_REQUEST && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
    }

    private void loadContacts() {
        // Cleared first so a second call rebuilds the list rather than appending to it.
        contacts.clear();
        // All e-mail rows come first and then all phone rows, each query sorted by name, so the
        // whole list is not in one alphabetical order.
        read(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                ContactsContract.CommonDataKinds.Email.DISPLAY_NAME, ContactsContract.CommonDataKinds.Email.ADDRESS);
        read(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER);

        List<String> rows = new ArrayList<>();
        for (String[] contact : contacts) {
            rows.add(contact[0] + "\n" + contact[1]);
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    private void read(android.net.Uri uri, String nameColumn, String valueColumn) {
        Cursor cursor = getContentResolver().query(uri, new String[]{nameColumn, valueColumn}, null, null,
                nameColumn + " ASC");
        // query can return null; then this kind of row adds nothing.
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String value = cursor.getString(1);
                // Column 0 is nameColumn and column 1 is valueColumn, per the projection order;
                // null or whitespace-only values are skipped.
                if (value != null && !value.trim().isEmpty()) {
                    contacts.add(new String[]{cursor.getString(0), value});
                }
            }
        } finally {
            cursor.close();
        }
    }
}

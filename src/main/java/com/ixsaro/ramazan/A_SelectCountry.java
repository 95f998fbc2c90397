/*
 * First step of the picker chain. It shows the country list, filterable by text, and starts
 * A_SelectState for the tapped country. It then waits for that screen's result. On RESULT_OK it
 * merges the returned state and city with the country id and name into its own starting intent,
 * returns RESULT_OK and closes. Any other result only shows a toast. selectedCountryIndex links
 * the click to the later result and is saved across recreation.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class A_SelectCountry extends Activity {

    // STATIC VARIABLES
    static final int PICK_STATE_REQUEST = 2;

    // GLOBAL VARIABLES


    ArrayList<Place> countryList;
    /**
     * Click positions and selectedCountryIndex index into this filtered list, not countryList.
     */
    ArrayList<Place> countryListSearched; // ARAMA SONUCU HALİ

    SharedPref spo; // SHARED PREF

    // VIEWS
    EditText selectCountryET;
    ListView countryListView;

    /**
     * -1 until a country is clicked.
     */
    int selectedCountryIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        countryList = PlaceListDB.getCountryList(getBaseContext());
        countryListSearched = countryList;
        spo = new SharedPref(getBaseContext());
        // Restores the clicked position if the activity was recreated while the state screen was
        // open, so onActivityResult can still find the country.
        if (savedInstanceState != null) selectedCountryIndex = savedInstanceState.getInt("selectedCountryIndex", -1);

        // A null list closes the screen with a toast, and the caller gets RESULT_CANCELED since no
        // result is set.
        if(countryList ==null){ toastIt("Ülke listesi hatası"); finish(); return; }

        selectCountryET = (EditText) findViewById(R.id.selectCountryET);
        selectCountryET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateList(selectCountryET.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        selectCountryET.setHint("Ülke Arama");

        countryListView = (ListView) findViewById(R.id.countryListView);


        countryListView.setAdapter(new PlaceListAdapter(countryList, getLayoutInflater()));

        countryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Stored because onActivityResult runs later and receives only the state screen's
                // data, not the clicked row.
                selectedCountryIndex = position;

                Intent pickStateIntent = new Intent(A_SelectCountry.this, A_SelectState.class);

                // A_SelectState reads these two extras to load that country's states.
                pickStateIntent.putExtra("countryId", countryListSearched.get(position).getPlaceId());
                pickStateIntent.putExtra("countryName", countryListSearched.get(position).getPlaceName());

                A_SelectCountry.this. // VIEW YOK BU DA START ACT.
                        startActivityForResult(pickStateIntent, PICK_STATE_REQUEST);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes are ignored.
        if (requestCode == PICK_STATE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {

                Intent returnIntent = getIntent();
                // Looks the country up again by the stored position in the current filtered list.
                // For example, tapping row 2 after typing a filter returns the third filtered
                // country.
                returnIntent.putExtra("countryId", countryListSearched.get(selectedCountryIndex).getPlaceId());
                returnIntent.putExtra("countryName", countryListSearched.get(selectedCountryIndex).getPlaceName());
                // State and city come from A_SelectState's reply. When the state had no districts,
                // that reply holds cityId -1 and cityName "-", and these pass through unchanged.
                returnIntent.putExtra("stateId", data.getIntExtra("stateId", -1));
                returnIntent.putExtra("stateName", data.getStringExtra("stateName"));
                returnIntent.putExtra("cityId", data.getIntExtra("cityId",-1));
                returnIntent.putExtra("cityName", data.getStringExtra("cityName"));

                A_SelectCountry.this.
                        setResult(Activity.RESULT_OK, returnIntent);
                A_SelectCountry.this.
                        finish();
            } else {
                // A non-OK result, such as Back from the state screen, leaves this list open so
                // the user can pick again.
                toastIt("Seçim tamamlanmadı.");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putInt("selectedCountryIndex", selectedCountryIndex);
    }

    public void updateList(String searchCriteria) {
        // Always filters the full countryList, so a shorter search text widens the results again.
        countryListSearched = Utils.searchCriteriaFromArrayList(countryList, searchCriteria);
        countryListView.setAdapter(new PlaceListAdapter(countryListSearched, getLayoutInflater()));
    }

    public void toastIt(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


}

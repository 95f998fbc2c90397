/*
 * Last step of the place picker. It lists the districts of the country and state ids passed in the
 * intent, lets the user filter them by typed text, and returns the chosen one. The list is loaded
 * once from PlaceListDB. Every text change replaces cityListSearched with a filtered list and sets
 * a new adapter, so clicked positions index the filtered list. The choice is added as "cityId" and
 * "cityName" extras to this activity's own starting intent, which still holds the incoming country
 * and state extras.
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

public class A_SelectCity extends Activity {

    // STATIC VARIABLES
    static final int PICK_STATE_REQUEST = 2;

    // GLOBAL VARIABLES
    String countryName;
    String stateName;
    int countryId;
    int stateId;

    ArrayList<Place> cityList;
    /**
     * Starts as the same object as cityList and is replaced by each search; ListView positions
     * refer to this list.
     */
    ArrayList<Place> cityListSearched; // ARAMA SONUCU HALİ

    SharedPref spo; // SHARED PREF

    // VIEWS
    EditText selectCountryET;
    ListView cityListView;
    int selectedStateIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        Intent intent = getIntent();
        // -1 when the extra is missing, and it is passed to PlaceListDB as is.
        countryId = intent.getIntExtra("countryId", -1);
        countryName = intent.getStringExtra("countryName");
        stateId = intent.getIntExtra("stateId", -1);
        stateName = intent.getStringExtra("stateName");


        cityList = PlaceListDB.getCityList(getBaseContext(), countryId, stateId);
        cityListSearched = cityList;
        spo = new SharedPref(getBaseContext());

        // A null list closes the screen before any views are wired. No result is set, so the
        // caller receives RESULT_CANCELED.
        if(cityList==null){ toastIt("İlçe listesi hatası"); finish(); return; }

        selectCountryET = (EditText) findViewById(R.id.selectCountryET);
        selectCountryET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the field's full text, so deletions rebuild the list too.
                updateList(selectCountryET.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        selectCountryET.setHint("İlçe Ara");

        cityListView = (ListView) findViewById(R.id.countryListView);


        cityListView.setAdapter(new PlaceListAdapter(cityList, getLayoutInflater()));

        cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Reusing the starting intent means the reply also carries the countryId,
                // countryName, stateId and stateName extras that came in.
                Intent returnIntent = A_SelectCity.this.getIntent();

                returnIntent.putExtra("cityId", cityListSearched.get(position).getPlaceId());
                returnIntent.putExtra("cityName", cityListSearched.get(position).getPlaceName());

                A_SelectCity.this.setResult(Activity.RESULT_OK, returnIntent);
                A_SelectCity.this.finish();

            }
        });
    }

    public void updateList(String searchCriteria) {
        // Always filters the full cityList, so a shorter search text widens the results again.
        cityListSearched = Utils.searchCriteriaFromArrayList(cityList, searchCriteria);
        cityListView.setAdapter(new PlaceListAdapter(cityListSearched, getLayoutInflater()));
    }

    public void toastIt(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


}

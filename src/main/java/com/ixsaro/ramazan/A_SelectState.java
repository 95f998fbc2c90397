/*
 * Middle step of the picker chain. It shows the states of the country id given in the intent,
 * filterable by text. On a click it loads that state's district list. If the list is null or
 * empty, it returns the state at once with cityId -1 and cityName "-". Otherwise it starts
 * A_SelectCity, and when that returns RESULT_OK it adds the state id and name to the district
 * result and returns it. selectedStateIndex carries the clicked position to onActivityResult and
 * is saved across recreation.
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

public class A_SelectState extends Activity {

    // STATIC VARIABLES
    static final int PICK_CITY_REQUEST = 3;

    // GLOBAL VARIABLES
    String countryName;
    /**
     * -1 when the extra is missing; it is still passed to PlaceListDB.
     */
    int countryId;
    ArrayList<Place> stateList;
    /**
     * Click positions and selectedStateIndex index into this filtered list.
     */
    ArrayList<Place> stateListSearched; // ARAMA SONUCU HALİ

    SharedPref spo; // SHARED PREF

    // VIEWS
    EditText selectCountryET;
    ListView stateListView;

    /**
     * -1 until a state is clicked.
     */
    int selectedStateIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_country);

        Intent intent = getIntent();
        countryId = intent.getIntExtra("countryId", -1);
        countryName = intent.getStringExtra("countryName");
        LG.l("Country ID>" + countryId);
        LG.l("Country NAME>" + countryName);

        stateList = PlaceListDB.getStateList(getBaseContext(), countryId);
        stateListSearched = stateList;
        spo = new SharedPref(getBaseContext());
        // Restores the clicked position if the activity was recreated while A_SelectCity was open.
        if (savedInstanceState != null) selectedStateIndex = savedInstanceState.getInt("selectedStateIndex", -1);

        // A null list closes the screen with a toast, and the caller gets RESULT_CANCELED.
        if (stateList == null){toastIt("Şehir listesi hatası"); finish(); return;}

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
        selectCountryET.setHint("Şehir Ara");

        stateListView = (ListView) findViewById(R.id.countryListView);


        stateListView.setAdapter(new PlaceListAdapter(stateList, getLayoutInflater()));

        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectedStateIndex = position;

                // VERİ ÇEK
                ArrayList<Place> cityList  = PlaceListDB.getCityList(getBaseContext(), countryId, stateListSearched.get(position).getPlaceId());
                // A null list is logged as size 0, the same as an empty one.
                LG.l("CityListSİze>"+(cityList==null ? 0 : cityList.size()));

                // A state with 0 districts ends the chain here. It returns cityId -1 and cityName
                // "-" without opening A_SelectCity.
                if(cityList==null || cityList.isEmpty()){
                    // The reply reuses the starting intent, so the caller's countryId and
                    // countryName extras stay in it.
                    Intent returnIntent = getIntent();

                    returnIntent.putExtra("stateId", stateListSearched.get(selectedStateIndex).getPlaceId());
                    returnIntent.putExtra("stateName", stateListSearched.get(selectedStateIndex).getPlaceName());
                    returnIntent.putExtra("cityId", -1);
                    returnIntent.putExtra("cityName", "-");

                    A_SelectState.this.setResult(Activity.RESULT_OK, returnIntent);
                    A_SelectState.this.finish();
                }
                else {
                    Intent pickCityIntent = new Intent(A_SelectState.this, A_SelectCity.class);

                    // A_SelectCity needs both ids to load the same district list that was just
                    // checked here.
                    pickCityIntent.putExtra("stateId", stateListSearched.get(position).getPlaceId());
                    pickCityIntent.putExtra("stateName", stateListSearched.get(position).getPlaceName());
                    pickCityIntent.putExtra("countryId", countryId);
                    pickCityIntent.putExtra("countryName", countryName);

                    A_SelectState.this. // VIEW YOK BU DA START ACT.
                            startActivityForResult(pickCityIntent, PICK_CITY_REQUEST);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results, such as Back from the district screen, leave this list open without a
        // message.
        if (requestCode == PICK_CITY_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {

                Intent returnIntent = getIntent();
                // Uses the stored position in the current filtered list, as set by the click.
                returnIntent.putExtra("stateId", stateListSearched.get(selectedStateIndex).getPlaceId());
                returnIntent.putExtra("stateName", stateListSearched.get(selectedStateIndex).getPlaceName());
                LG.l("Return CityId>"+data.getIntExtra("cityId", -1));
                LG.l("Return cityName>"+data.getStringExtra("cityName"));


                returnIntent.putExtra("cityId", data.getIntExtra("cityId", -1));
                returnIntent.putExtra("cityName", data.getStringExtra("cityName"));


                A_SelectState.this.setResult(Activity.RESULT_OK, returnIntent);
                A_SelectState.this.finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate.
        outState.putInt("selectedStateIndex", selectedStateIndex);
    }

    public void updateList(String searchCriteria) {
        // Always filters the full stateList, so a shorter search text widens the results again.
        stateListSearched = Utils.searchCriteriaFromArrayList(stateList, searchCriteria);
        stateListView.setAdapter(new PlaceListAdapter(stateListSearched, getLayoutInflater()));
    }

    public void toastIt(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }


}

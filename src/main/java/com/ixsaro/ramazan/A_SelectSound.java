/*
 * Lists the sounds from SoundListAdapter and returns the tapped row's position as the
 * "selectedSoundIndex" extra with RESULT_OK. onPause calls the adapter's soundOff each time the
 * screen leaves the foreground, including right after a choice closes it.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class A_SelectSound extends Activity {

    SharedPref spo;

    ListView soundListView;
    SoundListAdapter soundListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sound);

        spo = new SharedPref(getBaseContext());

        soundListView = (ListView) findViewById(R.id.selectSoundListView);
        soundListAdapter = new SoundListAdapter(getLayoutInflater(), getBaseContext());
        soundListView.setAdapter(soundListAdapter);

        soundListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent returnIntent = A_SelectSound.this.getIntent();

                // The raw list position is the whole result.
                returnIntent.putExtra("selectedSoundIndex", position);

                A_SelectSound.this.setResult(Activity.RESULT_OK, returnIntent);
                A_SelectSound.this.finish();
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        soundListAdapter.soundOff();
    }
}

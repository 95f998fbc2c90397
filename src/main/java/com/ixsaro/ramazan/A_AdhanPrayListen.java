package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lists the recordings; tapping one opens A_AdhanPrayListenDetail for that entry.
 */
@SuppressWarnings("ALL")
public class A_AdhanPrayListen extends Activity {

	ListView listView ;

		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adhan_pray_listen);
		//reklam

		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		ImageButton settingsMenu= (ImageButton)  findViewById(R.id.settingsMenu);
		settingsMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		listView = (ListView) findViewById(R.id.list);
		// Order must match fileNames in A_AdhanPrayListenDetail: the tapped position plus one
		// indexes that array.
		String[] values = new String[] { 				
				"Sabah Ezanı",
				"Akşam Ezanı",
				"Mekke Ezanı",
				"Sela",
				"Essalatu hayrun minen nevm",
				"İftar Duası",
				"Salavat Melodi",
				"Salavat Sözlü",
				"Lebbeyk",
				"Uyan Ey Gözlerim Uyan",
				""
		};

		ArrayAdapter<String> adapter = new ArrayAdapter <String>(this, 
				android.R.layout.simple_list_item_1, android.R.id.text1, values);

		// Assign adapter to ListView
		listView.setAdapter(adapter); 

		// ListView Item Click Listener   ListView Item::setOnItemClickListener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				// ListView Clicked item value
				String  itemValue    = (String) listView.getItemAtPosition(position);
				// The blank last row has no recording, so a tap on it opens nothing.
				if (itemValue.length() < 1) return;
				Intent intent = new Intent (A_AdhanPrayListen.this,    A_AdhanPrayListenDetail.class);
				Bundle extras = new Bundle();
				// The index is one-based and passed as a string, because fileNames keeps slot 0
				// empty. For example, "Sabah Ezanı" at position 0 is sent as "1" and resolves to
				// "ezan1".
				extras.putString("index",             (position+1)+"");
				// A String stored through putSerializable is still a String, so the detail screen
				// reads it back with getString.
				extras.putSerializable("title", itemValue );
				intent.putExtras(extras);
				startActivity(intent);

			}

		});
	}//onCreate method
}

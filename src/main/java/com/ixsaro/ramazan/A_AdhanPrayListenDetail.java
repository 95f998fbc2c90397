/*
 * Shows the text and plays the recording of one item chosen on the list screen. onCreate reads the
 * one-based index and the title from the intent extras, and showSurah maps the index through
 * fileNames to a base name, loads the raw text resource named with a trailing "t" and keeps the
 * base name in fileName. The play button later resolves the raw audio by that same base name, so
 * showSurah must run before playMp3. The text size cycles with a button and is persisted, and
 * leaving through back or the menu button stops and releases the player.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("ALL")
public class A_AdhanPrayListenDetail extends Activity {

	/**
	 * The player is replaced on every play and released on exit, and stopMp3 leaves this field
	 * null.
	 */
	MediaPlayer mp =new MediaPlayer();  
	UMsubs u = new UMsubs();	
	Integer playMode=0;
	int fntSize =20;
	/**
	 * Slot 0 is empty so the one-based index from the list screen lands directly on its entry,
	 * e.g. "3" selects "mekke".
	 */
	String[]  fileNames = new String[] { "",
			"ezan1",
			"ezan4",
			"mekke",
			"sela",
			"esselatuhayrunminennevm",
			"iftarduasi",
			"salavat",
			"salavat2",
			"lebbeyk",
			"uyangozlerim"};
	String index,title,fileName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adhan_pray_listen_detail);
		//reklam

		  AdView mAdView = (AdView) findViewById(R.id.adView);
		  AdRequest adRequest = new AdRequest.Builder().build();
		  mAdView.loadAd(adRequest);

		ImageButton settingsMenu= (ImageButton)  findViewById(R.id.settingsMenu);
		settingsMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});

		ImageButton playBtnMenu= (ImageButton)  findViewById(R.id.playBtnMenu);
		playBtnMenu.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startPlaying();
			}
		});

		// A stored size overrides the default of 20 only when a non-empty value was saved.
		if (u.userDefaultRead(this,"fntSize").length()>0){
			fntSize=Integer.valueOf(u.userDefaultRead(this, "fntSize"));
		}
		TextView txt= (TextView) findViewById(R.id.textView);
		txt.setTextSize(fntSize);
		final Button  fontBtn = (Button)findViewById(R.id.settingsFont);
		fontBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{	 
				// Steps by 5 up to 60 and then wraps: 20, 25, ..., 55, 60, then back to 20.
				if (fntSize<60) fntSize=fntSize+5; else fntSize=20;	
				TextView txt= (TextView) findViewById(R.id.textView);
				txt.setTextSize(fntSize);
				u.userDefaultRecord(A_AdhanPrayListenDetail.this,"fntSize",String.valueOf(fntSize));
			}
		});	
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		index     = bundle.getString("index");
		title    = bundle.getString("title");
		TextView titleView = (TextView) findViewById(R.id.title);
		titleView.setText(title);
		// Sets fileName, which playMp3 depends on.
		showSurah();  
		
		
 
	}

	@Override
	public void onBackPressed() {
		stopMp3();
		finish(); 
	}
				
	public void startPlaying() { 
		playMp3(); 
 	  }
 	  
 	public void stopMp3 () {
		mp.stop();
		mp.reset();
		mp.release();
		mp = null;
	}
	
 	public void playMp3() { 
		Toast.makeText(this, title+" çalınıyor.", Toast.LENGTH_SHORT).show();

		// Any earlier player is released first so two recordings never play over each other.
		if (mp!=null) stopMp3();
		int resID=getResources().getIdentifier(fileName, "raw", getPackageName());
		mp = MediaPlayer.create(this,resID);
		mp.start();
 	}

	 
	  
	public void showSurah(){
		// For index "1" this gives "ezan1", and the text is then read from the raw resource
		// "ezan1t".
		fileName=fileNames[Integer.valueOf(index)];
		Log.d("test","index"+index+",fileName="+fileName);
		InputStream ins;

		try {   
		        ins = getResources().openRawResource(getResources().getIdentifier(fileName+"t","raw",getPackageName()));
		        // available() is taken as the full length of the resource and read into one
		        // buffer, which is decoded with the platform default charset.
		        int size = ins.available();
		        byte[] buffer = new byte[size];
		        ins.read(buffer);
		        ins.close();
			String text = new String(buffer);
			TextView txt = (TextView) findViewById(R.id.textView);
			txt.setText(text + "\n");
		} catch (IOException e) {
			e.printStackTrace();
	}
}
}

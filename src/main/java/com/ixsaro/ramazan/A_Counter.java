/*
 * A tasbih-style counter whose counters live as rows of the Notlar table, each with a name (konu),
 * a last count (sonsayac) and a warning interval (uyarisayaci). The active name is kept in the
 * stored value zikirAdi and reloaded in onStart, where loadZikir reads the row's interval and
 * count through sOku and shows them. Each tap on the count button increments the shown number,
 * plays a tick, beeps or vibrates at every multiple of the interval and writes the new count back
 * with updateSQL. Dialogs add, reset or delete counters, and a list button opens A_CounterList.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("ALL")
public class A_Counter  extends Activity { 
    UMsubs u = new UMsubs();
    /**
     * Replaced by playBeep for each sound, so only one clip plays at a time.
     */
    MediaPlayer mp =new MediaPlayer();  
    /**
     * The count on screen and the interval used for warnings; 33 applies only until loadZikir
     * reads the stored interval.
     */
    int zikirsayaci=0,uyarisayaci=33;
	/**
	 * Counter name used when no name has been stored yet.
	 */
	String zikiradi="Genel";
	/**
	 * When false, playBeep plays nothing and the interval warning vibrates instead.
	 */
	boolean soundOn=true;
    @Override 
    protected void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_counter);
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

			Button countButton = (Button)findViewById(R.id.buttonZikir);
			countButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					btnActions(v);
				}
	       });
    			
			Button resetButton = (Button)findViewById(R.id.button1);
			resetButton.setOnClickListener(new View.OnClickListener() {
           	    	public void onClick(View v) {
           	    		zikirSettings();
           	    	}
           	    });
				
			
			
			Button addButton =  (Button) findViewById(R.id.button2);
			addButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					zikirAdd();
				}
			});
				

			
			final Button soundButton =  (Button) findViewById(R.id.button3);
			soundButton.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (soundOn){
                            Toast.makeText(A_Counter.this,"Uygulama sesleri kapatıldı." , Toast.LENGTH_SHORT).show();
      						soundButton.setBackgroundResource(R.drawable.sound_off);
      						soundOn=false;
      					} else {
      						Toast.makeText(A_Counter.this,"Uygulama sesleri açıldı." , Toast.LENGTH_SHORT).show();
      						soundButton.setBackgroundResource(R.drawable.sound_on);
      						soundOn=true;
      						
      					}  				
					}
				});
				
			

			Button deleteButton = (Button)findViewById(R.id.button4);
           	deleteButton.setOnClickListener(new View.OnClickListener() {
           	    public void onClick(View v) {
	           	   	zikirSil(); 	
	           	}  
           	});
			

			Button listButton = (Button)findViewById(R.id.buttonDropdown);
           	listButton.setOnClickListener(new View.OnClickListener() {
           	    public void onClick(View v) {
                    startActivity(new Intent(A_Counter.this, A_CounterList.class));
           	    }
           	});

			// The help message appears only on the first visit, after which the firstZM marker is
			// set.
			if	(u.userDefaultRead(this,"firstZM").length()<1) {
				u.userDefaultRecord(this, "firstZM", "OK");
				Hakkinda();
			}   

    }	
	public void zikirSil() {
 		AlertDialog.Builder alert = new AlertDialog.Builder(this);  
        alert.setTitle("Zikir Silme");
        alert.setIcon(R.mipmap.ic_launcher);
        alert.setMessage("'"+zikiradi+"' isimli kayıt Silinecektir, Onaylıyor musunuz?");
        alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
        	 // The name is escaped with sqlEscapeString, so quotes in a counter name cannot break
        	 // the statement.
        	 updateSQL("DELETE FROM Notlar WHERE konu="+DatabaseUtils.sqlEscapeString(zikiradi)); 
        	 Toast.makeText(A_Counter.this, "Seçtiğiniz kayıt başarı ile silindi!" , Toast.LENGTH_SHORT).show();
    		 // The newest remaining row by id becomes the active counter; if no rows are left,
    		 // sOku returns an empty string.
    		 zikiradi=sOku("SELECT konu FROM Notlar ORDER BY id DESC LIMIT 0,1");
             u.userDefaultRecord(A_Counter.this,"zikirAdi",zikiradi);
    		 loadZikir();
          }
        }); 
       alert.setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
      	   public void onClick(DialogInterface dialog, int whichButton) {  
      	  }  
      	 });       
       alert.show();
}
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, not only in onCreate, so the counter reflects whatever name is
		// stored when the screen comes back to the front, for example after the list screen.
		if(u.userDefaultRead(this,"zikirAdi").length()>0){
			zikiradi = u.userDefaultRead(this,"zikirAdi");
		}
		loadZikir();
	}

	public void loadZikir(){ 
        String infoDb; 	

        //Zikir adı ve uyarı sayac adı
		Button zikirButton = (Button) findViewById(R.id.buttonDropdown);		
		zikirButton.setText(zikiradi);

        //uyari sayaci
        infoDb="uyarisayaci";
        // sOku returns the column as a string, which is parsed here.
        uyarisayaci=Integer.valueOf(sOku("SELECT "+infoDb+" FROM Notlar WHERE konu="+DatabaseUtils.sqlEscapeString(zikiradi)));
        // An interval below 1 is replaced by 9999, so e.g. a stored 0 warns only at 9999, 19998
        // and so on, and btnActions never takes a modulo by zero.
        if (uyarisayaci<1) uyarisayaci=9999;

        //Sayaci oku ve göster
        infoDb="sonsayac";
        zikirsayaci=Integer.valueOf(sOku("SELECT "+infoDb+" FROM Notlar WHERE konu="+DatabaseUtils.sqlEscapeString(zikiradi)));
        Button zikirsyc = (Button) findViewById(R.id.buttonZikir);		
        zikirsyc.setText(String.valueOf(zikirsayaci));        
    }
	


		
  	/**
  	 * Opens a fresh helper and database for each query and closes the database afterwards. It
  	 * walks every returned row and keeps the first column of the last one, so a query matching no
  	 * row returns an empty string.
  	 */
  	public String sOku (String query) {
		 String retVal="";
		 CounterDB veritabanim = new CounterDB(this);
		 // A failure to create the database is turned into an unchecked Error, so callers need no
		 // IOException handling.
		 try {  veritabanim.createDataBase(); } catch (IOException e) { throw new Error("Unable to create database"); }
		 
		
		SQLiteDatabase dbm = veritabanim.getReadableDatabase();		 
		
		 Cursor crs = dbm.rawQuery(query,null);
		              
		 while(crs.moveToNext())
		 {
			 retVal= crs.getString(0);
		 }
		 crs.close();

		 dbm.close(); 	 		     
		 
		 return retVal;  
		} 
	/**
	 * Runs a write statement the same way sOku runs a query, through rawQuery on a fresh helper,
	 * and discards any rows.
	 */
	public void updateSQL (String query) {  
		
		 CounterDB veritabanim = new CounterDB(this);
		 try {  veritabanim.createDataBase(); } catch (IOException e) { throw new Error("Unable to create database"); }
		 
		
		SQLiteDatabase dbm = veritabanim.getReadableDatabase();		 
		 Cursor crs = dbm.rawQuery(query,null);
		              
		 // stepping the cursor is what runs the statement
		 while(crs.moveToNext())
		 {
		 }
		 crs.close();
		 dbm.close();  		    
		} 

	/**
	 * Shows a dialog with a name field and an interval field; on confirm the new counter becomes
	 * active, is stored as zikirAdi and is inserted with a count of 0.
	 */
	public void zikirAdd() {
		AlertDialog.Builder alert = new AlertDialog.Builder(A_Counter.this);  
	    alert.setTitle("Zikir Ekleme");
	    alert.setIcon(R.mipmap.ic_launcher);
	    alert.setMessage("Yeni Zikir Sayacı Eklenecektir, Onaylıyor musunuz?");
	    final EditText sayacad = new EditText(this);
	    sayacad.setHint("Sayaç Adı");
		sayacad.setInputType(InputType.TYPE_CLASS_TEXT);
	    final EditText uyarisay = new EditText(this);
	    uyarisay.setHint("Uyarı sayacı");
		uyarisay.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The two fields are stacked in one vertical layout because the dialog takes a single
		// view.
		LinearLayout layout = new LinearLayout(getApplicationContext());
	    layout.setOrientation(LinearLayout.VERTICAL);   	    
	    layout.addView(sayacad);
	    layout.addView(uyarisay);
	    	    	    
	    alert.setView(layout);  	 	     
	    alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int whichButton) {
	    	 
                Calendar c = Calendar.getInstance();
                SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
                String formattedDate = df.format(c.getTime());
                zikiradi=sayacad.getText().toString();
                // A name shorter than two characters is replaced by "Zikir Sayacı " plus the
                // current time in dd.MM.yyyy HH:mm:ss form.
                if (zikiradi.length()<2) zikiradi="Zikir Sayacı "+formattedDate;
                u.userDefaultRecord(A_Counter.this,"zikirAdi",zikiradi);
                Button dropDown= (Button)A_Counter.this.findViewById(R.id.buttonDropdown);
                dropDown.setText(String.valueOf(zikiradi));
                // A blank interval keeps the current uyarisayaci, which is then written with the
                // new row.
                if (uyarisay.getText().toString().length()>0) uyarisayaci=Integer.valueOf(uyarisay.getText().toString());
                updateSQL("INSERT INTO Notlar (konu, sonsayac, uyarisayaci)  VALUES ("
						+ DatabaseUtils.sqlEscapeString(zikiradi) + ",'0','" + uyarisayaci + "')");
                ((Button) findViewById(R.id.buttonZikir)).setText("0");


	      }
	    }); 
	    
	   alert.setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
	  	         public void onClick(DialogInterface dialog, int whichButton) {  	  
	  	  }  
	  	 });
	   
	   alert.show();
	}
	
    /**
     * Resets the active counter to a chosen starting number and optionally a new interval,
     * updating both the button and the row.
     */
    public void zikirSettings() {
		AlertDialog.Builder alert = new AlertDialog.Builder(A_Counter.this);  
    	 	     
	    alert.setTitle("Zikir Sıfırla");
	    alert.setIcon(R.mipmap.ic_launcher);
	    alert.setMessage("Sayaç Sıfırlanacaktır, Onaylıyor musunuz?");
	    final EditText sayacbaslangic = new EditText(this);
	    sayacbaslangic.setHint("Sayaç başlangıç no");
	    sayacbaslangic.setInputType(InputType.TYPE_CLASS_NUMBER);
		final EditText uyarisay = new EditText(this);
		uyarisay.setHint("Uyarı sayacı");
		uyarisay.setInputType(InputType.TYPE_CLASS_NUMBER);
		LinearLayout layout = new LinearLayout(getApplicationContext());
	    layout.setOrientation(LinearLayout.VERTICAL);   	    
	    layout.addView(sayacbaslangic);
		layout.addView(uyarisay);
	    	    	    
	    alert.setView(layout);  	 	     
	    alert.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
	      public void onClick(DialogInterface dialog, int whichButton) {	    	 
	    int saybas=0; 	  		 
                // A blank start field means 0; e.g. entering 100 makes the next tap show 101.
                if (sayacbaslangic.getText().length()>0)  saybas=Integer.valueOf(sayacbaslangic.getText().toString());
                Button zikirButton = (Button) A_Counter.this.findViewById(R.id.buttonZikir);
				zikirButton.setText(String.valueOf(saybas));
				if (uyarisay.getText().toString().length()>0) uyarisayaci=Integer.valueOf(uyarisay.getText().toString());


				// Both columns are written even when the interval field was blank, in which case
				// the current interval is stored again.
				updateSQL("UPDATE Notlar set uyarisayaci='" + String.valueOf(uyarisayaci) + "',sonsayac='" + saybas + "' WHERE konu=" + DatabaseUtils.sqlEscapeString(zikiradi));

		  } 
	     });
		 alert.setNegativeButton("Vazgeç", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int whichButton) {
			 }
		 });




       alert.show();		
    }
	
	/**
	 * The button text is the source of the current count, so a reset or add that changes the text
	 * is picked up by the next tap.
	 */
	public void btnActions(View v) 	{

		int count = 0;
		Button zikirButton = (Button) findViewById(R.id.buttonZikir);		
		if  (zikirButton.getText().toString().length()>0 ) count = Integer.valueOf(zikirButton.getText().toString());
        count = count + 1;
		zikirButton.setText(String.valueOf(count));
		playBeep("tick.mp3");
		// With an interval of 33, the taps that reach 33, 66, 99 and so on trigger the warning,
		// and other taps only tick.
		if (uyarisayaci > 0 && (count % uyarisayaci == 0)) {
			// The beep replaces the tick that was just started, because playBeep releases the
			// previous player first.
			if (soundOn) playBeep("beep6.mp3");
			else {
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				// Vibrates for 500 ms when sounds are off, so the warning still reaches the user.
				vibrator.vibrate(500);//ms
			}
		}//Beep
    	// Each tap saves the count at once, so it survives leaving the screen.
    	updateSQL("UPDATE Notlar set sonsayac='"+String.valueOf(count)+"' WHERE konu="+DatabaseUtils.sqlEscapeString(zikiradi));
    	}

	/**
	 * Plays a clip from the app's assets; with sounds off nothing is released or started.
	 */
	public void playBeep(String mediaName) {
		if (soundOn){
			if (mp!=null){
				mp.stop();
				mp.reset();
				mp.release();
				mp=null;
			}
			try {
				mp = new MediaPlayer();
				// The descriptor's start offset and length are passed because an asset is a region
				// inside the package file, not a whole file.
				AssetFileDescriptor descriptor;
				descriptor = getAssets().openFd(mediaName);
				mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
				descriptor.close();
				// prepare runs synchronously, so start can follow immediately.
				mp.prepare();
				mp.start();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shows the one-time help text saying counters can be left half done and resumed later from
	 * the list.
	 */
	public void Hakkinda (){
		u.msgBox(this,
                "Bu ekran ile sınırsız zikir ekleyip çekebilir, dilediğiniz zaman yarım bırakıp sonra listeden tekrar seçerek çekmeye devam edebilirsiniz.");
    }
    }

/*
 * Lets the user pick a region, per-alarm offsets and sounds, a notification style and a speech
 * on/off setting, storing them through SharedPref and UMsubs. Four alarm buttons share one click
 * handler. It remembers the tapped button and opens an overlay popup, whose time and sound rows
 * launch picker activities; their results come back in onActivityResult, told apart by request
 * code. Choosing a region stores its codes and names and starts a GetDatesTask, which reports back
 * through TaskStarted and TaskEnd to show and hide a loading overlay. The activity binds to
 * NamazTimeService only between onResume and onPause and tells it when an alarm changes.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ixsaro.ramazan.Utils.AlarmType;

import java.net.URL;

/** Activity used to adjust alarm times and sounds. */
public class A_Settings extends Activity implements OnClickListener, GetDatesListener {
    
	SharedPref spo;
	GunOperator go;
	/**
	 * Holds the notification type and speech status strings. Each is read in onCreate and written
	 * again on every tap of its label.
	 */
	UMsubs userDefaults = new UMsubs();
	SharedPreferences userInformations;
	SharedPreferences.Editor userInfoEditor;

    /**
     * Request codes that onActivityResult matches to tell region, sound and time picker results
     * apart.
     */
    final static int PICK_CSC_REQUEST = 1;
    final static int PICK_SOUND_REQUEST = 5;
    final static int PICK_TIME_REQUEST = 4;
    
    RelativeLayout spLayout,loadingBar;
    TextView sCity,spHeading;
    TextView spSound;
    TextView spTime;
    /**
     * The button whose AlarmType tag the popup works on. It is set on each alarm-button tap and
     * restored by view id after recreation. The time and sound handlers read its tag, so they rely
     * on a button having been tapped or restored.
     */
    Button lastSelectedButton;
    TextView tmpText2;
    View spBack;
    ImageButton spClose,settingsMenu;
    TextView loadingBarText;
    
    private AdView mAdView; 
    
    Button aIA1,aIA2,aAA1,aAA2,aIkA1,aIkA2,aGA1,aGA2,aOA1,aOA2,aYA1,aYA2;
    NamazTimeService namazTimeService;
    
    /**
     * Receives the bound service. namazTimeService stays null until the bind completes, which is
     * why setAlarmTime checks it before use.
     */
    private ServiceConnection mConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder binder) {
        	NamazTimeService.MyBinder b = (NamazTimeService.MyBinder) binder;
            namazTimeService = b.getService();
            namazTimeService.openBroadCasts();
            // A time picked before the bind completed, as after the screen was recreated, is
            // applied now.
            namazTimeService.alarmChanged();
        }

        public void onServiceDisconnected(ComponentName className) {
        	namazTimeService.closeBroadCasts();
        	namazTimeService = null;
        }
    };
    @Override
	protected void onPause() {
    	super.onPause();
		// Undoes the bind made in onResume, so the activity holds the service only while it is in
		// the foreground.
		unbindService(mConnection);
        
	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent intent = new Intent(this, NamazTimeService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);      
        go = GunOperator.getInstance(getBaseContext());
        spo = new SharedPref(getBaseContext());
       
        loadingBarText = (TextView) findViewById(R.id.loadingBarText);
        loadingBar =(RelativeLayout) findViewById(R.id.loadingBar);
        
        settingsMenu = (ImageButton) findViewById(R.id.settingsMenu);
        settingsMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
       
        
        sCity = (TextView)findViewById(R.id.sCity);
        spClose = (ImageButton)findViewById(R.id.spClose);
        
        sCity.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Utils.checkWireless(getBaseContext())){
					 Intent pickPlaceIntent = new Intent(A_Settings.this, A_SelectCountry.class);
		    		 startActivityForResult(pickPlaceIntent, PICK_CSC_REQUEST);
				}
				else{
					toastIt("Bölge seçebilmeniz için internet bağlantınız olmalı.");
				}
			}
		});
        
        
        
        aIA1 =(Button)findViewById(R.id.aIA1);
        // Each alarm button carries its AlarmType as its tag, so the shared onClick and the popup
        // know which alarm to read and write.
        aIA1.setTag(AlarmType.Imsak1);
        aIA1.setOnClickListener(this);
        
        aIA2 =(Button)findViewById(R.id.aIA2);
        aIA2.setTag(AlarmType.Imsak2);
        aIA2.setOnClickListener(this);
        
        aAA1 =(Button)findViewById(R.id.aAA1);
        aAA1.setTag(AlarmType.Aksam1);
        aAA1.setOnClickListener(this);
        
        aAA2 =(Button)findViewById(R.id.aAA2);
        aAA2.setTag(AlarmType.Aksam2);
        aAA2.setOnClickListener(this);
        // Restores the button tapped before recreation, using the view id saved in
        // onSaveInstanceState; getInt falls back to 0 when no id was saved.
        if(savedInstanceState!=null) lastSelectedButton = (Button)findViewById(savedInstanceState.getInt("lastSelectedButton"));
        
        
       
        
        // Shows each stored alarm on its button and the stored city name on the region label.
        fillLayouts();
        refreshLayouts();
        
        
        // Initiate a generic request to load it with an ad
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
       
        
        //setting popup
        spHeading = (TextView)findViewById(R.id.spHeading);
        spLayout = (RelativeLayout)findViewById(R.id.spLayout);
        spBack = findViewById(R.id.spBack);
        spSound = (TextView)findViewById(R.id.spSound);
        spTime = (TextView)findViewById(R.id.spTime);
       
        tmpText2 = (TextView) findViewById(R.id.tmpText2);
        
        final TextView notificationType = (TextView) findViewById(R.id.aNotificationMode);
        // A stored non-empty notification type replaces the layout's default text.
        if(userDefaults.userDefaultRead(this, "notificationType").length()>0){
 		   notificationType.setText(userDefaults.userDefaultRead(this, "notificationType"));
 		}
        notificationType.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cycles Başlık, Tam Ekran, Başlık-2 and back to Başlık, with a warning toast when
				// full screen is chosen. Any other text is left unchanged, and the shown text is
				// then stored as is.
				if(notificationType.getText().toString().equals("Başlık")){
					notificationType.setText("Tam Ekran");
					toastIt("Bu özellik bazı cihazlarda düzgün ÇALIŞMAMAKTADIR, UYARI ALMADA SORUN YAŞARSANIZ LÜTFEN DİĞER UYARI TİPLERİNİ KULLANINIZ.");
				}else if(notificationType.getText().toString().equals("Tam Ekran")){
					notificationType.setText("Başlık-2");
				}else if(notificationType.getText().toString().equals("Başlık-2")){
					notificationType.setText("Başlık");
				}
				userDefaults.userDefaultRecord(A_Settings.this, "notificationType",notificationType.getText().toString());
			}
		});
        
        
        
        // spTime and tmpText2 both open the time picker for the selected alarm, passing its
        // AlarmType as an extra.
        spTime.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent pickTimeIntent = new Intent(A_Settings.this, A_SelectTime.class);
				 pickTimeIntent.putExtra("alarmType", (AlarmType)lastSelectedButton.getTag());
	    		 startActivityForResult(pickTimeIntent, PICK_TIME_REQUEST);
				
			}
		});
        
        spClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				spLayout.setVisibility(View.GONE);
			}
		});
        tmpText2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent pickTimeIntent = new Intent(A_Settings.this, A_SelectTime.class);
				 pickTimeIntent.putExtra("alarmType", (AlarmType)lastSelectedButton.getTag());
	    		 startActivityForResult(pickTimeIntent, PICK_TIME_REQUEST);
				
			}
		});
        
        
        
       
        
        // Consumes every touch on the popup backdrop, so taps do not reach the views beneath it.
        spBack.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
        
        
        
        
        final TextView speak = (TextView) findViewById(R.id.aSpeak);
        if(userDefaults.userDefaultRead(this, "spkStatus").length()>0){
        	speak.setText(userDefaults.userDefaultRead(this, "spkStatus"));
 		}
        speak.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles between Açık and Kapalı. Any text other than Açık becomes Açık, and the
				// result is stored.
				if(speak.getText().toString().equals("Açık")){
					speak.setText("Kapalı");
				}else{
					speak.setText("Açık");
				}
				userDefaults.userDefaultRecord(A_Settings.this, "spkStatus", speak.getText().toString());
			}
		});
        
        
        
        // The popup starts hidden and is shown only by openSettingPopUp.
        spLayout.setVisibility(View.GONE);
    }
	/**
	 * Shows the popup for one alarm: its stored sound name, its offset (-1 shown as Yok) and a
	 * heading built from the alarm name. The sound listener is replaced on each call, so only one
	 * is active.
	 */
	public void openSettingPopUp(AlarmType at){
		spLayout.setVisibility(View.VISIBLE);
		spSound.setText("" + spo.getAlarmSound(at).soundName);
		spSound.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent pickSoundIntent = new Intent(A_Settings.this, A_SelectSound.class);
	    		 startActivityForResult(pickSoundIntent, PICK_SOUND_REQUEST);
				
			}
		});
		int time = spo.getAlarm(at);
		
		spTime.setText((time==-1)?"Yok":""+ time);
		
		
		spHeading.setText(Utils.getAlarmName(at)+".Alarm");
		
		
	}
	public void refreshLayouts(){
		sCity.setText(spo.getCurrentCityName());
	}
	/**
	 * Applies a picked offset to the selected alarm. cancelSetAlarm runs before spo.setAlarm
	 * because it checks the old stored value. For example, going from 15 to -1 cancels the
	 * scheduled alarm, stores -1 and shows Yok in the popup and on the button.
	 */
	public void setAlarmTime(int resultMin){
		if(namazTimeService!=null) namazTimeService.alarmChanged();
	    spTime.setText(resultMin==-1?"Yok":""+ resultMin);
	    cancelSetAlarm((AlarmType)this.lastSelectedButton.getTag());
	    spo.setAlarm((AlarmType)this.lastSelectedButton.getTag(), resultMin);
		this.lastSelectedButton.setText(resultMin==-1?"Yok":""+ resultMin);
	}
	public void cancelSetAlarm(AlarmType at){
			// Cancels the system alarm for this type only when one is stored (not -1) and a
			// nearest prayer exists, since that prayer is passed to Utils.cancelAlarm.
			if(spo.getAlarm(at)!=-1 && go.getNearestNamaz()!=null){
				Utils.cancelAlarm(Utils.getAlarmType(at), go.getNearestNamaz(), getBaseContext());
			}
	}
    
    
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if(requestCode==PICK_TIME_REQUEST&&resultCode==Activity.RESULT_OK){
    		// A missing selectedTime extra becomes -1, which clears the alarm.
    		setAlarmTime(data.getIntExtra("selectedTime", -1));
    	  
    	}
    	if(requestCode==PICK_SOUND_REQUEST&&resultCode==Activity.RESULT_OK){
    		// A chosen sound whose soundResource is 1 also clears the alarm offset, both stored
    		// and shown, before the sound itself is saved. The sound index defaults to 0 when the
    		// extra is absent.
    		if(Utils.soundList[data.getIntExtra("selectedSoundIndex", 0)].soundResource==1){
    			cancelSetAlarm((AlarmType)this.lastSelectedButton.getTag());
    			spo.setAlarm((AlarmType)lastSelectedButton.getTag(), -1);
    			spTime.setText("Yok");
    			this.lastSelectedButton.setText("yok");
    		}
    		spo.setAlarmSound((AlarmType)this.lastSelectedButton.getTag(), Utils.soundList[data.getIntExtra("selectedSoundIndex", 0)]);
    		spSound.setText(""+Utils.soundList[data.getIntExtra("selectedSoundIndex", 0)].soundName);
    		
    	}
    	if(requestCode==PICK_CSC_REQUEST){
    		if (resultCode == RESULT_OK){
    			// Each code defaults to -1 when its extra is missing. The same codes go to the
    			// download task, which calls TaskStarted and TaskEnd on this activity.
    			spo.setCurrentCountryCode(data.getIntExtra("countryId", -1));
    			spo.setCurrentCountryName(data.getStringExtra("countryName"));
			
    			spo.setCurrentStateCode(data.getIntExtra("stateId", -1));
    			spo.setCurrentStateName(data.getStringExtra("stateName"));
			
                spo.setCurrentCityCode(data.getIntExtra("cityId", -1));
                spo.setCurrentCityName(data.getStringExtra("cityName"));
             
                (new GetDatesTask(data.getIntExtra("countryId", -1),data.getIntExtra("stateId", -1),data.getIntExtra("cityId", -1),getBaseContext(),this)).execute(new URL[]{});
                
            }
    		else{
    			// A cancelled pick only shows a toast; the stored region is kept.
    			toastIt("Seçim tamamlanmadı.");
    		}
    	}
    	
    }
	


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the view id so that onCreate can find the same button after recreation.
		if(lastSelectedButton!=null) outState.putInt("lastSelectedButton", lastSelectedButton.getId());
	}

	@Override
	public void onClick(View v) {
		// Shared by the four alarm buttons. It records the tapped button before opening the popup,
		// so later picker results apply to its alarm.
		lastSelectedButton = (Button)v;
		openSettingPopUp((AlarmType)lastSelectedButton.getTag());
	}
	public void toastIt(String text){
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
	public void fillLayouts(){
		
		aIA1.setText((spo.getAlarmString(AlarmType.Imsak1)));
		aIA2.setText((spo.getAlarmString(AlarmType.Imsak2)));
		aAA1.setText((spo.getAlarmString(AlarmType.Aksam1)));
		aAA2.setText((spo.getAlarmString(AlarmType.Aksam2)));
		
	}
	@Override
	public void TaskStarted() {
		// Shows the loading overlay while the monthly list downloads.
		loadingBar.setVisibility(View.VISIBLE);
		loadingBarText.setText("Aylık liste indiriliyor...");
		
	}
	@Override
	public void TaskEnd(boolean result) {
		// Hides the overlay in both cases. Only on success is the city label refreshed; the new
		// region's name was stored before the download started.
		loadingBar.setVisibility(View.GONE);
		if(result){
			toastIt("İndirme başarı ile tamamlandı.");
			refreshLayouts();
		}else{
			toastIt("Namaz vakitleri indirilemedi daha sonra tekrar deneyiniz.");
		}
		
	}

}

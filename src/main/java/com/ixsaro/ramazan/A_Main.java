/*
 * Runs the app's main screen. It shows the chosen city, the Hijri date and a live countdown,
 * either to aksam or, once aksam has passed, to imsak. It also builds a 5 by 3 grid of menu
 * buttons and lets the user pick a region and download prayer times through GetDatesTask. On API
 * 23 and above it may ask the user to allow the app to skip battery optimization. While visible,
 * the activity binds to NamazTimeService and listens for its local broadcasts. A self-rescheduling
 * Handler task updates the countdown once a second, and the first positive countdown after onStart
 * is read aloud by playing one asset mp3 per word, each clip's completion starting the next.
 */
package com.ixsaro.ramazan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * GetDatesTask reports progress through the GetDatesListener callbacks TaskStarted and TaskEnd,
 * which show and hide the loading bar and react to the download result.
 */
public class A_Main extends Activity implements GetDatesListener {
    /**
     * Used for every region-picker launch; onActivityResult only handles results that carry this
     * code.
     */
    static final int PICK_CSC_REQUEST = 1;     // The request code
    RelativeLayout loadingBar;
    TextView loadingBarText;

    ImageView mImsakIB,mGunesIB,mOgleIB,mIkindiIB,mAksamIB,mYatsiIB;
    TextView mImsakHour,mGunesHour,mOgleHour,mIkindiHour,mAksamHour,mYatsiHour;

    /**
     * Overlay behind the shelf menu; touching it hides the overlay and closes the menu.
     */
    View nullBackground;
    LinearLayout shelfMenu;
    ImageButton openMenuButton,menuOpenCloseSound,menuRefresh;
    TextView menuGotoSettings,mainCity,mainHicri,mCounter;
    String mainDate;
    private AdView mAdView;

    Animation menuOpenAnimation,menuCloseAnimation;
    /**
     * "00" pads minutes and seconds to two digits, so 7 prints as "07"; the hour uses "0" and so
     * has no padding and can be more than one digit.
     */
    NumberFormat twoDigitFormat=new DecimalFormat("00");
    NumberFormat oneDigitFormat=new DecimalFormat("0");

    /**
     * True only between onResume and onPause; the countdown task skips all UI work while it is
     * false.
     */
    boolean showing=false;

    NamazTimeService namazTimeService ;
    SharedPref sharedPref;
    GunOperator gunOperator;
    /**
     * Undoes what onResume set up, in the same pairs: the service binding and the local broadcast
     * receiver, so nothing reaches the UI while the activity is paused.
     */
    @Override protected void onPause() {
        super.onPause();
        showing=false;
        unbindService(mConnection);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * Binding with BIND_AUTO_CREATE connects to the service that onCreate already started;
     * mConnection then asks it to open its broadcasts. Layouts are refreshed only when a country
     * code is stored, since -1 means no region has been chosen yet.
     */
    @Override protected void onResume() {
        super.onResume();
        Intent intent = new Intent(this, NamazTimeService.class);
        bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
        showing=true;
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,new IntentFilter(Utils.NAMAZ_TIME_BROADCAST));
        if(sharedPref.getCurrentCountryCode()!=-1) refreshLayouts();
    }
    /**
     * Sets up the views and listeners and starts the service and the countdown chain. If no region
     * is stored it sends the user to region selection; if stored times end within five days it
     * offers a new download.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = new Intent(this, NamazTimeService.class);
        // Starting the service, and not only binding to it, keeps it running after onPause
        // unbinds; a started service lives until it is stopped.
        startService(intent);
        // Writes the default notification type only when none is stored yet, so a choice made in
        // settings is not overwritten on later launches.
        if(userDefaults.userDefaultRead(this,"notificationType").length()<1)  userDefaults.userDefaultRecord(this,"notificationType","Başlık-2");
        gunOperator=GunOperator.getInstance(getBaseContext());
        sharedPref=new SharedPref(getBaseContext());
        menuOpenAnimation = AnimationUtils.loadAnimation(this, R.anim.shelf_menu_open);
        menuCloseAnimation = AnimationUtils.loadAnimation(this, R.anim.shelf_menu_close);
        nullBackground=findViewById(R.id.nullBackground);
        ((ImageButton)findViewById(R.id.menuOtherApps)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Publisher")));
            }
        });


        ((ImageButton)findViewById(R.id.menuSettings)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(A_Main.this, A_Settings.class));
            }
        });

        mainCity=(TextView)findViewById(R.id.mainCity);
        mainHicri =(TextView)findViewById(R.id.mainHicri);
        menuRefresh=(ImageButton)findViewById(R.id.menuRefresh);
        menuOpenCloseSound=(ImageButton)findViewById(R.id.menuOpenCloseSound);

        // Flips the global alarm switch in SharedPref and shows which way it went; the icon is
        // then read back from the stored state, not from the branch taken.
        menuOpenCloseSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sharedPref.getAllAlarmsStatus()){
                    toastIt("Tüm alarmlarınız kapatıldı.\nAynı tuşa tekrar dokunarak açabilirsiniz.");
                    sharedPref.closeAllAlarms();
                }else{
                    toastIt("Tüm alarmlarınız açıldı.");
                    sharedPref.openAllAlarms();
                }
                menuOpenCloseSound.setImageResource(sharedPref.getAllAlarmsStatus() ? R.drawable.sound_on:R.drawable.sound_off);
            }
        });
        // Sets the icon once at startup so it matches the stored alarm state before any tap.
        menuOpenCloseSound.setImageResource(sharedPref.getAllAlarmsStatus() ? R.drawable.sound_on:R.drawable.sound_off);

        mCounter =(TextView)findViewById(R.id.mCounter);
        mCounter.setShadowLayer(5,-4,+4, Color.WHITE);
        mainCity.setShadowLayer(5,-4,4, Color.BLACK);
        mainHicri.setShadowLayer(5,-2, -2, Color.BLACK);

        loadingBarText =(TextView)findViewById(R.id.loadingBarText);
        loadingBar=(RelativeLayout)findViewById(R.id.loadingBar);
        Utils.setBackgroundServiceRunEnsureAlarm(getBaseContext());

        // Any touch on the overlay closes the menu. Returning true consumes the event, so views
        // underneath do not also react to it.
        nullBackground.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closeNullBackground();
                closeMenu();
                return true;
            }
        });

        // Tapping the city name reopens region selection, but only with a network connection,
        // because the picker needs to load region lists.
        mainCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.checkWireless(getBaseContext())){
                    Intent pickPlaceIntent = new Intent(A_Main.this, A_SelectCountry.class);
                    startActivityForResult(pickPlaceIntent, PICK_CSC_REQUEST);
                }else{
                    toastIt("Bölge seçebilmeniz için internet bağlantınız olmalı.");
                }
            }
        });
        // Offers a manual re-download of 30 days of times. When stored days exist, the message
        // first states the date the stored times run to.
        menuRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(A_Main.this)
                        .setMessage((gunOperator.getLastDayOfList()==null ? "" : "Namaz vakitleri "+Utils.getDate(gunOperator.getLastDayOfList().date)+" tarihine kadar güncel. ")+"Bugünden itibaren 30 günlük namaz vakitlerini indirmek istiyor musunuz?")
                        .setCancelable(false)
                        .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Connectivity is checked when the user confirms, not when the
                                // dialog opens, so a connection lost in between still leads to the
                                // toast.
                                if(Utils.checkWireless(getBaseContext())){
                                    new GetDatesTask(getBaseContext(),A_Main.this).execute();
                                }else{
                                    toastIt("İnternet bağlantısı gerekmektedir.");
                                }
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();
            }
        });
        // A country code of -1 means first launch or no saved region. With a connection the picker
        // opens directly; without one, a non-cancelable dialog lets the user retry or leave the
        // activity.
        if(sharedPref.getCurrentCountryCode()==-1){
            if(Utils.checkWireless(getBaseContext())){
                Intent pickPlaceIntent = new Intent(A_Main.this, A_SelectCountry.class);
                startActivityForResult(pickPlaceIntent, PICK_CSC_REQUEST);
            }else{
                new AlertDialog.Builder(this)
                        .setMessage("Aylık namaz vakitleri inidirmek için internet bağlantısı gerekiyor")
                        .setCancelable(false)
                        .setPositiveButton("Tekrar Dene.", new DialogInterface.OnClickListener() {
                            // If the connection is still missing on retry, the activity closes;
                            // otherwise the region selection opens.
                            public void onClick(DialogInterface dialog, int id) {
                                if(!Utils.checkWireless(getBaseContext())){
                                    toastIt("Daha sonra tekrar deneyiniz.");
                                    finish();
                                }else{
                                    startActivityForResult(new Intent(A_Main.this, A_SelectCountry.class), PICK_CSC_REQUEST);
                                }
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Çık", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                                dialog.cancel();
                            }
                        }).show();
            }
        }
        // Starts the one-second countdown chain once per activity instance; each tick posts the
        // next one.
        namazTimeCounter();

        mAdView = (AdView) findViewById(R.id.adView);
        mAdView.setVisibility(View.VISIBLE);
        // A default request with no extra targeting is built and loaded into the banner.
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        if(gunOperator.getLastDayOfList()!=null){
            LG.l(Utils.getDate(gunOperator.getLastDayOfList().date));
            // Five days in milliseconds is 432,000,000, which still fits in an int, so the product
            // does not overflow. A last stored day less than that far ahead, or already past,
            // triggers the download prompt.
            if(gunOperator.getLastDayOfList().date.getTime()-System.currentTimeMillis()<(1000*60*60*24*5)){
                new AlertDialog.Builder(this)
                        .setMessage("Kayıtlı vakitleriniz 5 günden az kalmıştır. Yeni vakitleri şimdi indirmek istiyor musunuz?")
                        .setCancelable(false)
                        .setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if(Utils.checkWireless(getBaseContext())){
                                    new GetDatesTask(getBaseContext(),A_Main.this).execute();
                                }else{
                                    toastIt("İnternet bağlantısı gerekmektedir.");
                                }
                                dialog.cancel();
                            }
                        })
                        .setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        }).show();

            }
        }
        // Built after the rest of onCreate so the grid is added to the layout's mainButtons
        // container.
        insertMainButtons();
    }
    /**
     * Builds 15 buttons in 5 rows of 3 from one comma-separated label string. Each button's id is
     * its 1-based position, and that id is what menuSelect dispatches on.
     */
    public void insertMainButtons(){
        String menuLabels=",\n"+
                "İmsakiye,"+
                "Teravih Namazı,"+
                "Tesbih Namazı,"+
                "Bayram Namazı,"+
                "Namazın Kılınışı,"+
                "Orucun Hikmetleri,"+
                "Oruç Ayetleri,"+
                "Oruç Hadisleri,"+
                "Oruç Kıssaları,"+
                "Ramazan Hutbeleri,"+
                "Ramazan Duaları,"+
                "Ezan & Dua Dinle,"+
                "Soru & Cevap,"+
                "Kadir\nGecesi,"+
                "Zikir\nmatik";

        // The string begins with a comma, so parts[0] is empty and the labels occupy indices 1 to
        // 15. That is why the index below adds 1.
        String[] parts = menuLabels.split("\\,");
        LinearLayout mainLayout=(LinearLayout)findViewById(R.id.mainButtons);
        for(int i=0;i<5;i++){
            LinearLayout rowLayout=new LinearLayout(this);
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            // Row i and column j map to position j+1+i*3. For example, row 2 and column 1 give 8,
            // which is the button for Oruç Hadisleri.
            for(int j=0;j<3;j++){
                Button menuButton = new Button(this);
                menuButton.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                menuButton.setText(parts[j+1+i*3]);
                menuButton.setTextColor(Color.WHITE);
                menuButton.setWidth(20);menuButton.setHeight(20);
                menuButton.setTextSize(13);
                menuButton.setBackgroundResource(R.drawable.button);

                // Reusing the position as the view id lets a single listener shape serve every
                // button; the ids run from 1 to 15 only.
                menuButton.setId(j+1+i*3);
                menuButton.setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        menuSelect(v.getId());
                    }
                });
                menuButton.setShadowLayer(5, -2, -2, Color.BLACK);
                rowLayout.addView(menuButton);
            }
            mainLayout.addView(rowLayout);
        }
    }
    /**
     * Maps button ids 1 to 15 to screens. Text topics go through showDetail with an asset name,
     * and the rest open their own activities; an id outside 1 to 15 does nothing.
     */
    public void menuSelect(int arNr){
        if(arNr==1) startActivity(new Intent(A_Main.this, A_MonthlyTimeList.class));
        if(arNr==2) showDetail("Teravih Namazı","teravih");
        if(arNr==3) showDetail("Tesbih Namazı","tesbihnamazi");
        if(arNr==4) showDetail("Bayram Namazı","bayramnamazi");
        if(arNr==5) startActivity(new Intent(A_Main.this, A_PrayList.class));
        if(arNr==6) showDetail("Orucun Hikmetleri","faydalari");
        if(arNr==7) showDetail("Oruç Ayetleri","ayetler");
        if(arNr==8) showDetail("Oruç Hadisleri","hadisler");
        if(arNr==9) showDetail("Oruç Kıssaları","kissalar");
        if(arNr==10) showDetail("Ramazan Hutbeleri","hutbeler");
        if(arNr==11) showDetail("Ramazan Duaları","dualar");
        if(arNr==12) startActivity(new Intent(A_Main.this, A_AdhanPrayListen.class));
        if(arNr==13) startActivity(new Intent(A_Main.this, A_QuestionAnswer.class));
        if(arNr==14) showDetail("Kadir Gecesi","kadirgecesi");
        if(arNr==15) startActivity(new Intent(A_Main.this, A_Counter.class));
    }
    /**
     * A_DetailScreen receives the title and a file key as "title" and "fileName" extras.
     */
    public void showDetail(String title,String fileName){
         Intent intent = new Intent(A_Main.this, A_DetailScreen.class);
        Bundle extras = new Bundle();
        extras.putString("title", title);
        extras.putString("fileName", fileName);
        intent.putExtras(extras);
        startActivity(intent);
    }
    /**
     * Last prayer object seen by the countdown. It is compared by reference to detect that
     * GunOperator has moved on to another prayer.
     */
    Namaz nearestNamaz;
    /**
     * Milliseconds left until the current countdown target, either aksam or imsak; recomputed on
     * every tick.
     */
    long remainTime;
    /**
     * Created with no Looper argument while the activity is constructed on the main thread, so
     * posted runnables run there and may touch views.
     */
    Handler handler = new Handler();
    /**
     * Each call posts one runnable 1000 ms ahead. The runnable ends by calling this method again,
     * which forms the chain that onDestroy cancels.
     */
    public void namazTimeCounter(){
        handler.postDelayed(new Runnable()   {
            public void run() {
                // The task reschedules itself every 1000 ms until onDestroy removes it, but it
                // only updates while a region is chosen, today is stored and the activity is
                // between onResume and onPause.
                if(gunOperator.checkRegionSelected() && showing && gunOperator.getCurrentDay()!=null){
                    // On the first tick, or when GunOperator returns a different Namaz object, the
                    // counter briefly shows the prayer-time label. The time text written later in
                    // the same tick replaces it when time remains.
                    if(nearestNamaz==null || nearestNamaz!=gunOperator.getNearestNamaz()) {

                        if (nearestNamaz != gunOperator.getNearestNamaz()) mCounter.setText("Namaz Zamanı");
                        nearestNamaz = gunOperator.getNearestNamaz();
                    }
                    // The counter runs toward aksam. Once that time has passed (remaining time
                    // below 1 ms), it runs toward imsak instead and the label changes to the sahur
                    // caption. On the last stored day there is no next imsak, so after aksam the
                    // counter is not updated or spoken.
                    remainTime=gunOperator.getAksamNamaz().date.getTime()-System.currentTimeMillis();
                    if(remainTime<1 && gunOperator.getImsakNamaz()!=null) {
                        remainTime = gunOperator.getImsakNamaz().date.getTime() - System.currentTimeMillis();
                        ((TextView) findViewById(R.id.mCounterLbl)).setText("Sahura\nKalan");
                    }
                    // Hours are whole hours, and minutes and seconds are taken modulo 60. For
                    // example, 18,447,000 ms gives 5 hours, 307 % 60 = 7 minutes and 18,447 % 60 =
                    // 27 seconds, shown as "5:07:27".
                    if(mCounter!=null && remainTime>0) mCounter.setText(
                            oneDigitFormat.format(TimeUnit.MILLISECONDS.toHours(remainTime))+":"+
                                    twoDigitFormat.format(TimeUnit.MILLISECONDS.toMinutes(remainTime) % 60) + ":" +
                                    twoDigitFormat.format(TimeUnit.MILLISECONDS.toSeconds(remainTime) % 60)
                    );
                    // onStart sets timeText to "none", so the first positive countdown after each
                    // start is captured and spoken once. speak then leaves timeText as the
                    // captured text, and finally sets it to "", so later ticks do not start
                    // another announcement.
                    if(timeText.equals("none") && remainTime>0) {
                        timeText=mCounter.getText().toString();
                        speak();
                    }
                }
                // Rescheduling happens even when the guard above fails, so the counter starts
                // updating by itself once a region and a current day become available.
                namazTimeCounter();
            }
        }, 1000 );
    }
    /**
     * Ends the counter's chain and releases the announcement's player.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
    /**
     * closeMenu returns true only when it actually closed a visible menu, so the open animation
     * runs only when the menu was not showing.
     */
    public void openCloseMenu(){
        if(!closeMenu()){
            shelfMenu.startAnimation(menuOpenAnimation);
        }
    }
    /**
     * Returns whether the menu was visible and is now animating closed; it also hides the touch
     * overlay in that case.
     */
    public boolean closeMenu(){
        if(shelfMenu.getVisibility()==View.VISIBLE)  {
            shelfMenu.startAnimation(menuCloseAnimation);
            closeNullBackground();
            return true;

        }
        return false;
    }
    public void closeNullBackground(){
        nullBackground.setVisibility(View.GONE);
    }
    public void openNullBackground(){
        nullBackground.setVisibility(View.VISIBLE);
    }


    /**
     * On RESULT_OK the data intent is read directly, so the picker must return one. Missing ids
     * fall back to -1 and missing names to null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == PICK_CSC_REQUEST) {
            if (resultCode == RESULT_OK) {
                // The six values are stored before the download starts, so GunOperator and the
                // city label can use the new region once the task completes.
                sharedPref.setCurrentCountryCode(data.getIntExtra("countryId",-1));
                sharedPref.setCurrentCountryName(data.getStringExtra("countryName"));
                sharedPref.setCurrentStateCode(data.getIntExtra("stateId",-1));
                sharedPref.setCurrentStateName(data.getStringExtra("stateName"));
                sharedPref.setCurrentCityCode(data.getIntExtra("cityId",-1));
                sharedPref.setCurrentCityName(data.getStringExtra("cityName"));
                // Downloads times for exactly the region just picked, passing its three ids to
                // GetDatesTask.
                new GetDatesTask(data.getIntExtra("countryId",-1),data.getIntExtra("stateId",-1),
                        data.getIntExtra("cityId",-1),getBaseContext(),A_Main.this).execute();
            } else {
                toastIt("Seçim tamamlanmadı.");
            }
        }
    }


    public void namazCountDown(){
    }
    /**
     * Every message uses LENGTH_LONG, which gives the multi-line alarm notices time to be read.
     */
    public void toastIt(String message){
        Toast toast = Toast.makeText(this,message  , Toast.LENGTH_LONG);
        toast.show();
    }
    /**
     * Does nothing until a region is selected. When today's day is stored, it fills the city label
     * and derives the Hijri text from the day's "dd/MM/yyyy" date string.
     */
    public void refreshLayouts(){
        if(gunOperator.checkRegionSelected()) {
            Gun day=gunOperator.getCurrentDay();
            if(day!=null) {
                mainDate=Utils.getDate(day.date);
                mainCity.setText(sharedPref.getCurrentCityName());
                // miladiToHicri expects the day/month/year order that it splits on "/", so
                // mainDate must keep that format.
                mainHicri.setText(miladiToHicri(mainDate));
                Namaz currentNamaz=gunOperator.getCurrentNamaz();
                if(currentNamaz!=null) {
                    int namazIx=currentNamaz.type;
                }else{
                    LG.l("Current namaz null");
                }
            }else{
                toastIt("Day null");
            }
        }
    }
    /**
     * Returns the whole days from now until midnight of the given "dd/MM/yyyy" date, plus one.
     */
    public long dateDiffTo(String strThatDay){
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date d = null;
        try {
            d = formatter.parse(strThatDay);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar thatDay = Calendar.getInstance();
        thatDay.setTime(d);
        Calendar today = Calendar.getInstance();          //Today's date
        long diff = thatDay.getTimeInMillis() - today.getTimeInMillis();//result in millis
        // Integer division truncates toward zero. With a date of tomorrow and a current time of
        // 15:00, the difference is 9 hours, which gives 0 days and a result of 1.
        long days = diff / (24 * 60 * 60 * 1000);
        return days+1;
    }

    /**
     * Called by GetDatesTask before the download; shows the loading bar with its message.
     */
    @Override
    public void TaskStarted() {
        loadingBar.setVisibility(View.VISIBLE);
        loadingBarText.setText("Aylık imsakiye indiriliyor...");
    }
    @SuppressLint("WrongConstant")
    @Override
    public void TaskEnd(boolean result) {
        loadingBar.setVisibility(View.GONE);
        if(result) {
            toastIt("İndirme başarı ile tamamlandı.");
            refreshLayouts();
            // getShowAlert gates the whole guidance block; closeShowAlert at the end clears it, so
            // the notices appear after one successful download only.
            if(sharedPref.getShowAlert()){
                // Records "first" only if it is still empty, so an existing value is kept.
                if(userDefaults.userDefaultRead(this,"first").length()<1) userDefaults.userDefaultRecord(this,"first","OK");
                userDefaults.msgBox(this,"1 aylık vakitleriniz indirildi,\n" +
                        "Uyarı Tipi; vaktinde 'Ezan' ve 15 dakika önce 'İnsan Sesi' olarak alarmlarınız kuruldu.\n" +
                        "\n" +
                        "İsterseniz sol üstteki menü tuşu ile ulaşacağınız Ayarlar ekranından değişiklik yapabilirsiniz.\n" +
                        "\n" +
                        "Uygulama hakkındaki istek ve şikayetleriniz için; 'mail@publisher.example' adresine yazabilirsiniz.");
                final String packageName = getPackageName();
                // The battery-optimization exemption API exists only from Android M (API 23).
                // Older versions get a plain text notice instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    // The explanation and the system request are shown only when the app is not
                    // already exempt.
                    if ( !pm.isIgnoringBatteryOptimizations( packageName ) )    {
                        AlertDialog.Builder builder = new AlertDialog.Builder( this );
                        builder.setMessage( "Bir SONRAKİ EKRANDA sizden 'Ezan uyarıları'nın DOĞRU verilebilmesi için İZİN İSTENECEKTİR. Bu izni VERMEZSENİZ uyarılar sistem tarafından ENGELLENİR ve UYGULAMA doğru ÇALIŞAMAZ!" )
                                .setCancelable( false )
                                .setTitle( "LÜTFEN OKUYUN / ÖNEMLİ !" )
                                .setPositiveButton( "DEVAM", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick( DialogInterface dialogInterface, int i ){
                                        // The system request screen may be missing on some
                                        // devices; any exception is caught and reported in a toast
                                        // instead of crashing.
                                        try{
                                            Intent intent = new Intent();
                                            intent.setAction( Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS );
                                            intent.setData( Uri.parse( "package:" + packageName ) );
                                            startActivity( intent );
                                        }
                                        catch ( Exception e ){
                                            Toast.makeText(A_Main.this, "Cihazınızda pil optimizasyon İZİN ayarı yapılamadı. Uyarılar vaktinde verilmeyebilir veya hiç çalışmayabilir!", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                        builder.show();
                    }
                }
                else {
                    userDefaults.msgBox(this, "ÖNEMLi NOT:\n" +
                            "===========\n" +
                            "Uygulamanın vaktinde UYARI VEREBİLMESİ İÇİN;\n"+
                            "Cihazınızın Ayarlar ekranı altından \"Güç\" yada \"Pil Tasarrufu\" nun bu uygulamada YAPILMAMASI için kapatılması,\n" +
                            "\n" +
                            "Bazı cihazlarda da \"Korunan Uygulamalar\" (ve \"Bildirimler\") isimli ekranlara giriş yapıp 'Ramazan'a arka planda çalışması için izin verilmesi gereklidir.");

                }
                // Two manufacturer checks each open a vendor-specific settings screen by explicit
                // component name. That component may not exist on a given build, so the launch is
                // wrapped in try/catch with an explanatory toast.
                if ("huawei".equalsIgnoreCase(Build.MANUFACTURER)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder( this );
                    builder.setMessage( "Bir SONRAKİ EKRANDA sizden 'Ezan uyarıları'nın DOĞRU verilebilmesi için İZİN İSTENECEKTİR. Lütfen 'Ramazan' uygulamasını listeden bulup İZİN VERİN, aksi halde uyarılar sistem tarafından ENGELLENİR ve UYGULAMA doğru ÇALIŞAMAZ!" )
                            .setCancelable( false )
                            .setTitle( "LÜTFEN OKUYUN / ÖNEMLİ !" )
                            .setPositiveButton( "DEVAM", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialogInterface, int i ){
                                    try{
                                        Intent intent = new Intent();
                                        intent.setClassName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
                                        startActivity( intent );
                                    }
                                    catch ( Exception e ){
                                        Toast.makeText(A_Main.this, "Cihazınızda 'Ayarlar > KORUNAN UYGULAMALAR' ekranından 'Ramazan' için izin vermelisiniz, aksi halde uyarılar vaktinde verilmeyebilir veya hiç çalışmayabilir!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    builder.show();

                }
                if ("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder( this );
                    builder.setMessage( "Bir SONRAKİ EKRANDA sizden 'Ezan uyarıları'nın DOĞRU verilebilmesi için İZİN İSTENECEKTİR. Lütfen 'Ramazan' uygulamasını listeden bulup izin verin, aksi halde uyarılar sistem tarafından ENGELLENİR ve UYGULAMA doğru ÇALIŞAMAZ!" )
                            .setCancelable( false )
                            .setTitle( "LÜTFEN OKUYUN / ÖNEMLİ !" )
                            .setPositiveButton( "DEVAM", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick( DialogInterface dialogInterface, int i ){
                                    try{
                                        Intent intent = new Intent();
                                        intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
                                        startActivity( intent );
                                    }
                                    catch ( Exception e ){
                                        Toast.makeText(A_Main.this, "Cihazınızda 'Settings > AutoStartManagement' ekranından 'Ramazan' için izin vermelisiniz, aksi halde uyarılar vaktinde verilmeyebilir veya hiç çalışmayabilir!", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                    builder.show();

                }

                // Clearing the flag here, after all dialogs have been shown, is what makes this
                // guidance appear only once.
                sharedPref.closeShowAlert();
            }
        }else{
            toastIt("Namaz vakitleri indirilemedi daha sonra tekrar deneyiniz.");
        }
    }
    /**
     * Field initializers run before onCreate, so this helper is already set when onCreate reads
     * the stored notification type.
     */
    UMsubs userDefaults=new UMsubs();


    // Converts a "dd/MM/yyyy" Gregorian date to a Hijri date text via the Julian day number
    public String miladiToHicri(String str){
        // mm and yy keep the original Gregorian month and year, because m and y are reused for the
        // Hijri result; the year-specific corrections below test yy and mm.
        double d,m,mm,y,yy;
        String[] parcali=str.split("/");
        d=Integer.valueOf(parcali[0]);
        m=Integer.valueOf(parcali[1]);
        mm=m;
        y=Integer.valueOf(parcali[2]);
        yy=y;
        double jd=0,n,l,j=0;
        String[] iMonthNames={"","Muharrem","Safer","Rebiü'l-Evvel","Rebiü'l-Ahir","Cemaziye'l-Evvel","Cemaziye'l-Ahir","Recep","Saban",
                "Ramazan","Sevval","Zi'l-ka'de","Zi'l-Hicce"};
        // Dates after 14 October 1582 use the Gregorian formula for the Julian day number; earlier
        // dates use the Julian-calendar formula below. Worked example: for 1/1/2000, (m-14)/12
        // truncates to -1, and the terms 2483334 + 336 - 51 + 1 - 32075 give jd 2451545.
        if ((y > 1582) || ((y == 1582) && (m > 10)) || ((y == 1582) && (m == 10) && (d > 14))) {
            jd = (intPart((1461 * (y + 4800 + (intPart((m - 14) / 12)))) / 4) + intPart((367 * (m - 2 - 12 * (intPart((m - 14) / 12)))) / 12) -
                    intPart((3 * (intPart(((y + 4900 + (intPart((m - 14) / 12))) / 100)))) / 4) + d - 32075);
        }else {
            jd = 367 * y - intPart((7 * (y + 5001 + intPart((m - 9) / 7))) / 4) + intPart((275 * m) / 9) + d + 1729777;
        }
        // Tabular Hijri conversion from the Julian day number. Continuing with jd 2451545: l =
        // 513737, n = 48, l = 3803, j = 10, l = 289, m = 9 and d = 24, so y = 30*48 + 10 - 30 =
        // 1420.
        l = jd - 1948440 + 10632;
        n = intPart((l - 1) / 10631);
        l = l - 10631 * n + 354;
        j = (intPart((10985 - l) / 5316)) * (intPart((50 * l) / 17719)) + (intPart(l / 5670)) * (intPart((43 * l) / 15238));
        l = l - (intPart((30 - j) / 15)) * (intPart((17719 * j) / 50)) - (intPart(j / 16)) * (intPart((15238 * j) / 43)) + 29;
        m = intPart((24 * l) / 709);
        d = l - intPart((709 * m) / 24);
        y = 30 * n + j - 30;
        // The computed day is moved one day forward. For the 1/1/2000 example, 24 becomes 25,
        // giving "25 Ramazan 1420". A day past 30 rolls into the next month, and past month 12
        // into the next year.
        d=d+1;
        if(d>30){
            d=1;m=m+1;
            if(m>12){
                m=1; y=y+1;
            }
        }
        // For Gregorian years 2016, 2017 and 2018 only, the result is shifted by a day in specific
        // Hijri months. The checks run in order, so an earlier check can change m and bring a
        // later month-name check into play.
        if(yy==2016){
            if(iMonthNames[(int)m].equals("Cemaziye'l-Ahir") && d==30){
                d=1; m=m+1;
            }
            if(iMonthNames[(int)m].equals("Saban") && d==30){
                d=1; m=m+1;
            }
            if(iMonthNames[(int)m].equals("Sevval")){
                d=d+1;
            }
            if(iMonthNames[(int)m].equals("Sevval") && d==31){
                d=1; m=m+1;
            }
            if(iMonthNames[(int)m].equals("Ramazan") && d==30){
                d=1; m=m+1;
            }
            if(iMonthNames[(int)m].equals("Zi'l-Hicce") && d==30){
                d=1; m=1; y=y+1;
            }
            if(iMonthNames[(int)m].equals("Rebiü'l-Evvel")){
                d=d-1;
            }

        }
        if(yy==2017){
            if(iMonthNames[(int)m].equals("Cemaziye'l-Evvel")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Cemaziye'l-Ahir") && d==1){
                d=30; m=m-1;
            }
            if(iMonthNames[(int)m].equals("Cemaziye'l-Ahir")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Recep")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Ramazan")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Sevval") && d==30){
                d=1; m=m+1;
            }
            if(iMonthNames[(int)m].equals("Zi'l-Hicce") && d==30){
                d=1; m=1; y=y+1;
            }
            if(iMonthNames[(int)m].equals("Safer") && d==30){
                d=1; m=m+1;
            }
        }

        if(yy==2018){
            if(iMonthNames[(int)m].equals("Cemaziye'l-Evvel")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Cemaziye'l-Ahir") && d==1){
                d=30; m=m-1;
            }
            if(iMonthNames[(int)m].equals("Cemaziye'l-Ahir")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Recep")){
                d=d-1-1;
            }
            if(iMonthNames[(int)m].equals("Recep") && d==0){
                d=30;m=m-1;
            }
            if(iMonthNames[(int)m].equals("Saban")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Saban") && d==0){
                d=29; m=m-1;
            }
            if(iMonthNames[(int)m].equals("Ramazan")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Sevval")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Sevval") && d==0){
                d=30; m=m-1;
            }
            if(iMonthNames[(int)m].equals("Zi'l-ka'de")){
                d=d-1;
            }
            if(iMonthNames[(int)m].equals("Safer")){
                d=d+1;
            }
            if(iMonthNames[(int)m].equals("Muharrem") && d==30){
                d=1; m=m+1;
            }
            if(iMonthNames[(int)m].equals("Safer") && d==31){
                d=1; m=m+1;
            }
            // This 2018 check also depends on the original Gregorian month: it applies only to
            // December dates.
            if(iMonthNames[(int)m].equals("Rebiü'l-Ahir") && (int)mm==12){
                d=d+1;
            }
            if(iMonthNames[(int)m].equals("Rebiü'l-Evvel") && d==30){
                d=1; m=m+1;
            }
        }

        // Day and year are printed as integers, and the month is shown by its name from the table,
        // where index 0 is an empty placeholder.
        return ((int)d + " " + iMonthNames[(int)m] + " " + (int)y);
    }
    /**
     * Truncates toward zero, unlike Math.floor for negatives, so -13/12 gives -1. The 1e-7 nudge
     * absorbs floating-point error, so a quotient such as 2.9999999999 still counts as 3.
     */
    private double intPart(double floatNum){
        if (floatNum < -0.0000001) {
            return Math.ceil(floatNum - 0.0000001);
        }
        return Math.floor(floatNum + 0.0000001);
    }



    /**
     * Plays the next word of the spoken countdown. It rebuilds the word list from timeText on
     * every call and advances spCnt by one, so each completed clip calls back here to play the
     * following word. When the list is used up, timeText is set to "". The whole announcement is
     * skipped when the stored speech status is the "off" value.
     */
    public void speak(){
        if(!userDefaults.userDefaultRead(this,"spkStatus").equals("Kapalı")) {
            String sonucTxt = "";
            // The leading "0" makes a one-digit hour two characters, so the first digit can go
            // through the tens table. "5:03:27" becomes "05", "03" and "27", and only the hours
            // and minutes are used; a two-digit hour is kept as it is.
            String[] times = (timeText.indexOf(":") == 1 ? "0" + timeText : timeText).split(":");
            // Index 0 of both tables is empty, so a tens or units digit of 0 adds no word.
            String[] onlar = {"", "on", "yirmi", "otuz", "kirk", "elli"};
            String[] birler = {"", "bir", "iki", "uc", "dort", "bes", "alti", "yedi", "sekiz", "dokuz"};
            for (int i = 0; i < 2; i++) {
                String tmpStr = times[i];
                String ekTxt = "";
                // A field of "--" ends the announcement without playing anything.
                if (tmpStr.equals("--")) return;
                for (int j = 0; j < tmpStr.length(); j++) {
                    String tmp = tmpStr.substring(j, j + 1);
                    // The first digit of a field is looked up as tens, and the second as units.
                    if (j == 0) tmp = onlar[Integer.valueOf(tmp)];
                    if (j == 1) tmp = birler[Integer.valueOf(tmp)];
                    // A non-zero hour gets the "-saat" suffix after its units digit, also when
                    // that digit is 0 and has no word. ekTxt is reset for each field, so minutes
                    // get no suffix.
                    if (i == 0 && j == 1 && !tmpStr.equals("00")) ekTxt = "-saat";
                    if (tmp.length() > 0) sonucTxt = sonucTxt + "-" + tmp;
                    sonucTxt = sonucTxt + ekTxt;
                }
            }
            // For "05:03", the text built is "-bes-saat-uc-dakikakaldi", which splits into "",
            // "bes", "saat", "uc" and "dakikakaldi". The leading empty element is skipped because
            // spCnt is increased before it is used.
            String[] speakTxt = (sonucTxt + "-dakikakaldi").split("-");
            spCnt++;
            // Once spCnt reaches the number of pieces, here 5, clearing timeText stops further
            // announcements until onStart resets it.
            if (spCnt < speakTxt.length) {
                playMp3(speakTxt[spCnt]);
            } else timeText = "";
        }
    }
    /**
     * playMp3 releases this instance and creates a new one for each clip; onDestroy releases the
     * last one.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    String timeText="";
    @Override
    protected void onStart() {
        super.onStart();
        timeText="none";
        spCnt=0;
    }
    /**
     * Index of the word currently playing in the list built by speak; 0 means nothing has played
     * yet.
     */
    int spCnt=0;
    /**
     * Plays the asset named fileName plus ".mp3". The previous player is stopped and released
     * first, so only one clip sounds at a time. An empty name calls speak to move on to the next
     * word.
     */
    public void playMp3(String fileName) {
        if(fileName.length()<1) speak();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        try {
            mediaPlayer = new MediaPlayer();
            // The asset descriptor supplies an offset and a length because the clip sits inside
            // the APK. It is closed after setDataSource, which has already taken what it needs.
            AssetFileDescriptor descriptor = getAssets().openFd(fileName + ".mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            // The completion callback chains the announcement: each finished clip calls speak,
            // which plays the next word.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer mp) {
                    speak();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Holds the bound service only between connect and disconnect. On connect it asks the service
     * to start sending its broadcasts, and on disconnect it asks it to stop before dropping the
     * reference.
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            NamazTimeService.MyBinder b = (NamazTimeService.MyBinder) binder;
            namazTimeService = b.getService();
            namazTimeService.openBroadCasts();
        }
        @Override
        public void onServiceDisconnected(ComponentName className) {
            namazTimeService.closeBroadCasts();
            namazTimeService = null;

        }
    };
    /**
     * Registered only while resumed, so it updates views only while the activity is in the
     * foreground. It switches on the broadcast type extra, which defaults to -1 when missing and
     * so matches none of the three branches.
     */
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getIntExtra(Utils.BROADCAST_TYPE,-1)==Utils.BROADCAST_TYPE_NEAREST_NAMAZ_COUNTER) {

            }else if(intent.getIntExtra(Utils.BROADCAST_TYPE,-1)==Utils.BROADCAST_TYPE_NAMAZ_TIME) {

                // A prayer-time broadcast sets the counter label; the next countdown tick
                // overwrites it while time remains.
                mCounter.setText("Namaz Zamanı");
            }else if(intent.getIntExtra(Utils.BROADCAST_TYPE,-1)==Utils.BROADCAST_TYPE_REFRESH_NAMAZ_TIME) {
                // A refresh broadcast reloads the city, date and Hijri labels from GunOperator.
                refreshLayouts();
            }
        }
    };



}

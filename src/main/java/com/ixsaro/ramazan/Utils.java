/*
 * Collects static helpers shared across the app: prayer-type constants and the selectable alarm
 * sounds, date formatting and parsing, file and connectivity checks, an HTTP form POST, and
 * scheduling of prayer alarms with AlarmManager. Prayer alarms are keyed by the PendingIntent
 * request code namaz.type * 10 + alarmType, where alarmType is the 1 or 2 that getAlarmType
 * derives from an AlarmType. setNotification and cancelAlarm must therefore build matching intents
 * for a cancel to hit. getType, getAlarmName and getNamazTypeText convert between the int prayer
 * codes, the AlarmType enum and display text, and the date formatters are static fields used by
 * every caller.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class Utils {

    /**
     * Prayer codes 1 to 6 in the order of the day. setNotification multiplies namaz.type by 10 for
     * request codes, so with alarm index 1 or 2 each prayer alarm gets its own code; for example
     * OGLE 3 with index 2 gives 32.
     */
    public static final int IMSAK = 1;
    public static final int GUNES = 2;
    public static final int OGLE = 3;
    public static final int IKINDI = 4;
    public static final int AKSAM = 5;
    public static final int YATSI = 6;

    /**
     * Hard-coded path inside this package's private data directory; TMP_FILE_URL is the file db
     * inside that folder, which createFolderIfNotExists can create first.
     */
    public static final String TMP_FOLDER_URL = "/data/data/com.ixsaro.ramazan/databases/";
    public static final String TMP_FILE_URL = "/data/data/com.ixsaro.ramazan/databases/db";

    /**
     * Return values of getConnectivityType; they are this class's own codes, not the
     * ConnectivityManager type constants.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_NOT_CONNECTED = 3;

    public static final String BROADCAST_TYPE = "BCType";
    public static final int BROADCAST_TYPE_NEAREST_NAMAZ_COUNTER = 1;
    public static final int BROADCAST_TYPE_NAMAZ_TIME = 2;
    public static final int BROADCAST_TYPE_REFRESH_NAMAZ_TIME = 3;
    public static final String NAMAZ_TIME_BROADCAST = "NNC";

    /**
     * Selectable alarm sounds, where an entry's position is its row in SoundListAdapter. The first
     * argument is a raw resource id, except the markers 1 and 2 for the two entries with nothing
     * to play, which the adapter shows without a play button.
     */
    public static Sound[] soundList = {
            new Sound(1, "Yok"),
            new Sound(2, "Sadece Titreşim"),
            new Sound(R.raw.ezan4, "Ezan Makamlı"),
            new Sound(R.raw.mekke, "Mekke Ezanı"),
            new Sound(R.raw.insan15dk, "İnsan Sesi"),
            new Sound(R.raw.alarm1, "Çalar Saat"),
            new Sound(R.raw.beep, "Beep 1"),
            new Sound(R.raw.beep6, "Beep 2"),
            new Sound(R.raw.sela, "Sela"),
            new Sound(R.raw.kisasela, "Sela (kısa)"),
            new Sound(R.raw.kisaezan, "Ezan (kısa)"),
            new Sound(R.raw.salavat, "Salavat Melodi"),
            new Sound(R.raw.salavat2, "Salavat Sözlü"),
            new Sound(R.raw.davul, "Davul Sesi"),
            new Sound(R.raw.uyangozlerim, "UyanGözlerim"),
            new Sound(R.raw.kussesi, "Kuş Sesi"),
            new Sound(R.raw.high, "Yüksek Sesli"),
            new Sound(R.raw.esselatuhayrunminennevm, "Esselatuhayrunminen."),
    };

    /**
     * Formatters used by the getXFromDate helpers and printDate; they take the default locale and
     * default time zone.
     */
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat timeFormatWithSeconds = new SimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat timeAll = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat timeWithSeconds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static SimpleDateFormat timeDate = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * Deletes depth first: children go before their directory because File.delete removes a
     * directory only when it is empty. The boolean result of delete is ignored, so failures are
     * not reported.
     */
    public static void deleteDirectory(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteDirectory(child);

        fileOrDirectory.delete();
    }

    /**
     * mkdirs also creates any missing parent folders; its result is ignored, so a failed create is
     * silent.
     */
    public static void createFolderIfNotExists(String source) {

        File folder = new File(source);
        if (!folder.exists()) {
            folder.mkdirs();
        }

    }

    /**
     * Maps the whole file and decodes it with the platform default charset, so the file must be
     * written in that charset. Returns null when the file cannot be opened.
     */
    public static String readFile(String path) {

        File file = new File(path);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        try {
            FileChannel fc = stream.getChannel();
            MappedByteBuffer bb = null;
            try {
                // Maps from offset 0 for the file's full size, so the whole content is decoded in
                // one call.
                bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
            } catch (IOException e) {
                e.printStackTrace();
            }
            return Charset.defaultCharset().decode(bb).toString();
        } finally {
            try {
                // Runs in finally, so the stream is closed after the string is built, or after any
                // exception on the way.
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Matches a case-insensitive substring by upper-casing both sides, keeping input order in a
     * new list; "an" matches "Ankara" because "ANKARA" contains "AN", and an empty searchString
     * matches every place.
     */
    public static ArrayList<Place> searchCriteriaFromArrayList(ArrayList<Place> placeList, String searchString) {
        ArrayList<Place> searchPlaceList = new ArrayList<Place>();

        for (Place place : placeList) {
            if (place.getPlaceName().toUpperCase().contains(searchString.toUpperCase())) {
                searchPlaceList.add(place);
            }
        }

        return searchPlaceList;
    }

    /**
     * Returns true for any type of active network, Wi-Fi, mobile or other, that is connected or
     * connecting; returns false when there is no active network.
     */
    public static boolean checkWireless(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();

    }

    /**
     * Only Wi-Fi and mobile are told apart; any other active type, such as Ethernet, falls through
     * to TYPE_NOT_CONNECTED, the same as having no network.
     */
    public static int getConnectivityType(Context context) {
        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return TYPE_WIFI;
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return TYPE_MOBILE;
            }
        }
        return TYPE_NOT_CONNECTED;
    }

    /**
     * Builds 30 days of fixed sample times starting three days before today. Day i is today + (i -
     * 3), so i = 0 is three days ago and i = 29 is 26 days ahead. Every day gets the same six
     * times: 04:25, 05:50, 12:15, 15:25, 18:05 and 19:30.
     */
    public static ArrayList<Gun> tmpGunler() {

        ArrayList<Gun> gunList = new ArrayList<>();

        for (int i = 0; i < 30; i++) {
            // A new Calendar each pass, so the -3 and +i offsets do not pile up across iterations.
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, -3);
            Gun gun = new Gun();
            c.add(Calendar.DATE, (i));
            // gun.date is taken before the hour fields are set, so it keeps the current time of
            // day rather than a prayer time.
            gun.date = new Date(c.getTimeInMillis());

            c.set(Calendar.HOUR_OF_DAY, 4);
            c.set(Calendar.MINUTE, 25);
            c.set(Calendar.SECOND, 0);
            gun.imsak = new Namaz(new Date(c.getTimeInMillis()), IMSAK);


            c.set(Calendar.HOUR_OF_DAY, 5);
            c.set(Calendar.MINUTE, 50);
            c.set(Calendar.SECOND, 0);
            gun.gunes = new Namaz(new Date(c.getTimeInMillis()), GUNES);

            c.set(Calendar.HOUR_OF_DAY, 12);
            c.set(Calendar.MINUTE, 15);
            c.set(Calendar.SECOND, 0);
            gun.ogle = new Namaz(new Date(c.getTimeInMillis()), OGLE);

            c.set(Calendar.HOUR_OF_DAY, 15);
            c.set(Calendar.MINUTE, 25);
            c.set(Calendar.SECOND, 0);
            gun.ikindi = new Namaz(new Date(c.getTimeInMillis()), IKINDI);

            c.set(Calendar.HOUR_OF_DAY, 18);
            c.set(Calendar.MINUTE, 5);
            c.set(Calendar.SECOND, 0);
            gun.aksam = new Namaz(new Date(c.getTimeInMillis()), AKSAM);

            c.set(Calendar.HOUR_OF_DAY, 19);
            c.set(Calendar.MINUTE, 30);
            c.set(Calendar.SECOND, 0);
            gun.yatsi = new Namaz(new Date(c.getTimeInMillis()), YATSI);

            gunList.add(gun);
        }


        return gunList;
    }

    /**
     * Passes the date to printDate first, then returns it as day/month/year separated by slashes.
     */
    public static String getDate(Date date) {
        printDate(date, "Utils/getDate>");
        return timeDate.format(date);
    }

    public static String getTimeFromDate(Date date) {
        return timeFormat.format(date);
    }

    public static String getTimeWithSecondsFromDate(Date date) {
        return timeFormatWithSeconds.format(date);

    }

    public static String getAllDateWithSecondsFromDate(Date date) {
        return timeWithSeconds.format(date);

    }

    /**
     * Joins logHead, a colon and the date formatted as yyyy-MM-dd HH:mm, then hands the line to
     * LG.l.
     */
    public static void printDate(Date date, String logHead) {
        LG.l(logHead + ":" + timeAll.format(date));
    }

    /**
     * Sends the pairs URL-encoded as a POST body and returns the response body as text. It returns
     * null on a protocol or I/O error, including an unsupported encoding thrown by
     * UrlEncodedFormEntity. The call blocks until the body is read, so it has to run off the main
     * thread, where Android refuses network access.
     */
    public static String internettenVeriCek(String url, List<NameValuePair> nameValuePairs) {
        Log.d("CON", "Connection url>" + url);

        HttpPost httpMethod = new HttpPost(url);
        DefaultHttpClient client = new DefaultHttpClient();
        HttpResponse httpResponse = null;
        try {
            httpMethod.setEntity(new UrlEncodedFormEntity(nameValuePairs));


            httpResponse = client.execute(httpMethod);
            if (httpResponse == null) {
                return null;
            }
            HttpEntity entity = httpResponse.getEntity();
            String s = EntityUtils.toString(entity);

            // this source returns only the table rows, so prepend the opening markup
            if (url.contains("app-data.example")) {
                s = "    <div>    \n" +
                        "            <table>    \n" +
                        "                <tbody>    \n" +
                        "<tr>\n" + s;
            }

            return s;

        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * For each day, formats its date and six prayer times as day, full month name, year and time,
     * and passes each line to LG.l. Every Gun needs all six Namaz fields set, or this throws
     * NullPointerException.
     */
    public static void logDates(ArrayList<Gun> gunList) {

        SimpleDateFormat format = new SimpleDateFormat("dd MMMM yyyy HH:mm");

        for (int i = 0; i < gunList.size(); i++) {
            LG.l("------------------------");
            LG.l(format.format(gunList.get(i).date));
            LG.l("Imsak:" + format.format(gunList.get(i).imsak.date));
            LG.l("Güneş:" + format.format(gunList.get(i).gunes.date));
            LG.l("Ogle:" + format.format(gunList.get(i).ogle.date));
            LG.l("İkindi:" + format.format(gunList.get(i).ikindi.date));
            LG.l("Akşam:" + format.format(gunList.get(i).aksam.date));
            LG.l("Yatsı:" + format.format(gunList.get(i).yatsi.date));

        }
    }

    /**
     * Two alarms per prayer: getAlarmType reduces each value to index 1 or 2, getType builds it
     * back from an index and a prayer code, and getAlarmName gives its label.
     */
    enum AlarmType {
        Imsak1,
        Imsak2,
        Gunes1,
        Gunes2,
        Ogle1,
        Ogle2,
        Ikindi1,
        Ikindi2,
        Aksam1,
        Aksam2,
        Yatsi1,
        Yatsi2
    }

    /**
     * Schedules one prayer alarm at the epoch-millis time, but only if that time lies in the
     * future; past times are dropped. The stored notificationType chooses how it is delivered:
     * "Başlık-2" and "Başlık" broadcast to NotificationPublisher, "Tam Ekran" opens
     * A_AlarmNotification. Every branch uses the request code namaz.type * 10 + alarmType.
     */
    public static void setNotification(int alarmType, Namaz namaz, long time, Context cnt, AlarmType alarm) {

        //ilgili namaz alarmını kur


        LG.l("setNotification: alarmType=" + alarmType + ", AlarmDate:" + getAllDateWithSecondsFromDate(new Date(time)) + ", Namaz Type:" + namaz.type + ", alarm : " + alarm);

        if (System.currentTimeMillis() < time) {
            SharedPreferences mSettings = cnt.getSharedPreferences("uMreg", Context.MODE_PRIVATE);
            // Reads from the private preferences file "uMreg"; the default is "", which matches no
            // branch, so an unset choice schedules nothing.
            String notType = mSettings.getString("notificationType", "");

            if (notType.equals("Başlık-2")) {

                Intent myIntent = new Intent(cnt, NotificationPublisher.class);
                myIntent.putExtra(NotificationPublisher.N_TYPE, NotificationPublisher.TYPE_NORMAL);
                // The title packs time, alarm index and prayer code with pipes, for example
                // "12:15|1|3" for the first Öğle alarm at 12:15.
                myIntent.putExtra("title", getTimeFromDate(new Date(time)) + "|" + alarmType + "|" + namaz.type);
                // FLAG_CANCEL_CURRENT replaces an earlier intent with the same request code
                // (namaz.type * 10 + alarmType, one for each alarm of each prayer), so the new extras take effect. The following cancel
                // then drops any alarm already queued for it.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(cnt, namaz.type * 10 + alarmType, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                AlarmManager alarmManager = (AlarmManager) cnt.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);

                // API 23 and up fire exactly even in Doze; 19 to 22 use a zero-length window,
                // which is exact; older versions use set, which is still exact there.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setWindow(AlarmManager.RTC_WAKEUP, time, 0, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                }

            } else if (notType.equals("Tam Ekran")) {

                Intent myIntent = new Intent(cnt, A_AlarmNotification.class);
                // CLEAR_TOP closes activities above an existing A_AlarmNotification in its task,
                // and NO_HISTORY keeps the activity off the back stack once the user leaves it.
                myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                Gson gson = new Gson();
                myIntent.setAction("NAMAZ");
                myIntent.putExtra("namaz", gson.toJson(namaz));
                myIntent.putExtra("alarmType", alarmType);
                // The enum goes in as a Serializable extra and the prayer goes in as Gson JSON, so
                // the receiving side has to read it back with Gson.
                myIntent.putExtra("alarm", alarm);
                // FLAG_ONE_SHOT means the PendingIntent can be sent only once; FLAG_UPDATE_CURRENT
                // gives one still pending the new extras.
                PendingIntent pendingIntent = PendingIntent.getActivity(cnt, namaz.type * 10 + alarmType, myIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

                AlarmManager alarmManager = (AlarmManager) cnt.getSystemService(Context.ALARM_SERVICE);

                // There is no explicit cancel here, because setting an alarm for a PendingIntent
                // that already has one replaces the earlier alarm.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

                }
            } else if (notType.equals("Başlık")) {

                Intent myIntent = new Intent(cnt, NotificationPublisher.class);
                myIntent.putExtra(NotificationPublisher.N_TYPE, NotificationPublisher.TYPE_NORMAL);
                myIntent.putExtra("title", getTimeFromDate(new Date(time)) + "|" + alarmType + "|" + namaz.type);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(cnt, namaz.type * 10 + alarmType, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

                AlarmManager alarmManager = (AlarmManager) cnt.getSystemService(Context.ALARM_SERVICE);
                alarmManager.cancel(pendingIntent);

                // On API 21 and up setAlarmClock fires exactly even when the device is idle; the
                // same intent also serves as the alarm clock's show intent.
                if (Build.VERSION.SDK_INT >= 21) {

                    AlarmManager.AlarmClockInfo ac = new AlarmManager.AlarmClockInfo(time, pendingIntent);
                    alarmManager.setAlarmClock(ac, pendingIntent);

                } else if (Build.VERSION.SDK_INT >= 19) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
                } else {
                    alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

                }
            }
        }
    }

    /**
     * Schedules A_AlarmNotification directly without reading the notification setting. Its intent
     * has no action, so cancelAlarm(int, Namaz, Context), which sets "NAMAZ", builds a different
     * intent that does not match it.
     */
    public static void setNotification_OLD(int alarmType, Namaz namaz, long time, Context cnt, AlarmType alarm) {

        //ilgili namaz alarmını kur

        LG.l("setNotification: alarmType=" + alarmType + " AlarmDate" + getAllDateWithSecondsFromDate(new Date(time)) + " Namaz Type:" + namaz.type + " alarm : " + alarm);

        if (System.currentTimeMillis() < time) {


            Intent myIntent = new Intent(cnt, A_AlarmNotification.class);
            myIntent.putExtra("namaz", new Gson().toJson(namaz));
            myIntent.putExtra("alarmType", alarmType);
            myIntent.putExtra("alarm", alarm);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            PendingIntent pendingIntent = PendingIntent.getActivity(cnt, namaz.type * 10 + alarmType, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);

            AlarmManager alarmManager = (AlarmManager) cnt.getSystemService(Context.ALARM_SERVICE);
            if (Build.VERSION.SDK_INT >= 23) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else if (Build.VERSION.SDK_INT >= 19) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
            }
        }
    }

    /**
     * To match, the intent must target A_AlarmNotification with the action "NAMAZ" that
     * setNotification gives it and the same request code, namaz.type * 10 + alarmType; extras are
     * ignored when matching. Alarms scheduled as NotificationPublisher broadcasts are not matched
     * here.
     */
    public static void cancelAlarm(int alarmType, Namaz namaz, Context cnt) {

        Intent myIntent = new Intent(cnt, A_AlarmNotification.class);
        myIntent.setAction("NAMAZ");

        // String concatenation runs left to right, so the two ints print side by side: index 1 of
        // IKINDI 4 gives "Alarm>>14".
        LG.l("Alarm>>" + alarmType + namaz.type);
        // Without FLAG_NO_CREATE, getActivity always returns a PendingIntent, so both cancels
        // below act on an object. pendingIntent.cancel also invalidates it, so any later send with
        // it fails.
        PendingIntent pendingIntent = PendingIntent.getActivity(cnt, namaz.type * 10 + alarmType, myIntent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) cnt.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            LG.l("Alarm Silindi");
            alarmManager.cancel(pendingIntent);
            pendingIntent.cancel();

        } else {
            LG.l("Alarm Null");
        }

    }

    /**
     * Schedules A_AlarmNotification 1000 * 3 = 3000 ms from now under request code 10. Intent
     * flags such as SINGLE_TOP are not compared when PendingIntents are matched, so
     * cancelAlarm(Context) can target it.
     */
    public static void tmpSetAlarm(Context cnt) {

        LG.l("Alarm set edildi");

        Intent myIntent = new Intent(cnt, A_AlarmNotification.class);
        myIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(cnt, 10, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) cnt.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= 23) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 3, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 3, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000 * 3, pendingIntent);
        }

    }

    /**
     * Pairs with tmpSetAlarm by rebuilding the same target with no action and request code 10.
     */
    public static void cancelAlarm(Context cnt) {

        Intent myIntent = new Intent(cnt, A_AlarmNotification.class);


        PendingIntent pendingIntent = PendingIntent.getActivity(cnt, 10, myIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) cnt.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            LG.l("Alarm Silindi");
            alarmManager.cancel(pendingIntent);

        } else {
            LG.l("Alarm Null");
        }

    }

    /**
     * Maps each value ending in 1 to 1, and every other value, null included, to 2; the result is
     * the alarm index used in request codes.
     */
    public static int getAlarmType(AlarmType alarmType) {

        if (
                alarmType == AlarmType.Imsak1 ||
                        alarmType == AlarmType.Gunes1 ||
                        alarmType == AlarmType.Ogle1 ||
                        alarmType == AlarmType.Ikindi1 ||
                        alarmType == AlarmType.Aksam1 ||
                        alarmType == AlarmType.Yatsi1
        ) {
            return 1;
        } else {
            return 2;
        }


    }

    /**
     * Display name of a prayer code; any value outside 1 to 6 gives "hata".
     */
    public static String getNamazTypeText(int namazType) {

        if (namazType == IMSAK) {
            return "İmsak";
        } else if (namazType == GUNES) {
            return "Güneş";
        } else if (namazType == OGLE) {
            return "Öğle";
        } else if (namazType == IKINDI) {
            return "İkindi";
        } else if (namazType == AKSAM) {
            return "Akşam";
        } else if (namazType == YATSI) {
            return "Yatsı";
        }
        return "hata";

    }

    /**
     * Covers all twelve enum values; only null reaches the empty-string return.
     */
    public static String getAlarmName(AlarmType alarmType) {

        if (alarmType == AlarmType.Imsak1) {
            return "İmsak 1";
        } else if (alarmType == AlarmType.Imsak2) {
            return "İmsak 2";
        } else if (alarmType == AlarmType.Gunes1) {
            return "Güneş 1";
        } else if (alarmType == AlarmType.Gunes2) {
            return "Güneş 2";
        } else if (alarmType == AlarmType.Ogle1) {
            return "Öğle 1";
        } else if (alarmType == AlarmType.Ogle2) {
            return "Öğle 2";
        } else if (alarmType == AlarmType.Ikindi1) {
            return "İkindi 1";
        } else if (alarmType == AlarmType.Ikindi2) {
            return "İkindi 2";
        } else if (alarmType == AlarmType.Aksam1) {
            return "Akşam 1";
        } else if (alarmType == AlarmType.Aksam2) {
            return "Akşam 2";
        } else if (alarmType == AlarmType.Yatsi1) {
            return "Yatsı 1";
        } else if (alarmType == AlarmType.Yatsi2) {
            return "Yatsı 2";
        }
        return "";

    }

    /**
     * Builds the enum from an alarm index and a prayer code, so index 2 with AKSAM (5) gives
     * Aksam2. Any index other than 1 or 2, or a code outside 1 to 6, falls back to Ogle1 instead
     * of failing.
     */
    public static AlarmType getType(int index, int namazType) {

        if (index == 1 && namazType == IMSAK)
            return AlarmType.Imsak1;
        if (index == 2 && namazType == IMSAK)
            return AlarmType.Imsak2;
        if (index == 1 && namazType == GUNES)
            return AlarmType.Gunes1;
        if (index == 2 && namazType == GUNES)
            return AlarmType.Gunes2;

        if (index == 1 && namazType == OGLE)
            return AlarmType.Ogle1;
        if (index == 2 && namazType == OGLE)
            return AlarmType.Ogle2;

        if (index == 1 && namazType == IKINDI)
            return AlarmType.Ikindi1;
        if (index == 2 && namazType == IKINDI)
            return AlarmType.Ikindi2;

        if (index == 1 && namazType == AKSAM)
            return AlarmType.Aksam1;
        if (index == 2 && namazType == AKSAM)
            return AlarmType.Aksam2;

        if (index == 1 && namazType == YATSI)
            return AlarmType.Yatsi1;
        if (index == 2 && namazType == YATSI)
            return AlarmType.Yatsi2;
        return AlarmType.Ogle1;
    }

    /**
     * Schedules WakefulServiceStarter as a repeating broadcast under request code 123. The
     * interval is the number of minutes stored under "sessizDakika" times 60000, so "5" gives
     * 300000 ms; when that value is empty the interval stays 0. The first trigger, 1000 ms after
     * boot on the elapsed clock, is already past, so the alarm fires at once.
     */
    public static void setBackgroundServiceRunEnsureAlarm(Context context) {
        UMsubs u = new UMsubs();
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent serviceIntent = new Intent(context, WakefulServiceStarter.class); // Build the intent to call the service
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 123, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT); // The flag UPDATE_CURRENT specify that if a previous PendingIntent already exists, then the current one will update it

        int silentMillis = 0;

        if (u.userDefaultRead(context, "sessizDakika").length() > 0) {
            // Integer.valueOf throws NumberFormatException if the stored text is not a whole
            // number.
            silentMillis = (Integer.valueOf(u.userDefaultRead(context, ("sessizDakika"))) * 60 * 1000);
        }

        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, (1000), silentMillis, pendingIntent);
    }

    /**
     * Parses a day.month.year string with dots, giving midnight of that day in the default time
     * zone. Text after the year is ignored because parse reads only from the start. A string that
     * does not match returns null after the stack trace is printed.
     */
    public static Date getDateFromString(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyy");


        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Same pattern as getDateFromString: it reads only day, month and year, so any hour after them
     * is dropped.
     */
    public static Date getDateFromHour(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyy");


        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Like getDateFromString, but also requires 24-hour hours and minutes after a space; otherwise
     * it returns null.
     */
    public static Date getDateFromStringWithTime(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyy HH:mm");


        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }



    /**
     * Shows the values in the shared list layout, whose back button closes the screen, and returns
     * the list for its tap listener.
     */
    public static ListView showList(final Activity activity, List<String> values) {
        activity.setContentView(R.layout.activity_adhan_pray_listen);
        activity.findViewById(R.id.settingsMenu).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.finish();
            }
        });
        ListView listView = (ListView) activity.findViewById(R.id.list);
        // simple_list_item_1 holds a TextView with id text1, which the adapter fills with each
        // string in the given order.
        listView.setAdapter(new ArrayAdapter<String>(activity,
                android.R.layout.simple_list_item_1, android.R.id.text1, values));
        return listView;
    }
}

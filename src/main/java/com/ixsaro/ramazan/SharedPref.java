/*
 * Wraps the private SharedPreferences file "NamazTakipApp" with one Editor, and every setter
 * commits synchronously. It stores the chosen location (codes and names for country, state and
 * city), the month of Gun as Gson JSON, an offset and a sound for each AlarmType under keys
 * "alarm" and "alarmSound" plus the type, and flags for all alarms, the alert and silent mode.
 * Getters fall back to defaults for missing keys: -1 codes, empty names, defaultAlarmTimes for
 * offsets and getDefaultSound for sounds. NamazTimeService and NotificationPublisher read these
 * through getNamazAlarms, getAlarm and getAlarmSound.
 */
package com.ixsaro.ramazan;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsaro.ramazan.Utils.AlarmType;

import java.util.ArrayList;
import java.util.List;

public class SharedPref {
    public Context cnt;
private String SPONAME = "NamazTakipApp";
public SharedPref(Context cnt) {
	 
		userInformations = cnt.getSharedPreferences(SPONAME,
				 Context.MODE_PRIVATE);
		userInfoEditor = userInformations.edit();
	}
SharedPref spo;
SharedPreferences userInformations;
SharedPreferences.Editor userInfoEditor;
/**
 * Removes every key, so every getter afterwards returns its default.
 */
public void sharedPrefSil(){
	userInfoEditor.clear();
	userInfoEditor.commit();
	}

public void setMonthlyDates(ArrayList<Gun> gunList){
	Gson gson = new Gson();

	userInfoEditor.putString("gunList", gson.toJson(gunList));
	userInfoEditor.commit(); 
}
public ArrayList<Gun> getMonthlyDate(){
	String gunListJson = userInformations.getString("gunList", "");
	Gson gson = new Gson();
	// An empty string means the list was never stored and gives null rather than an empty list;
	// the TypeToken keeps Gun as the element type.
	return gunListJson.isEmpty() ? null : gson.fromJson(gunListJson, new TypeToken<List<Gun>>(){}.getType());
}
public String getCurrentStateName(){
	return userInformations.getString("cstaName", "");
}
public String getCurrentCityName(){
	return userInformations.getString("ccName", "");
}
public String getCurrentCountryName(){
	return userInformations.getString("ccoName", "");
}

/**
 * -1 means no city has been chosen.
 */
public int getCurrentCityCode(){
	return userInformations.getInt("ccCode", -1);

}

public int getCurrentCountryCode(){
	return userInformations.getInt("ccoCode", -1);

}
public int getCurrentStateCode(){
	return userInformations.getInt("cstaCode", -1);

}

public void setCurrentCityCode(int cityCode){
	userInfoEditor.putInt("ccCode", cityCode);
	userInfoEditor.commit();
}
public void setCurrentCountryCode(int countryCode){
	userInfoEditor.putInt("ccoCode", countryCode);
	userInfoEditor.commit();
}
public void setCurrentCountryName(String countryName){
	userInfoEditor.putString("ccoName", countryName);
	userInfoEditor.commit();
}
public void setCurrentStateCode(int stateCode){
	userInfoEditor.putInt("cstaCode", stateCode);
	userInfoEditor.commit();
}
public void setCurrentStateName(String stateName){
	userInfoEditor.putString("cstaName", stateName);
	userInfoEditor.commit();
}

public void setCurrentCityName(String cityName){
	userInfoEditor.putString("ccName", cityName);
	userInfoEditor.commit();
}

/**
 * alarmTime is in minutes relative to the prayer, negative for before it; -1 is the off marker
 * written by closeAlarm.
 */
public void setAlarm(AlarmType alarmType,
int alarmTime){
userInfoEditor.putInt("alarm"+alarmType, alarmTime);
userInfoEditor.commit();
}
public void setAlarmSound(AlarmType alarmType,
		Sound alarmSoundType){

	Gson gson = new Gson();

userInfoEditor.putString("alarmSound"+alarmType, gson.toJson(alarmSoundType));
userInfoEditor.commit();
}
public Sound getAlarmSound(AlarmType alarmType){
	Gson gson = new Gson();

	// "-" marks a missing entry, and then the type's default sound is used.
	String soundJson = userInformations.getString("alarmSound"+alarmType,"-");
	
	if(!soundJson.equals("-")){
		LG.l("getAlarmSound alarmType="+alarmType+",userInformations.getInt = "+userInformations.getInt("alarm"+alarmType, defaultAlarmTimes(alarmType))+"userInformations.getString = "+userInformations.getString("alarmSound"+alarmType,"-"));
	}
	
	Sound sound;
	if(soundJson.equals("-")){
		sound = getDefaultSound(alarmType);
	}else{
		sound = gson.fromJson(soundJson,Sound.class);
		if(sound.soundName.equals("İnsan Sesi")){
		}
	}
return sound;
}

public int getAlarm(AlarmType alarmType){

	return userInformations.getInt("alarm"+alarmType, defaultAlarmTimes(alarmType));
}
public String getAlarmString(AlarmType alarmType){
	int alarm = getAlarm(alarmType);
	// The off marker -1 is shown as "yok".
	if(alarm==-1){
		return "yok";
	}else{
		return ""+alarm;
	}
}
public void closeAlarm(AlarmType alarmType){
	
	userInfoEditor.putInt("alarm"+alarmType, -1);
	userInfoEditor.commit();
}

public boolean getShowAlert(){
	return userInformations.getBoolean("alertSta", true);
}

public void closeShowAlert(){
	
	userInfoEditor.putBoolean("alertSta",false);
	userInfoEditor.commit();
}
public void closeAllAlarms(){
	userInfoEditor.putBoolean("allAlarms",false);
	userInfoEditor.commit();
}
public void openAllAlarms(){
	userInfoEditor.putBoolean("allAlarms",true);
	userInfoEditor.commit();
}

/**
 * Master switch, on until closeAllAlarms is called.
 */
public boolean getAllAlarmsStatus(){
	return userInformations.getBoolean("allAlarms", true);
}
/**
 * Maps prayer types 1 to 6 to their two AlarmTypes; any other type leaves both fields at 0, which
 * setAlarmForNamaz treats as alarms at the prayer time itself.
 */
public NamazAlarm getNamazAlarms(Namaz namaz) {
	NamazAlarm namazAlarm = new NamazAlarm();
	if (namaz.type == 1) {
		namazAlarm.alarm1 = getAlarm(AlarmType.Imsak1);
		namazAlarm.alarm2 = getAlarm(AlarmType.Imsak2);
	} else if (namaz.type == 2) {
		namazAlarm.alarm1 = getAlarm(AlarmType.Gunes1);
		namazAlarm.alarm2 = getAlarm(AlarmType.Gunes2);
	} else if (namaz.type == 3) {
		namazAlarm.alarm1 = getAlarm(AlarmType.Ogle1);
		namazAlarm.alarm2 = getAlarm(AlarmType.Ogle2);
	} else if (namaz.type == 4) {
		namazAlarm.alarm1 = getAlarm(AlarmType.Ikindi1);
		namazAlarm.alarm2 = getAlarm(AlarmType.Ikindi2);
	} else if (namaz.type == 5) {
		namazAlarm.alarm1 = getAlarm(AlarmType.Aksam1);
		namazAlarm.alarm2 = getAlarm(AlarmType.Aksam2);
	} else if (namaz.type == 6) {
		namazAlarm.alarm1 = getAlarm(AlarmType.Yatsi1);
		namazAlarm.alarm2 = getAlarm(AlarmType.Yatsi2);
	}
	return namazAlarm;
}

/**
 * Only Imsak and Aksam get their own default sounds, the same types that defaultAlarmTimes turns
 * on.
 */
public Sound getDefaultSound(AlarmType alarmType){
	if(alarmType==AlarmType.Aksam1){
		return Utils.soundList[4];
	}else if((alarmType==AlarmType.Imsak2)||alarmType==AlarmType.Aksam2){
		return Utils.soundList[2];
	}else if(alarmType==AlarmType.Imsak1){
		return Utils.soundList[13];	
	}else{
		return Utils.soundList[0];	
	}
	
}
/**
 * With nothing stored, Imsak1 fires 60 minutes before, Aksam1 15 minutes before, Imsak2 and Aksam2
 * at the prayer time, and every other type is off (-1).
 */
public int defaultAlarmTimes(AlarmType alarmType){
	if(alarmType==AlarmType.Aksam1){
		return -15;	
	}else if((alarmType==AlarmType.Aksam2)||alarmType==AlarmType.Imsak2){
		return 0;
	}else if(alarmType==AlarmType.Imsak1){
		return -60;	
	}else{
		return -1;	
	}
	
	}
public void setSilentMode(boolean sMode) {
	userInfoEditor.putBoolean("sMode", sMode);
	userInfoEditor.commit();
}
/**
 * Silent mode is off until it is set.
 */
public boolean getSilentMode() {
	return userInformations.getBoolean("sMode", false);
}

}

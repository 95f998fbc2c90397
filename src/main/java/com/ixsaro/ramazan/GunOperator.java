package com.ixsaro.ramazan;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang3.time.DateUtils;

/** This class controls the list of gun entries. */
public class GunOperator {

	public static final int ERTESI_GUN = -1;

	private static GunOperator instance = null;
	
	SharedPref spo;

	private ArrayList<Gun> gunList;

	Context cnt;

	private GunOperator(Context cnt) {
		this.cnt = cnt;
		this.spo = new SharedPref(cnt);
		this.getGunList();
	}
	public void getGunList() {
		gunList = spo.getMonthlyDate();
	}
	/**
	 * Lazily created singleton; the context passed on later calls is ignored.
	 */
	public static GunOperator getInstance(Context cnt){
		if(instance == null){
			instance = new GunOperator(cnt);
		}
		return instance;
	}
	/**
	 * Replaces the in-memory list and persists it. The cached index of today is cleared, so the new
	 * list is searched again.
	 */
	public void insertGunList(ArrayList<Gun> gunlist){
		this.gunList = gunlist;
		currentDayIndex = -1;
		spo.setMonthlyDates(gunlist);
	}

	/** Index of today in gunList, -1 if not found yet */
	private int currentDayIndex = -1;
	/**
	 * Caches today's index and revalidates it on every call; after midnight the cache is cleared
	 * and the list scanned again. Returns null when today is not in the list.
	 */
	public Gun getCurrentDay(){
		Date today = new Date();
		if(currentDayIndex ==-1){
			for(int i=0;i<gunList.size();i++){
				if(DateUtils.isSameDay(today, gunList.get(i).date)){
					currentDayIndex = i;
					return gunList.get(i);
				}
			}
			return null;
		}else{
			if(DateUtils.isSameDay(today, gunList.get(currentDayIndex).date)){
				return gunList.get(currentDayIndex);
			}else{
				currentDayIndex= -1;
				return getCurrentDay();
			}
		}
	}
	public Gun getLastDayOfList(){
		if (gunList==null)
		return null;
		else
		return gunList.get(gunList.size()-1);
	}
	/**
	 * Resolves today's index first when it is not cached. Returns null when today is the last day
	 * of the list or is not in it.
	 */
	public Gun getNextDay(){
		if(currentDayIndex!=-1){
			if ((currentDayIndex +1)<gunList.size())
			return gunList.get(currentDayIndex + 1);
			else
			{
			    return null;
			}
		}else{
			if(getCurrentDay()==null) return null;
			return getNextDay();
		}	
	}
	public Gun getPreviousDay(){
		if(currentDayIndex!=-1){
			if ((currentDayIndex - 1)>=0)
			return gunList.get(currentDayIndex - 1);
			else
			{
			    return null;
			}
		}else{
			if(getCurrentDay()==null) return null;
			return getPreviousDay();
		}	
	}
	public boolean checkRegionSelected(){
		// A region counts as selected once at least 20 days are stored.
		if(gunList!=null&&gunList.size()>=20){
			return true;
		}
		return false;
	}
	/**
	 * Returns the first prayer not yet reached. A prayer whose time equals now counts as passed,
	 * and after yatsi the next day's imsak is returned. Returns null when today, or after yatsi the
	 * next day, is not in the list.
	 */
	public Namaz getNearestNamaz(){
		Date thisHour = new Date();
		Gun today = getCurrentDay();
		if(today==null) return null;
		if(thisHour.compareTo(today.yatsi.date)>=0){
			return  getImsakNamaz();
		}else if(thisHour.compareTo(today.aksam.date)>=0&&thisHour.compareTo(today.yatsi.date)<=0){
			return today.yatsi;
		}else if(thisHour.compareTo(today.ikindi.date)>=0&&thisHour.compareTo(today.aksam.date)<=0){
			return today.aksam;
		}else if(thisHour.compareTo(today.ogle.date)>=0&&thisHour.compareTo(today.ikindi.date)<=0){
			return today.ikindi;
		}else if(thisHour.compareTo(today.gunes.date)>=0&&thisHour.compareTo(today.ogle.date)<=0){
			return today.ogle;
		}else if(thisHour.compareTo(today.imsak.date)>=0&&thisHour.compareTo(today.gunes.date)<=0){
			return today.gunes;
		}else {
			return today.imsak;
		}
	
	}
	
	/**
	 * Returns the latest prayer already reached. Before imsak this is the previous day's yatsi, or
	 * today's when no previous day is stored. Returns null when today is not in the list.
	 */
	public Namaz getCurrentNamaz(){
		Date thisHour = new Date();
		Gun today = getCurrentDay();
		if(today==null) return null;
		if(thisHour.compareTo(today.yatsi.date)>=0){
			return  today.yatsi;
		}else if(thisHour.compareTo(today.aksam.date)>=0&&thisHour.compareTo(today.yatsi.date)<=0){
			return today.aksam;
		}else if(thisHour.compareTo(today.ikindi.date)>=0&&thisHour.compareTo(today.aksam.date)<=0){
			return today.ikindi;
		}else if(thisHour.compareTo(today.ogle.date)>=0&&thisHour.compareTo(today.ikindi.date)<=0){
			return today.ogle;
		}else if(thisHour.compareTo(today.gunes.date)>=0&&thisHour.compareTo(today.ogle.date)<=0){
			return today.gunes;
		}else if(thisHour.compareTo(today.imsak.date)>=0&&thisHour.compareTo(today.gunes.date)<=0){
			return today.imsak;
		}else {
			Gun preDay = getPreviousDay();
			if(preDay==null){
				return today.yatsi;
			}else{
				return  preDay.yatsi;
			}
		}
	
	}
	
	public Namaz getAksamNamaz(){
		Gun today = getCurrentDay();
			return today.aksam;
		
	
	}
	
	public Namaz getImsakNamaz(){
		Gun today = getNextDay();
			return today==null ? null : today.imsak;
		
	
	}
}

/*
 * Downloads a month of prayer times for a country, state and city, parses the HTML table rows into
 * Gun objects and stores them through GunOperator. The primary site is tried first. When it yields
 * fewer than 26 rows, an alternate file with a different row layout is read instead. onPreExecute
 * and onPostExecute tell the listener when work starts and whether at least 15 days were parsed.
 */
package com.ixsaro.ramazan;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/** Downloads the monthly prayer times. Runs in a background thread */
public class GetDatesTask extends AsyncTask<URL, Integer, String> {

	SharedPref spo;
	GunOperator go;
	Context cnt;
	/**
	 * Form fields sent with both requests: ulkeId from the country code, ilceId from the city code
	 * and ilId from the state code.
	 */
	List<NameValuePair> values;
	int countryCode,stateCode,cityCode;
	private GetDatesListener datesListener;

	public GetDatesTask(int countryCode,int stateCode,int cityCode,Context cnt,GetDatesListener datesListener){
		this.go = GunOperator.getInstance(cnt);
		this.spo = new SharedPref(cnt);
		this.datesListener = datesListener;
		this.values = new ArrayList<NameValuePair>();
		this.values.add(new BasicNameValuePair("ulkeId", countryCode+""));
		this.countryCode = countryCode;
		this.values.add(new BasicNameValuePair("ilceId", cityCode+""));
		this.stateCode = stateCode;
		this.values.add(new BasicNameValuePair("ilId", stateCode+""));
		this.cityCode = cityCode; 
	}
	/**
	 * Works like the other constructor but takes the three codes from the region stored in
	 * SharedPref.
	 */
	public GetDatesTask(Context cnt,GetDatesListener datesListener){
		this.go = GunOperator.getInstance(cnt);
		this.spo = new SharedPref(cnt);
		this.datesListener = datesListener;
		this.values = new ArrayList<NameValuePair>();
		this.values.add(new BasicNameValuePair("ulkeId", spo.getCurrentCountryCode()+""));
		countryCode = spo.getCurrentCountryCode();
		this.values.add(new BasicNameValuePair("ilceId", spo.getCurrentCityCode()+""));
		cityCode = spo.getCurrentCityCode();
		this.values.add(new BasicNameValuePair("ilId", spo.getCurrentStateCode()+""));
		stateCode = spo.getCurrentStateCode();
	}

	@Override
	protected void onPreExecute() {
		datesListener.TaskStarted();
	}

	@Override
	protected String doInBackground(URL... urls) {
		ArrayList<Gun> gunlist = new ArrayList<Gun>();
		String s;
		// firstRow is the first table row read and cellCount the exact number of td cells a row
		// must have; the alternate source uses 0 and 8.
		int firstRow=9;
		int cellCount=7;
		Document doc = Jsoup.parse(Utils.internettenVeriCek("http://namazvakitleri.diyanet.gov.tr/tr-TR/"+cityCode,values));
		Log.d("test2", values.toString());
		Elements rows = null;
		if(doc.hasText()){
			rows = doc.getElementsByTag("tr");
	    }
		
		//online site gelmezse
		if(rows==null||rows.size()<26){
			rows = Jsoup.parse(Utils.internettenVeriCek("http://www.app-data.example/DiyanetYDK2/"+countryCode+"_"+cityCode+".txt", values)).getElementsByTag("tr");
			firstRow=0;
			cellCount=8;
		}
		LG.l("DOWN table row counts>"+rows.size());
		if(rows!=null){
			for (int i = firstRow; i < rows.size(); i++) {
				Elements columns = rows.get(i).getElementsByTag("td");
				// Rows with any other cell count, such as header rows, are skipped.
				if(columns.size()==cellCount){
					LG.l("DOWN row0 >"+columns.get(0).text());
					Gun gun = new Gun();
					// The first cell holds the day, the month name and the year, separated by
					// spaces. For example, "5 Mart <year>" becomes "5.3.<year>", and each time
					// cell is appended to that string for parsing.
					String[] date_arr = columns.get(0).text().split(" ");
					if(date_arr.length<3){
						continue;
					}
					String date = date_arr[0] + "." + AyBul(date_arr[1]) + "."  + date_arr[2];
					Log.d("test2", date);
					gun.date = Utils.getDateFromString(date);
					gun.imsak =  new Namaz(Utils.getDateFromStringWithTime(date + " " + columns.get(1).text()),1);
					gun.gunes =  new Namaz(Utils.getDateFromStringWithTime(date + " " + columns.get(2).text()),2);
					gun.ogle  = new Namaz(Utils.getDateFromStringWithTime(date + " " + columns.get(3).text()),3);
					gun.ikindi  = new Namaz(Utils.getDateFromStringWithTime(date + " " + columns.get(4).text()),4);
					gun.aksam  = new Namaz(Utils.getDateFromStringWithTime(date + " " + columns.get(5).text()),5);
					gun.yatsi  = new Namaz(Utils.getDateFromStringWithTime(date + " " + columns.get(6).text()),6);
					gunlist.add(gun);
				}
			}

			// Fewer than 15 parsed days counts as a failure and leaves the stored list untouched.
			if(gunlist.size()<15){
				s = "basarisiz";
			}else{
				go.insertGunList(gunlist);
				Utils.logDates(gunlist);
				s = "basarili";
			}
		}
		else{
			s = "basarisiz";
		}
		return s;
	}
	/**
	 * Maps a Turkish month name to its number as a string without zero padding, e.g. Mart to "3";
	 * an unmatched name gives "01".
	 */
	public String AyBul(String AyAdi){
		String retVal = "01";
		String[] Aylar = { "", "Ocak", "Şubat", "Mart", "Nisan", "Mayıs", "Haziran", "Temmuz", "Ağustos", "Eylül", "Ekim", "Kasım", "Aralık" };
		for (int i=0; i<Aylar.length; i++) {
			if (Aylar[i].equals(AyAdi))
			{
				retVal = i+"";
			}
		}
		return retVal;
	}

	@Override
	protected void onPostExecute(String result) {
		// Compares, ignoring case, against the marker that doInBackground returns.
		if(result.equalsIgnoreCase("basarili")){  
			datesListener.TaskEnd(true);
			
		}else{  
			datesListener.TaskEnd(false);
		}

	}

}

/*
 * Runs a step-by-step prayer guide on one Activity screen. onCreate reads which prayer to show
 * from the launching Intent, fills two parallel string lists and renders the first step. After
 * that, the Next and Prev buttons and the checkbox only change the shared fields pos, cinsiyet and
 * resim1Tag, then redraw through makeHareket, showHareket and segmentAction in that order. Each
 * stepList entry is a comma-separated list of step names and each textList entry is a
 * "~"-separated list of step texts. Both are chosen by vakit and then indexed by the same pos, so
 * the two formats must line up field for field. txtRead separately loads a bundled asset file as
 * one string.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Walks through one prayer step by step. Each step shows a text from textList and an image chosen
 * from the step's name in stepList. The Prev and Next buttons move pos, and the checkbox switches
 * the image prefix.
 */
public class A_PrayDetail extends Activity {
	
	UMsubs u = new UMsubs();
	/**
	 * Filled only by yeniNamazEkle and never cleared, so its size is the upper bound on vakit.
	 */
	ArrayList<String> stepList = new ArrayList<String>();
	/**
	 * Entry i is read together with stepList entry i. This one is split on "~" while stepList is
	 * split on ",", and the same pos indexes both results.
	 */
	ArrayList<String> textList = new ArrayList<String>();
	String title = "";
	/**
	 * Index into stepList and textList together, taken from the "index" extra. With the three
	 * entries added in yeniNamazEkle, only 0, 1 and 2 are valid. Any other value throws
	 * IndexOutOfBoundsException in makeHareket.
	 */
	int vakit = 0;
	/**
	 * Starts at 2 because field 0 of each stepList entry is the prayer name and field 1 is empty.
	 * The textList texts also begin with two empty segments, so pos indexes both arrays at the
	 * same step.
	 */
	int pos = 2;
	/**
	 * Stays 0 until a step name matches in showHareket. From then on it holds the number of the
	 * last matched step, which segmentAction reuses when the checkbox changes.
	 */
	int resim1Tag = 0;
	/**
	 * Holds 0 while the checkbox is unchecked and 1 while it is checked. It indexes the two-entry
	 * prefixes array in segmentAction, so no other value may be stored here.
	 */
	int cinsiyet = 0;
	
	/**
	 * Wires the back, Next and Prev buttons and the checkbox, then fills the lists and draws the
	 * step at pos 2. Every handler set here works on the fields of this instance, so they all see
	 * the same pos and vakit.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call below, because those lookups search the
		// inflated layout and would return null without it.
		setContentView(R.layout.activity_pray_detail);
		
		Intent intent = getIntent();
		// getExtras returns null when the Intent carries no extras. The next line would then
		// throw, so the caller must always supply extras.
		Bundle bundle = intent.getExtras();
		// The caller must pass "index" as a decimal string. A missing or non-numeric value makes
		// Integer.valueOf throw NumberFormatException before any view is drawn.
		vakit = Integer.valueOf(bundle.getString("index"));
		title = bundle.getString("title");
		
		// Closes the screen without keeping pos. A new launch starts again at step 2, because pos
		// is only set by its initializer and doNext.
		Button stopBtn = (Button) findViewById(R.id.geri);
		stopBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Button nextBtn = (Button) findViewById(R.id.actNext);
		nextBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				doNext(v);
			}
		});
		
		// Shares doNext with the Next button. doNext tells the two apart by the clicked view's id,
		// so both buttons must keep the ids actNext and actPrev.
		Button prevBtn = (Button) findViewById(R.id.actPrev);
		prevBtn.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				doNext(v);
			}
		});
		
		CheckBox cinsiyetSw = (CheckBox) findViewById(R.id.switch1);
		// Changing the checkbox only swaps the image prefix. It keeps the current step and text,
		// so pos is not touched here.
		cinsiyetSw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Maps the boolean to the 0 or 1 index that segmentAction uses to pick a prefix.
				if (isChecked) {
					cinsiyet = 1;
				} else {
					cinsiyet = 0;
				}
				// Redraws with the last matched step number. If no step name has matched yet,
				// resim1Tag is still 0, so the drawable looked up is "e0" or "k0".
				segmentAction();
			}
		});
		
		
		// Must run before makeHareket, which reads stepList.get(vakit). With the lists still
		// empty, that call would throw.
		setupArray();
		// First draw. For example, with vakit 1 the field at pos 2 is "Kamet", and the text shown
		// is texts[2], the first non-empty "~" segment.
		makeHareket();
	}
	
	/**
	 * Moves pos one step within the current prayer and redraws. pos stays between 2 and the last
	 * field index of the stepList entry, so it never lands on the name field or the empty field.
	 */
	public void doNext(View v) {
		// The length of this split is the upper bound for Next. Each textList entry must
		// therefore have at least this many "~" segments, or showHareket reads past the end of its
		// array.
		String[] harArr = stepList.get(vakit).split(",");
		// Any view id other than the two buttons leaves pos unchanged but still reaches the redraw
		// below.
		switch (v.getId()) {
		case R.id.actNext:
			// Clamps at the last field. The Teravih entry splits into 32 fields, so pos stops at
			// 31 ("SelamSola"), and pressing Next there just redraws step 31.
			if (pos < harArr.length - 1) {
				pos++;
			}
			break;
			
		case R.id.actPrev:
			// Clamps at 2, the first real step. Pressing Prev on the first step redraws it without
			// moving.
			if (pos > 2) {
				pos--;
			}
			break;
		}
		// Runs even when pos did not change, so the screen always scrolls back to the top and
		// redraws after a button press.
		makeHareket();
	}
	
	/**
	 * Resets the scroll, looks up the step name at pos and hands it to showHareket, which sets
	 * both the text and the image.
	 */
	public void makeHareket() {
		// On API levels below 11 the scroll position is left where it was, and the new text may
		// open part-way down.
		if (Build.VERSION.SDK_INT >= 11) {
			((ScrollView) findViewById(R.id.SCROLLER_ID)).smoothScrollTo(0, 0);
		}
		
		// Field pos of the comma-separated entry is the step name, for example "Secde". It must
		// match one of the names in showHareket exactly for the image to change.
		String[] harArr = stepList.get(vakit).split(",");
		// split drops only trailing empty strings, so the empty field at index 1 survives. Index 0
		// is the prayer name, index 1 is empty and real steps start at 2.
		String hareketAdi = harArr[pos];
		
		showHareket(hareketAdi);
	}
	
	/**
	 * Shows texts[pos] for the current prayer, then, if hareketAdi is a known step name, records
	 * its image number and draws the image. If the name is unknown, the text still changes but the
	 * previous image stays.
	 */
	public void showHareket(String hareketAdi) {
		// Split again on every call and not cached, so the text always comes from the current
		// vakit.
		String[] texts = textList.get(vakit).split("~");
		TextView yazi = (TextView) findViewById(R.id.yazi);
		// Reads the same pos as the step name. If this prayer's text has fewer "~" segments than
		// its step list has fields, this read throws ArrayIndexOutOfBoundsException.
		yazi.setText(texts[pos]);

		// Matching is exact and case-sensitive against these names. The names are all distinct, so
		// at most one of them matches per call.
		String[] hareketler = "Kamet,Ayakta,Niyet,Kiyam,Ruku,Secde,Oturus,SonOturus,SelamSaga,SelamSola".split(",");
		// Paired by position with hareketler: name i takes number i. For example, "Secde" is at
		// index 5 of hareketler, and resimler[5] is "12", so resim1Tag becomes 12.
		String[] resimler = "10,10,4,6,8,12,14,22,23,24,25".split(",");
		// There is no break, but because the names are distinct segmentAction runs at most once
		// per call.
		for (int i = 0; i < hareketler.length; i++) {
			if (hareketler[i].equals(hareketAdi)) {
				// Stored in the field, not passed on, so a later checkbox change can redraw the
				// same step with the other prefix.
				resim1Tag = Integer.valueOf(resimler[i]);
				segmentAction();
			}
		}
	}
	
	/**
	 * Builds a drawable name from the current prefix and step number and shows it in resim1. It
	 * reads cinsiyet and resim1Tag from the fields, so both the checkbox and showHareket can call
	 * it without arguments.
	 */
	public void segmentAction() {
		String[] prefixes = "e,k".split(",");
		// For example, cinsiyet 1 with resim1Tag 6 gives "k6", and cinsiyet 0 with resim1Tag 12
		// gives "e12".
		String resimName = prefixes[cinsiyet] + resim1Tag;
		ImageView resim1 = (ImageView) findViewById(R.id.resim1);
		// Returns 0 when no drawable of that name exists in this package. Every prefix and number
		// pair reachable from showHareket needs a matching drawable.
		int resID = getResources().getIdentifier(resimName, "drawable", getPackageName());
		resim1.setImageResource(resID);
	}
	
	/**
	 * Called once from onCreate. A second call would append three more entries after the first
	 * three, leaving indices 0 to 2 as they are.
	 */
	public void setupArray() {
		yeniNamazEkle();
	}
	
	/**
	 * Adds three parallel entries, one to each list per prayer, always in the same order. The
	 * entry at index i in stepList pairs with index i in textList, which makes vakit 0 Bayram, 1
	 * Teravih and 2 Tesbih by their name fields. Step names are split on commas, so they cannot
	 * contain a comma. Texts are split on "~", so they may contain commas but not "~". An embedded
	 * "\n" shows as a line break in the TextView.
	 */
	public void yeniNamazEkle() {
		// vakit 0. Splits into 31 fields, so Next stops at pos 30, and the text for this prayer
		// must reach at least segment 30.
		stepList.add("Bayram Namazı,,Ayakta,Niyet,Kiyam,Niyet,Ayakta,Niyet,Ayakta,Niyet,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,Kiyam,Niyet,Ayakta,Niyet,Ayakta,Niyet,Ayakta,Ruku,Ayakta,Secde,Oturus,Secde,SonOturus,SelamSaga,SelamSola");
		// The first two "~" pieces give empty segments 0 and 1. Every later "~" starts the text
		// for the next step name, so adding or removing a step in the list above needs a matching
		// "~" change here. Text pieces are joined with "+" only to break long lines; a piece
		// without "~" continues the same step.
		textList.add(
				"~" +

						"~" +

						"Cemaat düzgün siralar halinde imamin arkasinda yeralir ve 'Niyet ettim Allah rizasi için .... Bayrami namazini kilmaya, uydum imama' diye niyet eder." +

						"~" +

						"İmam ''Allahü Ekber'' deyip ellerini yukariya kaldirinca. cemaat de ''Allahü Ekber'' diyerek ellerini yukariya kaldirir..." +

						"~" +

						"Sonra ellerini göbeği altına bağlar. Hem imam, hem de cemaat gizlice ''Sübhaneke''yi okur. Bundan sonra üç kere tekbir alinir..." +

						"~" +

						"Birinci Tekbir: imam yüksek sesle, cemaat da onun pesinden gizlice ''Allahü Ekber'' diyerek (iftitah tekbirinde oldugu gibi) ellerini yukariya kaldirir..." +

						"~" +

						"Sonra ellerini asagiya saliverirler. Burada kisa bir süre durulur." +

						"~" +

						"ikinci Tekbir: ikinci defa ''Allahü Ekber'' denilerek eller yukariya kaldirilir..." +

						"~" +

						"Sonra yine asagiya saliverilir ve burada da birincide oldugu kadar durulur." +

						"~" +

						"Üçüncü Tekbir: Sonra yine ''Allahü Ekber'' denilerek eller yukariya kaldirilir..." +

						"~" +

						"Sonra eller asagiya sal" +
						"ıverilmeden bağlanır. Bundan sonra imam, gizlice ''Euzü Besmele'', açıktan fatiha ve bir sure okur " +
						"." +
						"(Cemaat bir sey okumaz, imami dinler)" +

						"~" +

						"'Allahü Ekber' diyerek rükûba var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-azim' denilir. Erkekler, rükûda, parmakları açık olarak elleri ile dizlerini tutup sırtını dümdüz yaparlar. Dizlerini ve dirseklerini dik tutarlar." +

						"~" +

						"'Semiallâhü limen hamideh' diyerek ayağa kalk" +
						"ılır ve ayakta 'Rabbenâ leke'l-hamd' denilir." +

						"~" +

						"'Allahü Ekber' diyerek secdeye var" +
						"ılır. Secdeye inerken önce dizler, sonra eller, daha sonra da alın ve burun yere konur. Secdede baş iki elin arasında ve hizasında bulunur. Secdede iken ayaklar kaldırılmaz. Secdede burun kenarlarına bakılır. Burada üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir." +
						"Erkekler, secdede dirseklerini yanlarından uzak, kollarını yerden kalk" +
						"ık bulundururlar. Ayaklar, parmaklar üzerinde dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur." +

						"~" +

						"'Allahü Ekber' diyerek başını secdeden kaldırıp diz üstü oturulur. Otururken, parmaklar dizlerin hizasına gelecek şekilde eller uyluklar" +
						"ın üzerine konur ve kucağa bakılır." +
						"Burada 'Sübhânellah' diyecek kadar kısa bir an oturulur." +

						"~" +

						"'Allahü Ekber' diyerek ikinci defa secdeye var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıble" +
						"ye yönelmiş durumda dik tutulur. " +
						"Secdeden kalkarken: Önce baş," +
						" sonra eller, daha sonra eller dizler üzerine konularak, dizler yerden kaldırılır. İftitah tekbirinden itibaren buraya kadar yapılanlara 'bir rek'at' denir." +
						"~" +

						"Ayaga (ikinci rek'ata) kalkilir ve eller baglanir. imam gizlice Besmele, açiktan da fatiha ve bir sure okur" +
						"." +

						"~" +

						"Birinci Tekbir: imam yüksek sesle, cemaat da onun pesinden gizlice ''Allahü Ekber'' diyerek (iftitah tekbirinde oldugu gibi) ellerini yukariya kaldirir..." +

						"~" +

						"Sonra ellerini asagiya saliverirler. Burada kisa bir süre durulur." +

						"~" +

						"ikinci Tekbir: ikinci defa ''Allahü Ekber'' denilerek eller yukariya kaldirilir..." +

						"~" +

						"Sonra yine asagiya saliverilir ve burada da birincide oldugu kadar durulur." +

						"~" +

						"Üçüncü Tekbir: Sonra yine ''Allahü Ekber'' denilerek eller yukariya kaldirilir..." +
						"~" +

						"Sonra yine asagiya saliverilir." +

						"~" +

						"Dördüncü tekbir ile rükua varilir ve üç kere 'Sübhâne Rabbiye'l-azim' denilir. Erkekler, rükûda, parmakları açık olarak elleri ile dizlerini tutup sırtını dümdüz yaparlar. Dizlerini ve dirseklerini dik tutarlar." +

						"~" +

						"'Semiallâhü limen hamideh' diyerek ayağa kalk" +
						"ılır ve ayakta 'Rabbenâ leke'l-hamd' denilir." +

						"~" +

						"'Allahü Ekber' diyerek secdeye var" +
						"ılır. Secdeye inerken önce dizler, sonra eller, daha sonra da alın ve burun yere konur. Secdede baş iki elin arasında ve hizasında bulunur. Secdede iken ayaklar kaldırılmaz. Secdede burun kenarlarına bakılır. Burada üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir." +
						"Erkekler, secdede dirseklerini yanlarından uzak, kollarını yerden kalk" +
						"ık bulundururlar. Ayaklar, parmaklar üzerinde dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur." +

						"~" +

						"'Allahü Ekber' diyerek başını secdeden kaldırıp diz üstü oturulur. Otururken, parmaklar dizlerin hizasına gelecek şekilde eller uyluklar" +
						"ın üzerine konur ve kucağa bakılır." +
						"Burada 'Sübhânellah' diyecek kadar kısa bir an oturulur." +

						"~" +

						"'Allahü Ekber' diyerek ikinci defa secdeye var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir." +
						"Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıble" +
						"ye yönelmiş durumda dik tutulur." +

						"~" +

						"'Allahü Ekber' diyerek secdeden kalkıp oturulur. Otururken, el parmakları dizlerin hizasına gelecek şekilde eller uyluklar" +
						"ın üzerine konur ve kucağa bakılır. Oturuşta sırasıyla;" +
						"\n" +
						"a) Ettehiyyatü," +
						"\n" +
						"b) Allahümme salli," +
						"\n" +
						"c) Allahümme bârik," +
						"\n" +
						"d) Rabbenâ duaları okunur." +
						"\n" +
						"Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıble" +
						"ye yönelmiş durumda dik tutulur." +

						"~" +

						"Önce başını sağa çevirerek 'Esselâmü aleyküm ve rahmetûllâh' denir. Selâm verirken omuzlara bakılır" +
						"~" +
						"Sonra başını sola çevirerek, 'Esselâmü aleyküm ve rahmetûllâh' denilir, bayram namazi tamamlanır. Namazdan sonra hutbe okunur.");
		// vakit 1. Splits into 32 fields, "Kamet" through "SelamSola", so Next stops at pos 31.
		stepList.add("Teravih Namazı,,Kamet,Niyet,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,Oturus,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,SonOturus,SelamSaga,SelamSola");
		// Texts for vakit 1. Segment n here is shown while field n of the Teravih step list is
		// current. The closing segment uses "\n" to put its last sentence on a new line within the
		// same step.
		textList.add(
				"~" +

						"~" +

						"Namazı kıldıracak imam ve cemaat 'Niyet ettim Allah rızası için teravih namazını kılmaya' der" +

						"~" +

						"''Allahü Ekber'' diyerek iftitah tekbirini alır." +

						"~" +

						"Eller bağlanır. İmam ve cemaat gizlice Sübhaneke'yi okuduktan sonra (Cemaat başka birşey okumaz) imam gizlice Eûzü-Besmele, açıktan fatiha ve bir sûre okur" +

						"~" +

						"'Allahü Ekber' diyerek rükûba var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-azim' denilir. Erkekler, rükûda, parmakları açık olarak elleri ile dizlerini tutup sırtını dümdüz yaparlar. Dizlerini ve dirseklerini dik tutarlar. Kadınlar, rükûda, sırtlarını biraz meyilli tutarak erkeklerden daha az eğilirler. Ellerini (parmaklarını açmayarak) dizleri üzerine koyarlar ve dizlerini biraz bükük bulundururlar." +

						"~" +

						"'Semiallâhü limen hamideh' diyerek ayağa kalk" +
						"ılır ve ayakta 'Rabbenâ leke'l-hamd' denilir." +

						"~" +

						"'Allahü Ekber' diyerek secdeye var" +
						"ılır. Secdeye inerken önce dizler, sonra eller, daha sonra da alın ve burun yere konur. Secdede baş iki elin arasında ve hizasında bulunur. Secdede iken ayaklar kaldırılmaz. Secdede burun kenarlarına bakılır. Burada üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, secdede dirseklerini yanlarından uzak, kollarını yerden kalk" +
						"ık bulundururlar. Ayaklar, parmaklar üzerinde dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur. " +
						"Kadınlar, secdede kollarını yanlarına bitişik halde bulundururlar. Ayaklar, parmaklar üzerine dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur." +

						"~" +

						"'Allahü Ekber' diyerek başını secdeden kaldırıp diz üstü oturulur. Otururken, parmaklar dizlerin hizasına gelecek şekilde eller uyluklar" +
						"ın üzerine konur ve kucağa bakılır. " +
						"Burada 'Sübhânellah' diyecek kadar kısa bir an oturulur." +

						"~" +

						"'Allahü Ekber' diyerek ikinci defa secdeye var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıble" +
						"ye yönelmiş durumda dik tutulur. " +
						"Kadınlar, ayaklarını yatık olarak sağ tarafına çıkarır ve öylece otururlar. " +
						"Secdeden kalkarken: Önce baş," +
						" sonra eller, daha sonra eller dizler üzerine konularak, dizler yerden kaldırılır. İftitah tekbirinden itibaren buraya kadar yapılanlara 'bir rek'at' denir." +

						"~" +

						"Burada imam gizlice Besmele'yi, açıktan fatiha ve bir sûre okur" +
						"~" +

						"Allahü Ekber' diyerek rükûba var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-azim' denilir. Erkekler, rükûda, parmakları açık olarak elleri ile dizlerini tutup sırtını dümdüz yaparlar. Dizlerini ve dirseklerini dik tutarlar. Kadınlar, rükûda, sırtlarını biraz meyilli tutarak erkeklerden daha az eğilirler. Ellerini (parmaklarını açmayarak) dizleri üzerine koyarlar ve dizlerini biraz bükük bulundururlar." +

						"~" +

						"'Semiallâhü limen hamideh' diyerek ayağa kalk" +
						"ılır ve ayakta 'Rabbenâ leke'l-hamd' denilir." +

						"~" +

						"'Allahü Ekber' diyerek secdeye var" +
						"ılır. Secdeye inerken önce dizler, sonra eller, daha sonra da alın ve burun yere konur. Secdede baş iki elin arasında ve hizasında bulunur. Secdede iken ayaklar kaldırılmaz. Secdede burun kenarlarına bakılır. Burada üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, secdede dirseklerini yanlarından uzak, kollarını yerden kalk" +
						"ık bulundururlar. Ayaklar, parmaklar üzerinde dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur. " +
						"Kadınlar, secdede kollarını yanlarına bitişik halde bulundururlar. Ayaklar, parmaklar üzerine dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur." +

						"~" +

						"'Allahü Ekber' diyerek başını secdeden kaldırıp diz üstü oturulur. Otururken, parmaklar dizlerin hizasına gelecek şekilde eller uyluklar" +
						"ın üzerine konur ve kucağa bakılır. " +
						"Burada 'Sübhânellah' diyecek kadar kısa bir an oturulur." +

						"~" +

						"'Allahü Ekber' diyerek ikinci defa secdeye var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıble" +
						"ye yönelmiş durumda dik tutulur. " +
						"Kadınlar, ayaklarını yatık olarak sağ tarafına çıkarır ve öylece otururlar." +

						"~" +

						"İmam ve cemaat 'Ettehiyyatü, Allâhümme salli ve Allâhümme barik' okur ve üçüncü rek'ata kalkarlar" +
						"~" +

						"Üçüncü rek'atın başında hem imam, hem de cemaat gizilce Sübhaneke'yi okur. Sonra imam gizlice Eûzü-Besmele, açıktan fatiha ve bir sure okur" +
						"~" +

						"'Allahü Ekber' diyerek rükûba var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-azim' denilir. Erkekler, rükûda, parmakları açık olarak elleri ile dizlerini tutup sırtını dümdüz yaparlar. Dizlerini ve dirseklerini dik tutarlar. Kadınlar, rükûda, sırtlarını biraz meyilli tutarak erkeklerden daha az eğilirler. Ellerini (parmaklarını açmayarak) dizleri üzerine koyarlar ve dizlerini biraz bükük bulundururlar." +

						"~" +

						"'Semiallâhü limen hamideh' diyerek ayağa kalk" +
						"ılır ve ayakta 'Rabbenâ leke'l-hamd' denilir." +

						"~" +

						"'Allahü Ekber' diyerek secdeye var" +
						"ılır. Secdeye inerken önce dizler, sonra eller, daha sonra da alın ve burun yere konur. Secdede baş iki elin arasında ve hizasında bulunur. Secdede iken ayaklar kaldırılmaz. Secdede burun kenarlarına bakılır. Burada üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, secdede dirseklerini yanlarından uzak, kollarını yerden kalk" +
						"ık bulundururlar. Ayaklar, parmaklar üzerinde dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur. " +
						"Kadınlar, secdede kollarını yanlarına bitişik halde bulundururlar. Ayaklar, parmaklar üzerine dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur." +

						"~" +

						"'Allahü Ekber' diyerek başını secdeden kaldırıp diz üstü oturulur. Otururken, parmaklar dizlerin hizasına gelecek şekilde eller uyluklar" +
						"ın üzerine konur ve kucağa bakılır. " +
						"Burada 'Sübhânellah' diyecek kadar kısa bir an oturulur." +

						"~" +

						"'Allahü Ekber' diyerek ikinci defa secdeye var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, sol ayağını yere yayarak onun üzerine oturur, sağ ayak parmakları kıble" +
						"ye yönelmiş durumda dik tutulur. " +
						"Kadınlar, ayaklarını yatık olarak sağ tarafına çıkarır ve öylece otururlar. " +
						"Secdeden kalkarken: Önce baş," +
						" sonra eller, daha sonra eller dizler üzerine konularak, dizler yerden kaldırılır." +
						"~" +
						"İmam gizlice Besmele'yi, açıktan da fatiha ve bir sure okur" +
						"~" +

						"Allahü Ekber' diyerek rükûba var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-azim' denilir. Erkekler, rükûda, parmakları açık olarak elleri ile dizlerini tutup sırtını dümdüz yaparlar. Dizlerini ve dirseklerini dik tutarlar. Kadınlar, rükûda, sırtlarını biraz meyilli tutarak erkeklerden daha az eğilirler. Ellerini (parmaklarını açmayarak) dizleri üzerine koyarlar ve dizlerini biraz bükük bulundururlar." +

						"~" +

						"'Semiallâhü limen hamideh' diyerek ayağa kalk" +
						"ılır ve ayakta 'Rabbenâ leke'l-hamd' denilir." +

						"~" +

						"'Allahü Ekber' diyerek secdeye var" +
						"ılır. Secdeye inerken önce dizler, sonra eller, daha sonra da alın ve burun yere konur. Secdede baş iki elin arasında ve hizasında bulunur. Secdede iken ayaklar kaldırılmaz. Secdede burun kenarlarına bakılır. Burada üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir. " +
						"Erkekler, secdede dirseklerini yanlarından uzak, kollarını yerden kalk" +
						"ık bulundururlar. Ayaklar, parmaklar üzerinde dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur. " +
						"Kadınlar, secdede kollarını yanlarına bitişik halde bulundururlar. Ayaklar, parmaklar üzerine dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur." +

						"~" +

						"'Allahü Ekber' diyerek başını secdeden kaldırıp diz üstü oturulur. Otururken, parmaklar dizlerin hizasına gelecek şekilde eller uyluklar" +
						"ın üzerine konur ve kucağa bakılır. " +
						"Burada 'Sübhânellah' diyecek kadar kısa bir an oturulur." +

						"~" +

						"'Allahü Ekber' diyerek ikinci defa secdeye var" +
						"ılır ve üç kere 'Sübhâne Rabbiye'l-â'lâ' denilir." +

						"~" +

						"Bu oturuşta da imam ve cemaat 'Ettehiyyatü, Allâhüme salli, Allâhümme barik, Rabbenâ âtina....' okur." +

						"~" +

						"Önce başını sağa çevirerek 'Esselâmü aleyküm ve rahmetûllâh' denir. Selâm verirken omuzlara bakılır" +
						"~" +

						"Sonra başını sola çevirerek," +

						"'Esselâmü aleyküm ve rahmetûllâh' denilir. Böylece teravih namazının ilk dört rek'atı kılınmış olur. \n" +

						"Bundan sonra ayağa kalkılarak tıpkı tarif ettiğimiz gibi dörder rek'at kılınmaya devam edilerek yirmi rek'at tamamlanır.");
		// vakit 2. Its step names after the two leading fields are the same sequence as the
		// Teravih entry, so its steps show the same images, but its texts come from the entry
		// added next.
		stepList.add("Tesbih Namazı,,Kamet,Niyet,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,Oturus,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,Kiyam,Ruku,Ayakta,Secde,Oturus,Secde,SonOturus,SelamSaga,SelamSola");
		// Texts for vakit 2. One separator near the end is written as ".~" inside a text piece
		// rather than as its own "~" piece. It still counts as a step boundary, so keep it in mind
		// when counting segments.
		textList.add(
				"~" +

						"~" +

						"'Niyet ettim Allah rızası için Tesbih namazını kılmaya'" +
						"~" +

						"'Allahü ekber'  diyerek iftitâh tekbîri alınır." +
						" Erkekler tekbîr alırken; ellerin içi kıbleye karşı ve parmak araları normal açıklıkta bulunur. Başparmaklar kulak yumuşağına değdirilerek eller yukarıya kaldırılır." +
						"Kadınlar tekbîr alırken; ellerinin içi kıbleye karşı, parmak araları normal açıklıkta ve parmak uçları omuz hizâsına gelecek şekilde ellerini yukarıya kaldırırlar." +
						"~" +
						"Tekbîrden sonra eller bağlanır. Kıyamda yani ayakta iken secde edilecek yere bakılır." +
								"\n" +
						"-Sübhâneke  okunur," +
								"\n" +
						"Ardından 14 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onbeşincisinde) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 15 tesbihi tamamlarız." +
								"\n" +
						"Sonra Euzu Besmele  çekilip" +
								"\n" +
						"-Fâtiha sûresi   (Ardından Amin denir.) ve Zamm-ı sûre okunur. Meselâ, innâa'taynâ...  okunur.(Zamm-ı sûre, namazda okunan sûrelere denir.)" +
								"\n" +
						"Zamm-ı sûreyi okuruz ardından 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 10 tesbihi tamamlarız." +
						"~" +
						"“Allahü ekber”  diyerek rükü’a varılır yani bel doksan derece eğilir ve burada üç defa “Sübhâne rabbiyel-azîm”  denildikten sonra 10 defa tesbih okunur. 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilir." +
						"~" +
						"Rükûyda üç defa “Sübhâne rabbiyel-azîm”  dedikten sonra, doğrulurken “Semi’allahü limen hamideh”  diyerek rüküdan kalkılır ve tam doğrulunca da ayakta “Rabbenâ lekel-hamd”  dedikten sonra ayakta; " +
						"9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber”  diyerek secdeye varılır. " +
						"Burada üç kere “Sübhâne rabbiyel-a’lâ” denildikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"Erkekler," +
						" secdede dirseklerini yanlarından uzak, kollarını yerden kalkık bulundururlar. Ayaklar, parmaklar üzerine dik tutulur ve parmak uçları kıbleye gelecek şekilde yere konur." +
								"\n" +
						"Kadınlar," +
						" secdede kollarını yanlarına bitişik hâlde bulundururlar." +
								"\n" +
						"Ayaklar bitişik olarak parmaklar üzerine dik tutulur ve parmak uçları kıbleye gelecek şekilde kıvrılarak yere konur." +

						"~" +

						"Secdeden “Allahü ekber”  diyerek kalkılır ve ikinci secdeye varmadan 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +

						"~" +
						"“Allahü ekber”  deyip ikinci secdeye varıp üç kere “Sübhâne rabbiyel-a’lâ”  denilidikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						" “Allahü ekber” deyip ayağa kalkarız, ikinci rekat başlamış olur." +
								"\n" +
						"14 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onbeşincisinde) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 15 tesbihi tamamlarız." +
								"\n" +
						"Sonra Euzu Besmele  çekilip" +
								"\n" +
						"-Fâtiha sûresi (Ardından Amin denir.) ve Zamm-ı sûre okunur. Meselâ, innâa'taynâ...  okunur. (Zamm-ı sûre, namazda okunan sûrelere denir.) " +
						"Zamm-ı sûreyi okuruz ardından 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 10 tesbihi tamamlarız." +

						"~" +
						"“Allahü ekber”  diyerek rükü’a varılır yani bel doksan derece eğilir ve burada üç defa “Sübhâne rabbiyel-azîm”  denildikten sonra 10 defa tesbih okunur. 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilir." +
						"~" +
						"Rükûyda üç defa “Sübhâne rabbiyel-azîm”  dedikten sonra, doğrulurken “Semi’allahü limen hamideh”  diyerek rüküdan kalkılır ve tam doğrulunca da ayakta “Rabbenâ lekel-hamd” dedikten sonra ayakta ;" +
								"\n" +
						"9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber”  diyerek secdeye varılır." +
								"\n" +
						"Burada üç kere “Sübhâne rabbiyel-a’lâ”  denildikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +

						"~" +

						"Secdeden “Allahü ekber”  diyerek kalkılır ve ikinci secdeye varmadan 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +

						"“Allahü ekber”  deyip ikinci secdeye varıp üç kere “Sübhâne rabbiyel-a’lâ”  denilidikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber”  diyerek başını secdeden kaldırıp diz üstü oturulur." +
								"\n" +
						"Oturunca sırasıyla;" +
								"\n" +
						"Ettehiyyâtü  okunur," +
								"\n" +
						"Allâhümme Salli  okunur," +
								"\n" +
						"Allâhümme Barik  okunur." +
								"\n" +
						"Sonra “Allahü ekber” diyerek ayağa kalkarız." +
						"~" +
						"Ayağa kaltığımızda üçüncü rekat başlamış olur." +
								"\n" +
						"Sübhâneke  okunur," +
								"\n" +
						"14 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onbeşincisinde) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 15 tesbihi tamamlarız." +
								"\n" +
						"Sonra Euzu Besmele  çekilip" +
								"\n" +
						"-Fâtiha sûresi (Ardından Amin denir.) ve Zamm-ı sûre okunur. Meselâ, innâa'taynâ...  okunur. (Zamm-ı sûre, namazda okunan sûrelere denir.) " +
						"Zamm-ı sûreyi okuruz ardından 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 10 tesbihi tamamlarız." +

						"~" +

						"“Allahü ekber”  diyerek rükü’a varılır yani bel doksan derece eğilir ve burada üç defa “Sübhâne rabbiyel-azîm”  denildikten sonra 10 defa tesbih okunur. 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilir." +
						"~" +
						"“Semi’allahü limen hamideh” diyerek rüküdan kalkılır ve tam doğrulunca da ayakta “Rabbenâ lekel-hamd”  dedikten sonra ayakta ;" +
								"\n" +
						"9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber” diyerek secdeye varılır." +
								"\n" +
						"Burada üç kere “Sübhâne rabbiyel-a’lâ”  denildikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +

						"~" +

						"Secdeden “Allahü ekber”  diyerek kalkılır ve ikinci secdeye varmadan 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +

						"“Allahü ekber”  deyip ikinci secdeye varıp üç kere “Sübhâne rabbiyel-a’lâ”  denilidikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber”  deyip ayağa kalkarız, dördüncü rekat başlamış olur." +
								"\n" +
						"14 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onbeşincisinde) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 15 tesbihi tamamlarız." +
								"\n" +
						"Sonra Euzu Besmele  çekilip" +
								"\n" +
						"-Fâtiha sûresi  (Ardından Amin denir.) ve Zamm-ı sûre okunur. Meselâ, innâa'taynâ...  okunur. (Zamm-ı sûre, namazda okunan sûrelere denir.) " +
						"Zamm-ı sûreyi okuruz ardından 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” diyerek 10 tesbihi tamamlarız." +
						"~" +
						"“Allahü ekber”  diyerek rükü’a varılır yani bel doksan derece eğilir ve burada üç defa “Sübhâne rabbiyel-azîm” denildikten sonra 10 defa tesbih okunur. 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilir." +
						"~" +
						"“Semi’allahü limen hamideh”  diyerek rüküdan kalkılır ve tam doğrulunca da ayakta “Rabbenâ lekel-hamd”  dedikten sonra ayakta ;" +
								"\n" +
						"9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber”  diyerek secdeye varılır." +
								"\n" +
						"Burada üç kere “Sübhâne rabbiyel-a’lâ”  denildikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"Secdeden “Allahü ekber”  diyerek kalkılır ve ikinci secdeye varmadan 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber”  deyip ikinci secdeye varıp üç kere “Sübhâne rabbiyel-a’lâ” denilidikten sonra 9 defa “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber” dedikten sonra sonuncusunda (onuncusunda) “Sübhânallâhi vel-hamdü lillâhi ve lâ ilâhe illallâhü vallâhü ekber Ve lâ havle ve lâ kuvvete illâ billâhil-aliyyil-azıym” denilirek 10 tesbih tamamlanır." +
						"~" +
						"“Allahü ekber”  diyerek başını secdeden kaldırıp diz üstü oturulur." +
								"\n" +
						"Oturunca sırasıyla;" +
								"\n" +
						"Ettehiyyâtü okunur," +
								"\n" +
						"Allâhümme Salli  okunur," +
								"\n" +
						"Allâhümme Barik  okunur." +
								"\n" +
						"Rabbenâ duaları 'Rabbenâ âtina' ve 'Rabbenâğfirlî' okunur.~" +
						"Dualar bitince yüzümüzü önce sağ tarafa çevirerek “Esselâmü aleyküm ve rahmetullah”  deriz. Selâm verirken omuzlara bakılır." +
						"~" +
						"Sonra yüzümüzü sol tarafa çevirerek “Esselâmü aleyküm ve rahmetullah”  deriz." +
								"\n" +
						"Böylece Tesbih namazında beher rek’atte okunan tesbih adedi 75′dir. Dört rek’atte 300 tesbih okunmuş olur.");
	}
	
	/**
	 * Reads a whole file from the app's assets and returns it as a String. If opening or reading
	 * throws IOException, the stack trace is printed and the initial empty string is returned.
	 */
	public String txtRead(String fileName) {
		String retVal = "";
		AssetManager assetManager = getAssets();
		try {
			// fileName is a path relative to the assets folder. AssetManager.open throws
			// IOException when no such asset exists, which lands in the catch below.
			InputStream input = assetManager.open(fileName);
			// The buffer size comes from available(), and the single read below fills the buffer
			// in one call.
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();
			// new String(byte[]) decodes with the platform default charset. An asset written in
			// another encoding can decode into wrong characters.
			retVal = new String(buffer);
		} catch (IOException e) {
			// Failures are only logged. Callers cannot tell a failed read from an asset that is
			// really empty, since both return the same empty string.
			e.printStackTrace();
		}
		return retVal;
	}
}

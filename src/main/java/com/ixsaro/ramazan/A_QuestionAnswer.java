/*
 * Shows the fixed questions as a list. A tap opens A_DetailScreen with the question as "title" and
 * the matching answer as "detail", both packed into one Bundle of extras.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Soru & Cevap: lists the questions; a tap shows the answer on A_DetailScreen as its "detail".
 */
public class A_QuestionAnswer extends Activity {

	// Each question at index i is answered by answers[i].
	String[] questions = new String[] {
			"Oruç ne zaman başlar, ne zaman biter?",
			"Unutarak yemek orucu bozar mı?",
			"Sahura kalkamayan oruç tutabilir mi?",
			"Hasta olan oruç tutmak zorunda mı?",
			"Fitre ne zamana kadar verilir?"
	};
	/**
	 * answers must have at least as many entries as questions, in the same order, or a tap on a
	 * later question throws ArrayIndexOutOfBoundsException.
	 */
	String[] answers = new String[] {
			"Oruç imsak vaktiyle başlar, akşam vaktinin girmesiyle biter. İmsakiyedeki vakitler bu iki anı gösterir.",
			"Oruçlu olduğunu unutarak yiyen veya içen kişinin orucu bozulmaz; hatırladığı anda bırakır ve orucuna devam eder.",
			"Evet. Sahur sünnettir, orucun şartı değildir; imsaktan önce niyet edilmesi yeterlidir.",
			"Oruç tutması sağlığına zarar verecek hasta, iyileşince tutmak üzere orucunu erteleyebilir.",
			"Fitrenin bayram namazından önce verilmesi uygundur; Ramazan'ın başından itibaren verilebilir."
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arrays.asList wraps the array, so the list positions are the array indexes used in the
		// click handler.
		ListView listView = Utils.showList(this, Arrays.asList(questions));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(A_QuestionAnswer.this, A_DetailScreen.class);
				Bundle extras = new Bundle();
				extras.putString("title", questions[position]);
				extras.putString("fileName", "");
				// The answer text itself travels in the extras, so A_DetailScreen gets its content
				// from here.
				extras.putString("detail", answers[position]);
				intent.putExtras(extras);
				startActivity(intent);
			}
		});
	}
}

package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.Arrays;

/**
 * Namazın Kılınışı: lists the prayers that A_PrayDetail walks through; the position is its index.
 */
public class A_PrayList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order must match the entries of A_PrayDetail.yeniNamazEkle: 0 Bayram, 1 Teravih, 2 Tesbih.
		final String[] values = new String[] { "Bayram Namazı", "Teravih Namazı", "Tesbih Namazı" };
		ListView listView = Utils.showList(this, Arrays.asList(values));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(A_PrayList.this, A_PrayDetail.class);
				intent.putExtra("index", position + "");
				intent.putExtra("title", values[position]);
				startActivity(intent);
			}
		});
	}
}

/*
 * Shows a radio group and, as soon as a button is checked, returns the number written on that
 * button as the int extra "selectedTime" with RESULT_OK, then closes.
 */
package com.ixsaro.ramazan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class A_SelectTime extends Activity {

    RadioGroup timeRadioGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_time);


        timeRadioGroup = (RadioGroup) findViewById(R.id.aTimeRadioGroup);

        timeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id of the newly checked button. Its label must be a plain
                // integer, or parseInt throws NumberFormatException.
                RadioButton rb = (RadioButton)findViewById(checkedId);

                // The reply reuses the starting intent, so any extras the caller sent come back
                // with it.
                Intent returnIntent = A_SelectTime.this.getIntent();

                returnIntent.putExtra("selectedTime", Integer.parseInt(rb.getText().toString()));

                A_SelectTime.this.setResult(Activity.RESULT_OK, returnIntent);
                A_SelectTime.this.finish();

            }
        });

    }

    
}

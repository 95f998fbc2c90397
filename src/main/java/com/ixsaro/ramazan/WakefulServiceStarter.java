/*
 * Receives the repeating broadcast set by Utils and starts NamazTimeService through
 * startWakefulService, which holds a wake lock.
 */
package com.ixsaro.ramazan;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class WakefulServiceStarter extends WakefulBroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Intent service = new Intent(context, NamazTimeService.class);
        startWakefulService(context, service);
    }

}

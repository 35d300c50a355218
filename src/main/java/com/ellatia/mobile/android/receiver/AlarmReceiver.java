/*
 * Forwards each alarm broadcast's extras to SchedulingService through startWakefulService, which
 * holds a partial wake lock until that service completes the wakeful intent.
 */
package com.ellatia.mobile.android.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.ellatia.mobile.android.service.SchedulingService;

import timber.log.Timber;

public class AlarmReceiver extends WakefulBroadcastReceiver {

  @Override public void onReceive(Context context, Intent intent) {
    Timber.d("onReceive: " + intent.getExtras());
    Intent serviceIntent = new Intent(context, SchedulingService.class);
    serviceIntent.putExtras(intent.getExtras());
    startWakefulService(context, serviceIntent);
  }
}

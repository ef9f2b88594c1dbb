/*
 * Receives referrer broadcasts, hands each to the Google Analytics receiver first, then looks for
 * a value named uk. It takes uk from the data URI's query and, failing that, from the referrer
 * extra. A non-empty result is stored in default shared preferences under uk. Every broadcast ends
 * by starting LauncherActivity.
 */
package com.belvenex.manager.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.activity.LauncherActivity;

public final class CampaignTrackingReceiver extends BroadcastReceiver {
	  private final TaggedLogger logger = TaggedLogger.forClass(CampaignTrackingReceiver.class);
      /**
       * Google Analytics' install-referrer receiver, which gets each broadcast first.
       */
      private com.google.android.gms.analytics.CampaignTrackingReceiver analyticsReceiver = new com.google.android.gms.analytics.CampaignTrackingReceiver();

      @Override
      public final void onReceive(Context context, Intent intent) {
		analyticsReceiver.onReceive(context, intent);
              if(intent.getData() == null)
                    logger.info("no data");
              else
                    logger.info("datas : %s", intent.getData());
              if(intent.getExtras() == null)
                    logger.info("no extras");
              else
                    logger.info("extras : %s", intent.getExtras().keySet()==null?"null":intent.getExtras().keySet().toArray());
              String intentRefs = intent.getStringExtra("referrer");
              logger.info("campaign refs %s", intent.getStringExtra("referrer"));
              String result = null;

              if (intent.getData() != null)
                  result = intent.getData().getQueryParameter("uk");

              // arg referrer
              if (result == null && intentRefs != null) {
                    // The referrer is split on & and each token is checked for a uk= prefix. If
                    // several match, the last wins: a=1&uk=x&uk=y yields y. The value is kept
                    // as-is, with no URL decoding.
                    String tokens[] = intentRefs.split("&");
                    for (String token : tokens) {
                          if(token.startsWith("uk="))  {
                                result = token.substring("uk=".length());
                          }
                    }
              }
              // An empty value, as from a bare uk= token, is not stored; commit writes
              // synchronously before the activity starts.
              if (!TextUtils.isEmpty(result)) {
                    logger.info("campaign intent ask for log : %s", result);
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor.putString("uk", result);
                    editor.commit();
              }
              Intent intent2 = new Intent(context, LauncherActivity.class);
              // The new-task flag is needed to start an activity from a receiver's context.
              intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              context.startActivity(intent2);
      }
}

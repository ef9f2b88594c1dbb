/*
 * Runs the forgot-password flow as fragments swapped in one container: an ask step, a code step
 * and a reset step, advanced through the three callback interfaces this activity implements. When
 * the ask step completes, the phone, national id and current time are saved in the "forgot_pass"
 * preferences, so a later onCreate within eight minutes opens the code step directly. An SMS
 * receiver lives from onCreate to onDestroy. Finishing the reset step opens the main screen and
 * closes this activity.
 */
package com.belvenex.manager.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.fragment.forgotpassword.AskCallback;
import com.belvenex.manager.activity.fragment.forgotpassword.DriverVerifiedListener;
import com.belvenex.manager.activity.fragment.forgotpassword.ForgotPasswordAskFragment;
import com.belvenex.manager.activity.fragment.forgotpassword.ForgotPasswordCodeFragment;
import com.belvenex.manager.activity.fragment.forgotpassword.ForgotPasswordResetFragment;
import com.belvenex.manager.activity.fragment.forgotpassword.ResetDoneListener;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.services.SMSReceiver;

import java.util.HashMap;
import java.util.Map;

import reactive.Event;

public class ForgotPasswordActivity extends AppCompatActivity implements AskCallback, DriverVerifiedListener, ResetDoneListener {

    protected static final TaggedLogger log = TaggedLogger.forClass(ForgotPasswordActivity.class);

    private SMSReceiver smsReceiver;
    private int step;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        smsReceiver = new SMSReceiver();

        final IntentFilter smsFilter = new IntentFilter();
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // Paired with unregisterReceiver in onDestroy; changing one side without the other either
        // leaks the receiver or makes unregister throw for a receiver that was never registered.
        this.registerReceiver(smsReceiver, smsFilter);
        setContentView(R.layout.activity_forgot_password);

        // Reads the back stack depth as restored with the activity, so a recreated flow starts
        // from the stack it already had.
        step = getSupportFragmentManager().getBackStackEntryCount();
        Fragment questionare = null;

        // resume at the code step if the request was sent less than eight minutes ago
        final String tmp = getSharedPreferences("forgot_pass", MODE_PRIVATE).getString("tmp", null);
        if(tmp != null) {
            try {
                // Values were all written as strings by onAskComplete, so "time" is a decimal
                // millisecond count. Bad JSON, or a missing "time" making Long.valueOf fail, lands
                // in the empty catch and falls back to the ask step. Example: saved 300000 ms ago,
                // which is below 480000, so the code step opens.
                Map<String, String> tmpMap = Event.gson.fromJson(tmp, Map.class);
                long visitedAgo = System.currentTimeMillis() - Long.valueOf(tmpMap.get("time"));
                if(visitedAgo < 8 * 60 * 1000) {
                    questionare = ForgotPasswordCodeFragment.newInstance(tmpMap.get("phone"), tmpMap.get("national_id"));
                }
            } catch (Exception e) {

            }
        }
        // Null here means no saved request, an expired one or an unreadable one.
        questionare = questionare == null ? new ForgotPasswordAskFragment() : questionare;
        // Not added to the back stack, so Back from this first fragment leaves the activity. The
        // tag stays "ask" even when the code fragment is shown.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, questionare, "ask").commit();
        findViewById(R.id.dt_logo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    @Override
    public final void onAskComplete(String phone, String nationalId ) {
        // The time is stored as a string so that Long.valueOf in onCreate can read it back. apply
        // writes asynchronously.
        Map<String, String> tmpMap = new HashMap();
        tmpMap.put("time", "" + System.currentTimeMillis());
        tmpMap.put("phone", phone);
        tmpMap.put("national_id", nationalId);
        getSharedPreferences("forgot_pass", MODE_PRIVATE)
                .edit()
                .putString("tmp", Event.gson.toJson(tmpMap))
                .apply();

        // Added to the back stack so Back returns to the ask step.
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.container, ForgotPasswordCodeFragment.newInstance(phone, nationalId), "code")
                .addToBackStack("code")
            .commit();
    }

    @Override
    public final void onDriverVerified(Driver v) {
        // The verified Driver is handed to the reset fragment. Back returns to the code step.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, ForgotPasswordResetFragment.newInstance(v), "reset").addToBackStack("reset").commit();
    }

    @Override
    public final void onResetDone() {
        Intent intent = new Intent(this, MainActivityV2.class);
        startActivity(intent);
        finish();
    }
}

/*
 * Shows an invitation passed as the serializable "arg_invitation" extra, with a welcome text built
 * from its driver and manager names. When the invitation carries an initial password, the confirm
 * button takes the typed phone text and keeps the first valid number libphonenumber finds. It then
 * starts an InviteTask with that number and the password. Without an initial password the button
 * is hidden and nothing can be submitted. The static onDriverLoggedIn records a login and switches
 * to the main screen.
 */
package com.belvenex.manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenex.common.utils.NetworkManager;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.response.Invitation;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.dao.DriverDaoHolder;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberMatch;

import java.util.Iterator;

public class InviteFlowActivity extends AppCompatActivity {

    protected static final TaggedLogger log = TaggedLogger.forClass(InviteFlowActivity.class);
    EditText phoneInput;

    NetworkManager networkManager;
    DriverDaoHolder daoSession;
    InviteTask inviteTask;
    private Invitation invitation;
    TextView confirmButton;

    // Stores the logged-in driver and moves on to the main screen.
    static void onDriverLoggedIn(final InviteFlowActivity activity, Driver driver) {
        // The login runs on the caller's thread. Only the activity switch is posted to the UI
        // thread, so this can be called from a worker thread.
        DriverApplication.login(activity, driver);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, MainActivityV2.class));
                activity.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_driver);
        // The extra must be present; a null invitation makes the next lines throw.
        invitation = (Invitation) getIntent().getSerializableExtra("arg_invitation");
        TextView et = (TextView) findViewById(R.id.invite_txt);
        et.setText(getString(R.string.invite_welcome_text,invitation.driver_name, invitation.manager_name));
        daoSession = DriverApplication.getDaoSession();

        networkManager = new NetworkManager(this);
        phoneInput = (EditText) findViewById(R.id.driver_phone);
        confirmButton = (TextView) findViewById(R.id.button_confirm);
        if(invitation.init_password != null) {
            // Copied to a final local so the anonymous listener can capture it.
            final String initPassword = invitation.init_password;
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phoneInput.setError(null);

                    // A non-null inviteTask means one was already started, so further taps only
                    // clear the error.
                    if (inviteTask == null) {
                        String phoneStr = phoneInput.getText().toString();

                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        // valid numbers found in the input, read as Taiwanese numbers
                        Iterable<PhoneNumberMatch> matchesIterable = phoneUtil.findNumbers(phoneStr, "TW", PhoneNumberUtil.Leniency.VALID, Long.MAX_VALUE);
                        Iterator<PhoneNumberMatch> it = matchesIterable.iterator();
                        if (it.hasNext()) {
                            PhoneNumberMatch match = it.next();
                            // Hiding the button keeps the user from submitting again while the
                            // task runs.
                            confirmButton.setVisibility(View.GONE);
                            // getNationalNumber drops the leading trunk zero, so it is put back.
                            // For example, a national number of 912345678 is sent as "0912345678".
                            inviteTask = new InviteTask(InviteFlowActivity.this, "0" + match.number().getNationalNumber(), initPassword);
                            inviteTask.execute((Void) null);
                        } else {
                            // Reached when no valid number is found anywhere in the text.
                            phoneInput.setError(getString(R.string.invite_wrong_phone_number));
                        }

                    }
                }
            });
        } else {
            confirmButton.setVisibility(View.GONE);
        }
    }


}

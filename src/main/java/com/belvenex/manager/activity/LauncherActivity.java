/*
 * Chooses the first screen of the app in onCreate. An invitation link takes priority, then a
 * stored signed-in account; only when neither applies does the phone and password form stay on
 * screen. Sign-in and invitation checks go through FleetApi on the utils network manager. Success
 * opens MainActivityV2 or InviteFlowActivity and finishes this screen. Failure comes back through
 * the shared ErrorListener, which shows the error and enables the sign-in button again.
 */
package com.belvenex.manager.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.ErrorSnack;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.api.response.Invitation;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.layout.main.MainActivityV2;

import java.util.List;

/**
 * The launcher: an account already signed in goes straight to the main screen; otherwise the user
 * signs in with phone and password. An invitation link (http://www.app-links.example/dl/<token>)
 * opens the invitation flow instead.
 */
public class LauncherActivity extends BaseActivity {

    EditText phoneInput;
    EditText passwordInput;
    View signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity skips its session restore for this class, so the stored-account check
        // further down is the only one this screen makes.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneInput = (EditText) findViewById(R.id.phone);
        passwordInput = (EditText) findViewById(R.id.password);
        signInButton = findViewById(R.id.sign_in);

        findViewById(R.id.forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LauncherActivity.this, ForgotPasswordActivity.class));
            }
        });
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                signIn(phoneInput.getText().toString(), passwordInput.getText().toString());
            }
        });

        // Only a path of exactly two segments that starts with "dl" counts. For example, /dl/abc
        // gives the token "abc", while /dl or /dl/abc/x falls through to the stored-account check.
        // The return means a stored account is not signed in when a link opens the screen.
        Uri data = getIntent().getData();
        if (data != null && data.getPathSegments().size() == 2 && "dl".equals(data.getPathSegments().get(0))) {
            openInvitation(data.getLastPathSegment());
            return;
        }
        // Uses the first stored account. With none stored, the form simply stays up for the user.
        List<Driver> signedIn = DriverApplication.getAuthenticatedDrivers();
        if (!signedIn.isEmpty()) {
            DriverApplication.login(this, signedIn.get(0));
            openMain();
        }
    }

    /**
     * The button stays disabled while the request runs. Only ErrorListener turns it back on,
     * because success leaves this screen.
     */
    private void signIn(String phone, String password) {
        signInButton.setEnabled(false);
        FleetApi.login(phone, password, "")
                .addListeners(new Response.Listener<Driver>() {
                    @Override
                    public void onResponse(Driver driver) {
                        DriverApplication.getDaoSession().driverDao.insertOrReplace(driver);
                        DriverApplication.login(LauncherActivity.this, driver);
                        openMain();
                    }
                }, new ErrorListener())
                .send(DriverApplication.getUtilsManager());
    }

    /**
     * A verified invitation goes to InviteFlowActivity as the extra "arg_invitation", and this
     * screen finishes. A failed check lands in ErrorListener, which leaves the form open.
     */
    private void openInvitation(String token) {
        FleetApi.verifyInvitation(token)
                .addListeners(new Response.Listener<Invitation>() {
                    @Override
                    public void onResponse(Invitation invitation) {
                        Intent intent = new Intent(LauncherActivity.this, InviteFlowActivity.class);
                        intent.putExtra("arg_invitation", invitation);
                        startActivity(intent);
                        finish();
                    }
                }, new ErrorListener())
                .send(DriverApplication.getUtilsManager());
    }

    /**
     * Finishing this screen means Back on the main screen does not return to the launcher.
     */
    private void openMain() {
        startActivity(new Intent(this, MainActivityV2.class));
        finish();
    }

    /** Shows the server's error (the app's error snack bar) over the form, which stays open. */
    final class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(final VolleyError error) {
            // responses come on the network pool's threads
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Creating the snack bar is what shows it, so the instance is not kept.
                    new ErrorSnack(error);
                    signInButton.setEnabled(true);
                }
            });
        }
    }
}

package com.belvenex.manager.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.api.response.Invitation;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.layout.main.MainActivityV2;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The launcher: an account already signed in goes straight to the main screen; otherwise the user
 * signs in with phone and password. An invitation link (http://www.app-links.example/dl/<token>)
 * opens the invitation flow instead.
 */
public class LauncherActivity extends BaseActivity {

    EditText phoneInput;
    EditText passwordInput;
    TextView errorView;
    View signInButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        phoneInput = (EditText) findViewById(R.id.phone);
        passwordInput = (EditText) findViewById(R.id.password);
        errorView = (TextView) findViewById(R.id.login_error);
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

        Uri data = getIntent().getData();
        if (data != null && data.getPathSegments().size() == 2 && "dl".equals(data.getPathSegments().get(0))) {
            openInvitation(data.getLastPathSegment());
            return;
        }
        List<Driver> signedIn = DriverApplication.getAuthenticatedDrivers();
        if (!signedIn.isEmpty()) {
            DriverApplication.login(this, signedIn.get(0));
            openMain();
        }
    }

    private void signIn(String phone, String password) {
        errorView.setVisibility(View.GONE);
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

    private void openMain() {
        startActivity(new Intent(this, MainActivityV2.class));
        finish();
    }

    /** Shows the server's error on the form, which stays open. */
    final class ErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            errorView.setText(errorText(LauncherActivity.this, error));
            errorView.setVisibility(View.VISIBLE);
            signInButton.setEnabled(true);
        }
    }

    /** The message of the server's error body, or a network error text when there is none. */
    static String errorText(Context context, VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                Object message = ApiRequest.gson.fromJson(new String(error.networkResponse.data, StandardCharsets.UTF_8), Map.class).get("message");
                if (message != null && !TextUtils.isEmpty(message.toString())) {
                    return message.toString();
                }
            } catch (Exception ignored) {
            }
            return context.getString(R.string.network_error_untyped, error.networkResponse.statusCode);
        }
        return context.getString(R.string.network_error_unknown);
    }
}

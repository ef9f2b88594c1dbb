package com.belvenex.manager.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.dao.Driver;

import java.util.List;

/**
 * Base of the app's screens: an AppCompatActivity with a logger tagged by the screen's class. A screen opened in a new
 * process (a link, a notification) gets the stored signed-in account back before its own onCreate uses the session.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * getClass() is the concrete screen, so each subclass logs under its own tag.
     */
    protected final TaggedLogger logger = TaggedLogger.forClass(getClass());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so fragments the superclass restores already find the
        // session. The launcher is skipped because it signs in by itself.
        if (!(this instanceof LauncherActivity)) restoreLogin(this);
        super.onCreate(savedInstanceState);
    }

    /** Signs the stored account in again, as the launcher does; with none stored, opens the sign-in screen and finishes. */
    static void restoreLogin(Activity screen) {
        if (DriverApplication.getCurrentLogin() != null) return;
        List<Driver> signedIn = DriverApplication.getAuthenticatedDrivers();
        if (!signedIn.isEmpty()) {
            // With several stored accounts, the first one listed is used.
            DriverApplication.login(screen.getApplicationContext(), signedIn.get(0));
        } else {
            screen.startActivity(new Intent(screen, LauncherActivity.class));
            screen.finish();
        }
    }
}

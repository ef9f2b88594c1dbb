package com.belvenex.manager;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.manager.activity.LauncherActivity;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.belvenex.manager.services.SyncService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Supplier;

/** Test helper: runs the main looper while the app's network threads talk to the backend stand-in. */
public final class AppRun {
    /**
     * Polls for up to 10 s of wall-clock time and idles the main looper before each check. A null
     * or Boolean.FALSE result means "not yet"; any other value is returned. Throws AssertionError
     * on timeout or interrupt.
     */
    public static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            try {
                // Real sleep between checks gives the network threads time to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Signs in from the launcher and opens the main screen it starts, once the session's socket is up. */
    public static ActivityController<MainActivityV2> signIn(String phone, String password) {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((EditText) launcher.findViewById(R.id.phone)).setText(phone);
        ((EditText) launcher.findViewById(R.id.password)).setText(password);
        launcher.findViewById(R.id.sign_in).performClick();
        // Only a successful sign-in starts the next activity; a refused one makes this wait time
        // out.
        Intent next = await(() -> shadowOf(launcher).getNextStartedActivity());
        ActivityController<MainActivityV2> main = Robolectric.buildActivity(MainActivityV2.class, next).setup();
        await(() -> AppState.getInstance().session.isConnected());
        return main;
    }

    /** Runs the sync that the main screen started, as the system would: it brings the fleet's drivers and plates. */
    public static void runSync(MainActivityV2 main) {
        Intent sync = await(() -> {
            // Services started before the SyncService start are consumed and lost to later
            // callers.
            for (Intent i; (i = shadowOf(main.getApplication()).getNextStartedService()) != null; ) {
                if (i.getComponent().getClassName().equals(SyncService.class.getName())) return i;
            }
            return null;
        });
        Robolectric.buildService(SyncService.class, sync).create().startCommand(0, 1);
        // Waits until at least two drivers and two plates are stored locally.
        await(() -> AppState.getSessionDao().driverDao.loadAll().size() >= 2 && AppState.getSessionDao().daoSession.plateDao.loadAll().size() >= 2);
    }

    /** The backend stand-in's view of a user: seq, acked (the last SkfCompleteAck), sockets, sessions, mb_token. */
    public static JsonObject user(long id) {
        try {
            return JsonParser.parseString(backend.Backend.admin("GET", "/admin/users/" + id, null)).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits until the user's socket is synced: the server has his acknowledgement of his newest sequence number. */
    public static void awaitSynced(long id) {
        await(() -> {
            JsonObject u = user(id);
            // A user with no socket never counts as synced, even when acked equals seq.
            return u.get("sockets").getAsInt() > 0 && u.get("acked").getAsLong() == u.get("seq").getAsLong();
        });
    }

    /** Whether a shown text view under the view has exactly this text. */
    public static boolean shows(View view, String text) {
        // A matching view counts only if isShown, which also requires every ancestor to be
        // visible.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view.isShown();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

/*
 * Signs in through LauncherActivity against the backend and checks what a successful sign-in keeps
 * and shows, that a refused one leaves the form and app state untouched, and that the login
 * request FleetApi builds keeps the password out of its URL.
 */
package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.belvenex.common.AppState;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.manager.AppRun;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void managerSignsInAndSeesTheOrderTabs() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((EditText) launcher.findViewById(R.id.phone)).setText("91230000");
        ((EditText) launcher.findViewById(R.id.password)).setText("manager1");
        launcher.findViewById(R.id.sign_in).performClick();
        Intent next = await(() -> shadowOf(launcher).getNextStartedActivity());
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());

        // the account is kept, with the push registration that the socket's authentication hands to the server
        Driver account = DriverApplication.getAuthenticatedDrivers().get(0);
        // The kept account has the manager's id, 100, matching the admin path used in the other
        // tests.
        assertEquals(Long.valueOf(100), account.getId());
        // The push registration id is compared both with the stored account and, once synced, with
        // the server's record, so the same value must reach both.
        String pushId = JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        assertEquals(pushId, account.getMb_token());
        // Waiting until synced ensures the socket's authentication has finished, so the server's
        // mb_token is current when read.
        AppRun.awaitSynced(100);
        assertEquals(pushId, AppRun.user(100).get("mb_token").getAsString());

        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
        // Awaited because the tabs may be added after setup; the count of 5 and the first tab's
        // title are fixed by the app's resources.
        TabLayout tabs = await(() -> (TabLayout) main.findViewById(R.id.tabs));
        assertEquals(5, tabs.getTabCount());
        assertEquals(main.getString(R.string.order_tab_acc_disp), tabs.getTabAt(0).getText());
    }

    @Test
    public void aWrongPasswordShowsTheServersErrorAndStaysOnTheForm() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ((EditText) launcher.findViewById(R.id.phone)).setText("91230000");
        ((EditText) launcher.findViewById(R.id.password)).setText("wrong");
        launcher.findViewById(R.id.sign_in).performClick();

        // The server's message is searched for among the shown text views under the window; it
        // arrives from a network thread, hence the await.
        await(() -> AppRun.shows(launcher.getWindow().getDecorView(), "wrong phone or password"));
        assertTrue(launcher.findViewById(R.id.sign_in).isEnabled());
        assertFalse(launcher.isFinishing());
        // No next activity, no session and no kept account together show the refused sign-in left
        // nothing behind.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(AppState.getInstance().session);
        assertTrue(DriverApplication.getAuthenticatedDrivers().isEmpty());
    }

    @Test
    public void thePasswordTravelsInTheRequestBodyNotInTheUrl() throws Exception {
        // The request is only built, never sent, so this test needs no server answer.
        ApiRequest<?> login = FleetApi.login("91230000", "manager1", "").build();
        assertFalse(login.getUrl().contains("password"));
        // The body is decoded as UTF-8 and must hold the quoted field name, showing the password
        // travels as a body field.
        assertTrue(new String(login.getBody(), "UTF-8").contains("\"password\""));
    }
}

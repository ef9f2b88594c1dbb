/*
 * Checks that once a driver has a started order in local storage, the main screen's action message
 * banner shows a single ongoing-order message. It also checks that tapping the banner starts
 * PopupActivity on that order in immersive form.
 */
package com.belvenex.manager.activity.actionmessage;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionMessageHolderTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void theOngoingOrderBannerShowsAndOpensThatOrder() {
        signIn("91230002", "driver2");
        // Order 1003's state must be in the session database before the main screen is rebuilt, so
        // the banner has an ongoing order to show.
        await(() -> AppState.getSessionDao().daoSession.orderStateDao.load(1003L));
        // back on the main screen once the driver's started order is here
        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class).setup().get();
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.action_message);
        assertEquals(1, banner.getChildCount());
        assertEquals(main.getString(R.string.action_message__ongoing_order), ((TextView) banner.getChildAt(0)).getText().toString());

        banner.getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(PopupActivity.class.getName(), open.getComponent().getClassName());
        // The order travels in the data URI's path. The x_immersive extra asks the popup for its
        // full-screen form, as the action bar test also expects once a vehicle starts.
        assertTrue(open.getDataString().endsWith("/orders/1003"));
        assertTrue(open.getBooleanExtra("x_immersive", false));
    }
}

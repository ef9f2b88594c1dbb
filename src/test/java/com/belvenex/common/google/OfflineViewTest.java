/*
 * Checks that the OfflineView banner on the main screen follows the socket. It is hidden once the
 * app has synced, shows the disconnected warning after the backend drops the connection, and hides
 * again after a connectivity broadcast brings the socket back.
 */
package com.belvenex.common.google;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.manager.AppRun;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineViewTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Depth-first search of the view tree that returns the first OfflineView, or null if there is
     * none.
     */
    static OfflineView find(View view) {
        if (view instanceof OfflineView) return (OfflineView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                OfflineView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theMainScreenShowsTheBannerWhileTheSocketIsDisconnected() throws Exception {
        MainActivityV2 main = AppRun.signIn("91230000", "manager1").get();
        // The banner is looked up once; the same view object is then watched through each state
        // change.
        OfflineView banner = find(main.getWindow().getDecorView());
        AppRun.awaitSynced(100);
        await(() -> banner.getVisibility() == View.GONE);

        backend.Backend.admin("POST", "/admin/users/100/drop", "{}");
        await(() -> banner.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(com.belvenex.manager.R.string.disconnected_warning), banner.getText().toString());

        // The connectivity broadcast brings the reconnect at once; the socket's own retry would
        // need the simulated clock to move.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(() -> banner.getVisibility() == View.GONE);
    }
}

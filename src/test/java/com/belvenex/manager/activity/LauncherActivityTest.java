package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;

import com.belvenex.manager.R;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

        MainActivityV2 main = Robolectric.buildActivity(MainActivityV2.class, next).setup().get();
        TabLayout tabs = await(() -> (TabLayout) main.findViewById(R.id.tabs));
        assertEquals(5, tabs.getTabCount());
        assertEquals(main.getString(R.string.order_tab_acc_disp), tabs.getTabAt(0).getText());
    }
}

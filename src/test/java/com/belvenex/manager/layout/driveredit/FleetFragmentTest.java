/*
 * Tests the fleet screen and holds helpers that DriverEditDialogTest reuses. The tests sign in and
 * sync, then drive the list and the edit form through clicks. They check results in the list rows
 * and in the session DAO. The last test follows an invite link from the share intent through
 * LauncherActivity and InviteFlowActivity to a signed-in driver.
 */
package com.belvenex.manager.layout.driveredit;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.runSync;
import static com.belvenex.manager.AppRun.shows;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.belvenex.common.AppState;
import com.belvenex.common.dao.DaoSession;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.InviteFlowActivity;
import com.belvenex.manager.activity.LauncherActivity;
import com.belvenex.manager.api.DriverApi;
import com.belvenex.manager.databinding.DriverListItemBinding;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FleetFragmentTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Selects the fleet item in the drawer and waits until a recycler_view exists in the activity.
     */
    static RecyclerView openFleet(MainActivityV2 main) {
        ((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu().performIdentifierAction(R.id.nav_fleet, 0);
        return await(() -> (RecyclerView) main.findViewById(R.id.recycler_view));
    }

    /**
     * Searches only children currently attached to the list, so a row not yet bound gives null;
     * callers wrap it in await to retry.
     */
    static DriverListItemBinding row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // getBinding expects every child to have been inflated through data binding; a plain
            // child would give null and the next line would throw.
            DriverListItemBinding b = DataBindingUtil.getBinding(list.getChildAt(i));
            if (b.nameView.getText().toString().equals(name)) return b;
        }
        return null;
    }

    /**
     * Polls the activity's fragments for a DriverEditDialog and returns its view.
     */
    static View form(MainActivityV2 main) {
        return await(() -> {
            // Dialogs being removed are skipped, so a closing form's view is not returned in place
            // of a newly opened one.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DriverEditDialog && !f.isRemoving()) return f.getView();
            return null;
        });
    }

    @Test
    public void listsTheSupplierDriversAndRefreshesChangedPlatesAndModels() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        runSync(main);
        // Waits for the sync to store three vehicle models and plate 1 before those copies are
        // altered.
        DaoSession dao = await(() -> AppState.getSessionDao().daoSession.vehicleModelDao.loadAll().size() == 3
                && AppState.getSessionDao().daoSession.plateDao.load(1L) != null ? AppState.getSessionDao().daoSession : null);
        // stored copies older than the server's are replaced when the fleet list refreshes
        Plate plate = dao.plateDao.load(1L);
        // Setting the seater to 9 and moving the model's updated_at back by one make both local
        // copies differ; the last two awaits expect seater 7 and the server's timestamp to return.
        plate.setSeater("9");
        dao.plateDao.update(plate);
        VehicleModel model = dao.vehicleModelDao.load(1L);
        model.setUpdated_at(model.getUpdated_at() - 1);
        dao.vehicleModelDao.update(model);

        RecyclerView list = openFleet(main);
        assertEquals("91230001", await(() -> row(list, "Dan Driver")).mobileView.getText().toString());
        assertNotNull(row(list, "Dora Driver"));
        await(() -> "7".equals(dao.plateDao.load(1L).getSeater()));
        await(() -> dao.vehicleModelDao.load(1L).getUpdated_at() == 1700000000000L);
    }

    @Test
    public void addsEditsAndDeletesADriverAndTheSnackbarsCancelKeepsIt() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        runSync(main);
        RecyclerView list = openFleet(main);
        main.findViewById(R.id.fab).performClick();
        View form = form(main);
        // An empty form is accepted first, so both required-field errors are set on the name and
        // phone fields.
        form.findViewById(R.id.button_accept).performClick();
        assertEquals(main.getString(R.string.driver_edit_error_driver_name), ((EditText) form.findViewById(R.id.name)).getError());
        assertEquals(main.getString(R.string.driver_edit_error_driver_mobile), ((EditText) form.findViewById(R.id.phone)).getError());
        ((EditText) form.findViewById(R.id.name)).setText("Nina New");
        ((EditText) form.findViewById(R.id.phone)).setText("91230077");
        // Once saved, the new driver's row appears in the list, and clicking the parent of its
        // name view opens the form for that driver.
        form.findViewById(R.id.button_accept).performClick();

        ((View) await(() -> row(list, "Nina New")).nameView.getParent()).performClick();
        form = form(main);
        ((EditText) form.findViewById(R.id.name)).setText("Nina Edited");
        form.findViewById(R.id.button_accept).performClick();
        DriverListItemBinding nina = await(() -> row(list, "Nina Edited"));

        ((View) nina.nameView.getParent()).performClick();
        // Clicking button_cancel on an existing driver's form shows a snackbar. Its action is
        // clicked after one second of looper time, and after five more seconds the row is still
        // there.
        form(main).findViewById(R.id.button_cancel).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        main.findViewById(android.support.design.R.id.snackbar_action).performClick();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertNotNull(row(list, "Nina Edited"));

        ((View) nina.nameView.getParent()).performClick();
        form(main).findViewById(R.id.button_cancel).performClick();
        // This time the snackbar action is not clicked, so five seconds of looper time let the
        // row's removal go through.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        await(() -> row(list, "Nina Edited") == null);
    }

    @Test
    public void aSaveThatEndsWhileTheScreenIsAwayLeavesNoSnackbarBehind() {
        ActivityController<MainActivityV2> controller = signIn("91230000", "manager1");
        MainActivityV2 main = controller.get();
        runSync(main);
        RecyclerView list = openFleet(main);
        ((View) await(() -> row(list, "Dan Driver")).nameView.getParent()).performClick();
        form(main).findViewById(R.id.button_accept).performClick();
        controller.pause();   // the save and its "saving" snackbar start while no screen is in front
        long end = System.currentTimeMillis() + 1000;
        // The paused screen waits a second for the save to finish, then one second of looper time
        // after resume must leave no snackbar with the updating text.
        await(() -> System.currentTimeMillis() > end);
        controller.resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(shows(main.getWindow().getDecorView(), main.getString(R.string.driver_update__updating_snack)));
    }

    @Test
    public void invitesDriversAndTheInvitedOneAcceptsTheLinkAndIsSignedIn() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        runSync(main);
        RecyclerView list = openFleet(main);
        // a registered driver is invited again after a confirmation
        await(() -> row(list, "Dan Driver")).editCard.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent chooser = await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());

        Driver ivy = new Driver();
        ivy.setName("Ivy Invited");
        ivy.setMobile("0912345678");
        // A driver saved directly through DriverApi appears in the list with an invite card.
        DriverApi.saveDriver(ivy).send(DriverApplication.getUtilsManager());
        await(() -> row(list, "Ivy Invited")).inviteCard.performClick();
        Intent send = await(() -> shadowOf(main).getNextStartedActivity()).getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The link is cut from its known prefix to the end of the share text, so text before it is
        // dropped and anything after it would be kept.
        String link = text.substring(text.indexOf("http://www.app-links.example/dl/"));

        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // The link opens LauncherActivity, whose next started intent is used to build
        // InviteFlowActivity.
        InviteFlowActivity invite = Robolectric.buildActivity(InviteFlowActivity.class, await(() -> shadowOf(launcher).getNextStartedActivity())).setup().get();
        EditText phone = (EditText) invite.findViewById(R.id.driver_phone);
        phone.setText("no number");
        invite.findViewById(R.id.button_confirm).performClick();
        assertEquals(invite.getString(R.string.invite_wrong_phone_number), phone.getError());
        // Text that is not a number gets the wrong-number error, while the invited driver's mobile
        // digits with spaces are accepted.
        phone.setText("0912 345 678");
        invite.findViewById(R.id.button_confirm).performClick();
        MainActivityV2 home = Robolectric.buildActivity(MainActivityV2.class, await(() -> shadowOf(invite).getNextStartedActivity())).setup().get();
        assertEquals("Ivy Invited", DriverApplication.getCurrentLogin().getDriver().getName());
        // After the invite flow signs in the invited driver, the drawer hides the fleet item.
        assertFalse(((NavigationView) home.findViewById(R.id.navigation_drawer)).getMenu().findItem(R.id.nav_fleet).isVisible());
    }
}

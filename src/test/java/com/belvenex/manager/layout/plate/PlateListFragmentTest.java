/*
 * Exercises a manager's plate list end to end. It adds a plate through the edit dialog once the
 * form's model and number checks pass, gives a plate that has no vehicle a model, then deletes two
 * plates by selecting their rows and pressing the floating button. row and has search the
 * recycler's laid-out rows for a TextView with exactly the given text. dialog waits for a shown
 * PlateEditDialog that is not being removed, and touch sends a down event to the model field
 * before each spinner pick. The sync and the wait for three models run before the plates screen
 * opens, so the picker lists them plus the inserted model.
 */
package com.belvenex.manager.layout.plate;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.runSync;
import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.DriverApi;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlateListFragmentTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Only children currently laid out are searched, so a plate scrolled out of view reads as
     * null.
     */
    static View row(RecyclerView list, String number) {
        for (int i = 0; i < list.getChildCount(); i++) if (has(list.getChildAt(i), number)) return list.getChildAt(i);
        return null;
    }

    /**
     * Depth-first search that compares whole texts, so "AB1234" does not match "AB12345"; a null
     * view gives false.
     */
    static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static PlateEditDialog dialog(MainActivityV2 main) {
        return await(() -> {
            // Dialogs being removed or without a view are skipped, so a form closing from an
            // earlier step is not taken for the new one.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof PlateEditDialog && !f.isRemoving() && f.getView() != null) return (PlateEditDialog) f;
            return null;
        });
    }

    static void touch(View v) {
        // A single ACTION_DOWN at (1, 1) with meta state 0; no up event follows.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /**
     * appcompat 23.2.1 wraps an activity's Resources in its TintResources, whose class loader is the JVM's own; under
     * Robolectric that loader gives the progress dialog's drawable class from outside the sandbox. The framework caches
     * that drawable's constructor on first use, so the test has it loaded once through the application's resources.
     */
    @Before
    public void loadProgressDrawable() {
        new ProgressBar(RuntimeEnvironment.getApplication());
    }

    @Test
    public void addsAndEditsPlatesAfterTheFormsChecksThenDeletesThemOneByOne() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        runSync(main);
        // The sync stores three vehicle models, and the test waits for them before inserting a
        // fourth.
        await(() -> AppState.getSessionDao().daoSession.vehicleModelDao.loadAll().size() == 3);
        // a model whose seats can't be read from its arrangement
        AppState.getSessionDao().daoSession.vehicleModelDao.insert(new VehicleModel(14, 24, 4L, "{\"en\":\"Nissan\"}", "{\"en\":\"Cube\"}", "", 1700000000000L, 1));
        ((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu().performIdentifierAction(R.id.nav_plates, 0);
        RecyclerView list = await(() -> (RecyclerView) main.findViewById(R.id.recycler_view));
        // Both seeded plates must be listed before the add form is opened.
        await(() -> row(list, "AB1234") != null && row(list, "CD5678") != null);

        main.findViewById(R.id.fab).performClick();
        PlateEditDialog add = dialog(main);
        // Confirming an empty form sets the missing-model error on the model label.
        add.binding.confirmDialog.confirmButton.performClick();
        assertEquals(main.getString(R.string.plate_edit_dialog_error_must_select_model), add.binding.selectModelLabel.getError());
        touch(add.binding.selectModel);
        add.vehicleModelSpinner.performItemClick(0);
        assertEquals("Toyota - Alphard", add.binding.selectModel.getText().toString());
        // Picking the first model also fills the configuration field, whose name is formatted with
        // 7.
        assertEquals(main.getString(R.string.dialog_fragment_plate_edit__config_name, 7), add.binding.selectConfig.getText().toString());
        // switching to it leaves no configuration chosen
        add.binding.selectModelLabel.setError(null);
        touch(add.binding.selectModel);
        // Position 3 is the model inserted above, the fourth after the three synced ones.
        add.vehicleModelSpinner.performItemClick(3);
        add.binding.confirmDialog.confirmButton.performClick();
        assertEquals(main.getString(R.string.plate_edit_dialog_error_must_select_model), add.binding.selectModelLabel.getError());
        assertEquals("", add.binding.selectConfig.getText().toString());
        touch(add.binding.selectModel);
        add.vehicleModelSpinner.performItemClick(0);
        add.binding.plateNumber.setText("EF9");
        add.binding.confirmDialog.confirmButton.performClick();
        // "EF9" is rejected as too short, while "EF9012" below passes and is saved.
        assertEquals(main.getString(R.string.plate_edit_dialog_error_plate_too_short), add.binding.plateLabel.getError());
        add.binding.plateNumber.setText("EF9012");
        add.binding.confirmDialog.confirmButton.performClick();
        // The new row is kept so it can be selected for deletion at the end.
        View added = await(() -> row(list, "EF9012"));

        // a plate without a vehicle opens the form; one with a vehicle is selected
        Plate bare = new Plate();
        bare.setNumber("GH3456");
        // The plate is saved straight through the API, not the form, so it has no vehicle.
        DriverApi.savePlate(bare).send(DriverApplication.getUtilsManager());
        await(() -> row(list, "GH3456")).performClick();
        PlateEditDialog edit = dialog(main);
        assertEquals("GH3456", edit.binding.plateNumber.getText().toString());
        touch(edit.binding.selectModel);
        // Position 1 is the model shown as "Toyota - Crown", which the row must show once it is
        // saved.
        edit.vehicleModelSpinner.performItemClick(1);
        edit.binding.confirmDialog.confirmButton.performClick();
        // The row is looked up again on each try, because the list redraws it after the save.
        await(() -> row(list, "GH3456") != null && has(row(list, "GH3456"), "Toyota - Crown"));

        // Both rows now have a vehicle, so these clicks select them instead of opening the form,
        // and the floating button deletes the selection.
        added.performClick();
        row(list, "GH3456").performClick();
        main.findViewById(R.id.fab).performClick();
        await(() -> row(list, "EF9012") == null && row(list, "GH3456") == null);
        // AB1234 was never selected and stays listed.
        assertNotNull(row(list, "AB1234"));
    }
}

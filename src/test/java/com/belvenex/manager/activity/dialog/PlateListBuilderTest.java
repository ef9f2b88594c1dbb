/*
 * Checks that in an order's popup, a vehicle line opens a picker of plates, and that choosing
 * another plate is written back to the stored order. The test creates an order with one vehicle
 * carrying plate AB1234 through the admin endpoint and waits for it locally. It opens the order,
 * taps the vehicle and picks CD5678. It then waits until the local order's first vehicle reports
 * that plate.
 */
package com.belvenex.manager.activity.dialog;

import static com.belvenex.manager.AppRun.await;
import static com.belvenex.manager.AppRun.signIn;
import static com.belvenex.manager.AppRun.runSync;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.PopupActivity;
import com.belvenex.manager.widget.RecyclerDialogPicker;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlateListBuilderTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    /**
     * Reads the plate of the first vehicle of the locally stored order. This needs the order
     * loaded and holding at least one vehicle.
     */
    static String plate(long id) {
        return AppState.getSessionDao().daoSession.orderStateDao.load(id).getOrder().getVehicles()[0].getPlate();
    }

    @Test
    public void aVehicleGetsAnotherPlateOfItsDriver() throws Exception {
        runSync(signIn("91230000", "manager1").get());
        // The admin call answers with the created order as JSON; its id field names it in the
        // local database and in the link.
        long id = JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders", "{\"vehicles\":[{\"id\":\"7201\",\"status\":\"pending\","
                + "\"driver_id\":[\"102\"],\"driver_name\":[\"Dora Driver\"],\"plate_id\":[\"1\"],\"plate\":[\"AB1234\"],\"seater\":[\"4\"]}]}"))
                .getAsJsonObject().get("id").getAsLong();
        await(() -> AppState.getSessionDao().daoSession.orderStateDao.load(id));
        PopupActivity popup = Robolectric.buildActivity(PopupActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("fleetapp://www.fleet.example/orders/" + id))).setup().get();
        // The seater view holds one child per vehicle line. Waiting for exactly one child makes
        // sure the single vehicle is bound before it is tapped.
        ViewGroup vehicles = await(() -> {
            ViewGroup lines = (ViewGroup) popup.findViewById(R.id.seater);
            return lines != null && lines.getChildCount() == 1 ? lines : null;
        });
        vehicles.getChildAt(0).performClick();
        // The picker is a fragment added under the tag "plates", so it is looked up by that tag
        // once the tap has taken effect.
        RecyclerDialogPicker picker = await(() -> (RecyclerDialogPicker) popup.getSupportFragmentManager().findFragmentByTag("plates"));
        RecyclerView plates = await(() -> {
            RecyclerView list = (RecyclerView) picker.getView().findViewById(R.id.recycler_view);
            // An empty list means the plates are not loaded yet, so the lambda gives null and the
            // wait continues.
            return list.getChildCount() > 0 ? list : null;
        });
        for (int i = 0; i < plates.getChildCount(); i++) {
            TextView row = (TextView) plates.getChildAt(i).findViewById(android.R.id.text1);
            // Every row reading CD5678 is clicked. If none matches, nothing is chosen and the
            // final wait never sees the new plate.
            if (row.getText().toString().equals("CD5678")) row.performClick();
        }
        await(() -> "CD5678".equals(plate(id)));
    }
}

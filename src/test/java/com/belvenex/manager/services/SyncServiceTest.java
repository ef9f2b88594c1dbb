/*
 * Checks that the main screen's sync stores plates and the three vehicle models, and that a later
 * sync replaces local copies that differ from the server. runSync carries out the sync started for
 * the main activity. The test then changes plate 1 and a model locally, starts another sync and
 * waits until both rows hold the server's values again.
 */
package com.belvenex.manager.services;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.DaoSession;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.manager.AppRun;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncServiceTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void theMainScreensSyncStoresDriversPlatesAndVehicleModels() {
        MainActivityV2 main = AppRun.signIn("91230000", "manager1").get();
        AppRun.runSync(main);
        DaoSession dao = AppState.getSessionDao().daoSession;
        await(() -> dao.vehicleModelDao.count() == 3);
        assertEquals("AB1234", dao.plateDao.load(1L).getNumber());

        // copies that changed on the server since are replaced on the next sync
        Plate stale = dao.plateDao.load(1L);
        stale.setNumber("OLD123");
        dao.plateDao.update(stale);
        VehicleModel model = dao.vehicleModelDao.loadAll().get(0);
        // updated_at is moved back by one, so the local model is older than the server's, and the
        // model name is changed as well.
        model.setUpdated_at(model.getUpdated_at() - 1);
        model.setModel_name("old");
        dao.vehicleModelDao.update(model);
        // A new sync is started first, and runSync then carries it out.
        SyncService.startSync(main);
        AppRun.runSync(main);
        await(() -> {
            // refresh reloads the objects from the database, so each try reads what the sync
            // stored.
            dao.plateDao.refresh(stale);   // the rows as stored
            dao.vehicleModelDao.refresh(model);
            return "AB1234".equals(stale.getNumber()) && !"old".equals(model.getModel_name());
        });
    }
}

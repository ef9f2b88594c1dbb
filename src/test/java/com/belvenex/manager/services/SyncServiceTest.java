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

    /** Runs the sync that the main screen asked for, as the system would start the service. */
    static void runRequestedSync() {
        Application app = RuntimeEnvironment.getApplication();
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            if (SyncService.class.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(SyncService.class, started).create().startCommand(0, 1);
                return;
            }
        }
        throw new AssertionError("no sync asked for");
    }

    @Test
    public void theMainScreensSyncStoresDriversPlatesAndVehicleModels() {
        AppRun.signIn("91230000", "manager1");
        runRequestedSync();
        DaoSession dao = AppState.getSessionDao().daoSession;
        await(() -> AppState.getSessionDao().driverDao.count() == 3 && dao.plateDao.count() == 2 && dao.vehicleModelDao.count() == 2);
        assertEquals("AB1234", dao.plateDao.load(1L).getNumber());

        // copies that changed on the server since are replaced on the next sync
        Plate stale = dao.plateDao.load(1L);
        stale.setNumber("OLD123");
        dao.plateDao.update(stale);
        VehicleModel model = dao.vehicleModelDao.loadAll().get(0);
        model.setUpdated_at(model.getUpdated_at() - 1);
        model.setModel_name("old");
        dao.vehicleModelDao.update(model);
        SyncService.startSync(RuntimeEnvironment.getApplication());
        runRequestedSync();
        await(() -> {
            dao.plateDao.refresh(stale);   // the rows as stored
            dao.vehicleModelDao.refresh(model);
            return "AB1234".equals(stale.getNumber()) && !"old".equals(model.getModel_name());
        });
    }
}

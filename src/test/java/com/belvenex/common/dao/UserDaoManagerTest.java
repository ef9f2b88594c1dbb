/*
 * Checks that the per-user database from UserDaoManager.create keeps what one manager writes for a
 * second manager created with the same user id. The data covers orders with their supplier,
 * product and client, vehicle models, plates linked to drivers, and messenger rows. The test reads
 * the data back through relations. It also checks that the same row, loaded by two sessions or
 * inserted by one and loaded by the other, gives equal objects with equal hashes.
 */
package com.belvenex.common.dao;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserDaoManagerTest {

    @Test
    public void userDatabaseKeepsOrdersFleetAndChatAcrossSessions() {
        Application context = RuntimeEnvironment.getApplication();
        // 42L is the user id, and the second create below uses the same id.
        UserDaoManager dao = UserDaoManager.create(context, 42L);
        DaoSession session = dao.daoSession;

        // Names are stored as JSON maps from language to text; getFleetName below must return the
        // English entry.
        session.supplierDao.insertOrReplace(new Supplier(3L, "{\"en\":\"Harbour Fleet\"}", null, null, "van", null));
        dao.productDao.insertOrReplace(new Product(11L, "{\"en\":\"Airport transfer\"}", null, null, null, "transfer", "HK", "KLN", null, true, false));
        // a product served without a title, stored as ProductsApi stores it
        dao.productDao.insertOrReplace(new Product(12L, "null", null, null, null, "transfer", "HK", "KLN", null, true, false));
        dao.clientDao.insertOrReplace(new Client(21L, "+85291234567", "Wong", "wong@mail.example"));
        OrderRecord order = new OrderRecord();
        order.id = 1001L;
        order.status = "dispatched";
        order.startDate = 1767225600000L;
        order.orderJson = "{\"id\":\"1001\",\"status\":\"dispatched\"}";
        // driverIds is a list wrapped in commas, here the single driver 9, and must come back as
        // the same string.
        order.driverIds = ",9,";
        order.supplierId = 3L;
        order.productId = 11L;
        order.clientId = 21L;
        session.orderStateDao.insertOrReplace(order);

        // getModelString below must join this model's two names as "Toyota - Alphard".
        session.vehicleModelDao.insertOrReplace(new VehicleModel(7, 3, 100L, "{\"en\":\"Toyota\"}", "{\"en\":\"Alphard\"}", "7-2", 1L, 2));
        session.plateDao.insertOrReplace(new Plate(5L, "AB1234", "7", 100L));
        dao.driverDao.insertOrReplace(new Driver(9L, "+85290000000", "Chan", "Team A", 3L, "driver", null, null, null));
        // This join row is the only link from driver 9 to plate 5, so getPlateList must return
        // exactly that plate.
        session.driverToPlateDao.insert(new DriverToPlate(9L, 5L));
        session.messengerDao.insertOrReplace(new Messenger(77L, "order-1001", 1, 0, 123L, "{\"msg\":\"hello\"}"));

        // a second login of the same user opens the same file with fresh sessions
        UserDaoManager again = UserDaoManager.create(context, 42L);

        // Found through client id 21, which was set as the order's clientId above.
        OrderRecord back = again.daoSession.orderStateDao.findByCustomerId(21L).get(0);
        assertEquals("dispatched", back.status);
        assertEquals(Long.valueOf(1767225600000L), back.startDate);
        assertEquals(",9,", back.driverIds);
        assertEquals(Long.valueOf(1001L), back.getOrder().getId());
        assertEquals("Harbour Fleet", back.getSupplier().getFleetName());
        assertEquals(Boolean.TRUE, back.getProduct().getOn_shelf());
        // The product stored with the title "null" must read back with the placeholder name
        // "----".
        assertEquals("----", again.productDao.load(12L).getName());
        assertEquals("Wong", back.getClient().getName());

        List<Plate> plates = again.driverDao.load(9L).getPlateList();
        assertEquals(1, plates.size());
        assertEquals("AB1234", plates.get(0).getNumber());
        assertEquals("Toyota - Alphard", plates.get(0).getVehicleModel().getModelString());

        Messenger message = again.daoSession.messengerDao.load(77L);
        assertEquals("order-1001", message.topic);
        assertEquals(Integer.valueOf(1), message.state);
        assertEquals("{\"msg\":\"hello\"}", message.data);

        // rows loaded by the two sessions are two objects, equal and one key of a hash set
        assertEquals(1, new HashSet<>(List.of(dao.driverDao.load(9L), again.driverDao.load(9L))).size());
        assertEquals(1, new HashSet<>(List.of(session.plateDao.load(5L), plates.get(0))).size());
        // order is the object that was inserted, not loaded, and it must still equal the copy the
        // second manager reads.
        assertEquals(1, new HashSet<>(List.of(order, back)).size());
        assertEquals(1, new HashSet<>(List.of(session.messengerDao.load(77L), message)).size());
        // Each manager holds its own open helper, so both are closed.
        dao.helper.close();
        again.helper.close();
    }
}

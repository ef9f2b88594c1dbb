/*
 * Runs the app against the test backend. It signs in as a manager, has the backend create an order
 * for product 501 and customer 950, and then waits until the order is stored with its client,
 * product and supplier. It also waits until the main screen shows the customer's name.
 */
package com.belvenex.common.events;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.DaoSession;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.manager.AppRun;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OrderUpdateHandlerTest {
    @BeforeClass
    public static void backend() {
        // One backend serves all the tests in the class.
        backend.Backend.start();
    }

    @Test
    public void aNewOrderIsStoredWithItsProductAndSupplierAndShownInTheFirstTab() throws Exception {
        MainActivityV2 main = AppRun.signIn("91230000", "manager1").get();
        // Waits for user 100's first sync before creating the order.
        AppRun.awaitSynced(100);
        long id = JsonParser.parseString(backend.Backend.admin("POST", "/admin/orders",
                "{\"product_id\":[\"501\"],\"customer_contact\":[{\"id\":\"950\",\"name\":\"Lana Live\",\"phone\":\"+85255550950\"}]}"))
                .getAsJsonObject().get("id").getAsLong();

        DaoSession dao = AppState.getSessionDao().daoSession;
        // The order is stored asynchronously after the POST returns, so the load is repeated
        // through await.
        OrderRecord stored = await(() -> dao.orderStateDao.load(id));
        assertEquals("new", stored.status);
        assertEquals("Lana Live", dao.clientDao.load(950L).getName());
        assertEquals(Long.valueOf(501), dao.productDao.load(stored.productId).getId());
        // The request names only the product; the test expects the stored supplier to be 10.
        assertEquals(Long.valueOf(10), dao.supplierDao.load(stored.supplierId).getId());
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // the list's layout passes
            return AppRun.shows(main.getWindow().getDecorView(), "Lana Live");
        });
    }
}

/*
 * Turns an order pushed by the server into a local order record and client, then stores both and
 * announces the change. The two rows are built from the incoming order first. The order's supplier
 * and product must be present locally before saving: each is loaded from the database, and when it
 * is absent a request is sent and its response counts as arrival. The event thread then blocks for
 * up to ten seconds on a shared latch. Only when both arrive in time are the rows written and an
 * update event posted.
 */
package com.belvenex.common.events;

import android.content.Context;

import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.common.api.ProductsApi;
import com.belvenex.common.api.SuppliersApi;
import com.belvenex.common.api.Updated;
import com.belvenex.common.dao.Client;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.OrderStateDao;
import com.belvenex.common.dao.Product;
import com.belvenex.common.dao.Supplier;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import reactive.CustomerContact;
import reactive.OrdUpdate;
import reactive.Order;
import reactive.Vehicle;
import reactive.VehicleStatus;

/**
 * The update event goes out only after register() has been called; until then the inherited bus
 * drops every post.
 */
public final class OrderUpdateHandler extends BaseEventComponent {
    public OrderUpdateHandler(Context context) {
        super(context);
    }

    /**
     * Stores the order sent by the server in the local database once its supplier and product
     * are available, then posts an update event.
     */
    public final void onEventBackgroundThread(OrdUpdate ordUpdate) {
        final Order order = ordUpdate.getOrder();

        final OrderStateDao orderStateDao = AppState.getSessionDao().daoSession.orderStateDao;

        // Convert order & client to dao entities
        final OrderRecord orderRecord = new OrderRecord();
        orderRecord.id = order.getId();
        orderRecord.status = order.getStatus();
        // The full order is kept as Gson JSON, while the other fields copy single values for
        // lookup.
        orderRecord.orderJson = ApiRequest.gson.toJson(order);
        orderRecord.startDate = order.getStartDate();
        orderRecord.timestamp = order.getStartDate();
        orderRecord.productId = order.getProductId();
        orderRecord.supplierId = order.getSupplierId();
        // Java string concatenation writes a null part as "null", so cart number 7, cart id "A"
        // and two null memos give "7|A|null|null".
        orderRecord.idx = order.getCartNo() + "|" + order.getCartId() + "|" + order.getManagerMemo() + "|" +
                order.getCsMemo();
        StringBuilder builder = new StringBuilder();
        // Each id is followed by a comma after this leading one, so drivers 4 and 9 give ",4,9,"
        // and every id sits between commas; with no kept vehicles the value is just ",".
        builder.append(",");
        for (Vehicle vehicle : order.getVehicles()) {
            if (!VehicleStatus.fromString(vehicle.getStatus()).equals(VehicleStatus.declined)) {
                builder.append(vehicle.getDriverId()).append(",");
            }
        }
        orderRecord.driverIds = builder.toString();


        final CustomerContact customerContact = order.getCustomerContact();
        orderRecord.clientId = customerContact.getId();

        final Client client = new Client();
        client.setId(customerContact.getId());
        client.setEmail(customerContact.getEmail());
        client.setName(customerContact.getName());
        client.setPhone(customerContact.getPhone());

        // Wait until both supplier and product are available locally
        final CountDownLatch latch = new CountDownLatch(2);
        Supplier supplier = AppState.getSessionDao().daoSession.supplierDao.load(orderRecord.supplierId);
        if (supplier == null) {
            SuppliersApi.getSupplier(orderRecord.supplierId).addResponseListener(new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    latch.countDown();
                }
            }).send(appState.getSessionUtils());
        } else {
            latch.countDown();
        }

        Product product = AppState.getSessionDao().daoSession.productDao.load(orderRecord.productId);
        if (product == null) {
            ProductsApi.getProduct(orderRecord.getOrder().getProductId()).addResponseListener(new Response.Listener() {
                @Override
                public void onResponse(Object response) {
                    latch.countDown();
                }
            }).send(appState.getSessionUtils());
        } else {
            latch.countDown();
        }

        boolean allGood = false;
        try {
            // Returns false when ten seconds pass first; an interrupt also leaves the flag false,
            // so nothing is saved in either case.
            allGood = latch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The client row is written before the order record that refers to it by client id.
        if (allGood) {
            // Persist to database
            AppState.getSessionDao().daoSession.clientDao.insertOrReplace(client);
            orderStateDao.insertOrReplace(orderRecord);
            // Notify listeners that the order was updated
            eventBus.post(new Updated(orderRecord));
        }
        // Otherwise supplier or product did not arrive in time and the order is discarded
    }
}

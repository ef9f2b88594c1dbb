/*
 * Holds one order row: ids, timestamps, a status, the order as JSON and the ids of its supplier,
 * product and client. The three to-one getters load those entities through the attached DaoSession
 * and cache each one with the id it was loaded for, reloading once the id field changes. getOrder
 * parses the JSON once with Event.gson. Equality and hash follow a non-null id, else identity.
 */
package com.belvenex.common.dao;

import de.greenrobot.dao.DaoException;

import reactive.Event;
import reactive.Order;

public class OrderRecord {


    // Static fields

    private static final Product EMPTY_PRODUCT = new Product(0L);


    // DAO fields

    public Long id;
    public String idx;

    public Long timestamp;
    public Long startDate;

    public String orderJson;
    public String status;

    private Supplier supplier;
    /**
     * Id the cached supplier was loaded for; getSupplier compares it with supplierId to decide
     * whether to reload.
     */
    private Long supplierKey;

    private Product product;
    private Long productKey;

    private Client client;
    private Long clientKey;
    public Long supplierId;
    public Long productId;
    public Long clientId;
    public String driverIds;

    // non-DAO fields

    transient DaoSession daoSession;

    private transient Order order;
    transient OrderStateDao orderStateDao;


    public OrderRecord() {

    }

    /**
     * Leaves the relation caches empty, so the first getter call after construction loads from its
     * DAO.
     */
    public OrderRecord(Long id, String idx, Long timestamp, Long startDate, String ord, String status, String driverIds, Long supplierId, Long productId, Long clientId) {
        this.id = id;
        this.idx = idx;
        this.timestamp = timestamp;
        this.startDate = startDate;

        this.orderJson = ord;
        this.status = status;

        this.driverIds = driverIds;
        this.supplierId = supplierId;
        this.productId = productId;
        this.clientId = clientId;
    }


    /** To-one relationship, resolved on first access. */
    public final Supplier getSupplier() {
        Long __key = this.supplierId;
        if (supplierKey == null || !supplierKey.equals(__key)) {
            // The session is needed only when a load is due; a cached entity is still returned
            // from a detached record.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SupplierDao targetDao = daoSession.supplierDao;
            Supplier supplierNew = targetDao.load(__key);
            // The load runs outside the lock; only the entity and its key are written together
            // under it.
            synchronized (this) {
                supplier = supplierNew;
            	supplierKey = __key;
            }
        }
        return supplier;
    }

/** To-one relationship, resolved on first access. */
    public final Product getProduct() {
        Long __key = this.productId;
        // Example: product 5 was loaded and productId is then set to 7; productKey 5 differs, so
        // product 7 is loaded. A load that finds nothing still stores the key, so null comes back
        // until the id changes.
        if (productKey == null || !productKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ProductDao targetDao = daoSession.productDao;
            Product productNew = targetDao.load(__key);
            synchronized (this) {
                product = productNew;
            	productKey = __key;
            }
        }
        return product;
    }

/** To-one relationship, resolved on first access. */
    public final Client getClient() {
        Long __key = this.clientId;
        if (clientKey == null || !clientKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ClientDao targetDao = daoSession.clientDao;
            Client clientNew = targetDao.load(__key);
            synchronized (this) {
                client = clientNew;
            	clientKey = __key;
            }
        }
        return client;
    }


    public final Order getOrder() {
        if (order == null) {
            // Once set, order ignores later changes to orderJson; a null orderJson gives null from
            // Gson, so the parse runs again on the next call.
            order = Event.gson.fromJson(orderJson, Order.class);
        }
        return order;
    }



    // Utilities

    public final Product getProductOrEmpty() {
        Product product = getProduct();
        if (product == null) return EMPTY_PRODUCT;
        return product;
    }




    @Override
    public boolean equals(Object other) {
        if (other instanceof OrderRecord) {
            OrderRecord rec = (OrderRecord) other;
            // Records with the same non-null id are equal; any other pair is equal only when it is
            // the same object.
            return (id != null && id.equals(rec.id)) || super.equals(rec);
        } else {
            return super.equals(other);
        }
    }

    @Override
    public int hashCode() {
        // id-equal records hash alike
        return id != null ? id.hashCode() : super.hashCode();
    }

    @Override
    public String toString() {
        return orderJson;
    }
}

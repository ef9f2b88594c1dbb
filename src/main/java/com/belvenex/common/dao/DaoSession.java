/*
 * Builds one session's set of DAOs over a shared database. Each table's config is cloned from the
 * master's map and given its own identity scope, then handed to a new DAO, and that DAO is
 * registered under its entity class. The steps run in that order because each DAO needs a prepared
 * config and each registration needs a DAO. Because the configs are clones, two sessions from one
 * DaoMaster keep separate identity caches while writing to the same SQLiteDatabase.
 */
package com.belvenex.common.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

public final class DaoSession extends de.greenrobot.dao.AbstractDaoSession {

    /**
     * These are per-session copies of the configs; the constructor sets their identity scopes, and
     * the master's originals are left as they were.
     */
    public final de.greenrobot.dao.internal.DaoConfig messengerConfig;
    public final de.greenrobot.dao.internal.DaoConfig driverConfig;
    public final de.greenrobot.dao.internal.DaoConfig vehicleModelConfig;
    public final de.greenrobot.dao.internal.DaoConfig plateConfig;
    public final de.greenrobot.dao.internal.DaoConfig driverToPlateConfig;
    public final de.greenrobot.dao.internal.DaoConfig productConfig;
    public final de.greenrobot.dao.internal.DaoConfig clientConfig;
    public final de.greenrobot.dao.internal.DaoConfig supplierConfig;
    public final de.greenrobot.dao.internal.DaoConfig notificationsConfig;
    public final de.greenrobot.dao.internal.DaoConfig orderStateConfig;

    /**
     * One DAO per table; driverDao and driverToPlateDao are package-private, readable by classes
     * in this package such as UserDaoManager.
     */
    public final MessengerDao messengerDao;
    final DriverDao driverDao;
    public final VehicleModelDao vehicleModelDao;
    public final PlateDao plateDao;
    final DriverToPlateDao driverToPlateDao;
    public final ProductDao productDao;
    public final ClientDao clientDao;
    public final SupplierDao supplierDao;
    public final NotificationsDao notificationsDao;
    public final OrderStateDao orderStateDao;

    /**
     * Every DAO class must be present in daoConfigMap, or get(...).clone() throws a
     * NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>,
                    de.greenrobot.dao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // clone() gives this session its own config, so the initIdentityScope call below does not
        // alter the master's shared copy.
        messengerConfig = daoConfigMap.get(MessengerDao.class).clone();
        messengerConfig.initIdentityScope(type);

        driverConfig = daoConfigMap.get(DriverDao.class).clone();
        driverConfig.initIdentityScope(type);

        vehicleModelConfig = daoConfigMap.get(VehicleModelDao.class).clone();
        vehicleModelConfig.initIdentityScope(type);

        plateConfig = daoConfigMap.get(PlateDao.class).clone();
        plateConfig.initIdentityScope(type);

        driverToPlateConfig = daoConfigMap.get(DriverToPlateDao.class).clone();
        driverToPlateConfig.initIdentityScope(type);

        productConfig = daoConfigMap.get(ProductDao.class).clone();
        productConfig.initIdentityScope(type);

        clientConfig = daoConfigMap.get(ClientDao.class).clone();
        clientConfig.initIdentityScope(type);

        supplierConfig = daoConfigMap.get(SupplierDao.class).clone();
        supplierConfig.initIdentityScope(type);

        notificationsConfig = daoConfigMap.get(NotificationsDao.class).clone();
        notificationsConfig.initIdentityScope(type);

        orderStateConfig = daoConfigMap.get(OrderStateDao.class).clone();
        orderStateConfig.initIdentityScope(type);

        // Each config already has its identity scope by the time its DAO is built from it.
        messengerDao = new MessengerDao(messengerConfig, this);
        driverDao = new DriverDao(driverConfig, this);
        vehicleModelDao = new VehicleModelDao(vehicleModelConfig, this);
        plateDao = new PlateDao(plateConfig, this);
        driverToPlateDao = new DriverToPlateDao(driverToPlateConfig, this);
        productDao = new ProductDao(productConfig, this);
        clientDao = new ClientDao(clientConfig, this);
        supplierDao = new SupplierDao(supplierConfig, this);
        notificationsDao = new NotificationsDao(notificationsConfig, this);
        orderStateDao = new OrderStateDao(orderStateConfig, this);

        // Maps each entity class to its DAO for the session's generic calls; the Notifications and
        // OrderState tables are registered under FlagRecord and OrderRecord, not under classes
        // named after the tables.
        registerDao(Messenger.class, messengerDao);
        registerDao(Driver.class, driverDao);
        registerDao(VehicleModel.class, vehicleModelDao);
        registerDao(Plate.class, plateDao);
        registerDao(DriverToPlate.class, driverToPlateDao);
        registerDao(Product.class, productDao);
        registerDao(Client.class, clientDao);
        registerDao(Supplier.class, supplierDao);
        registerDao(FlagRecord.class, notificationsDao);
        registerDao(OrderRecord.class, orderStateDao);
    }

}

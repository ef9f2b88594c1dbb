package com.belvenex.common.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.a_2;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Holds one DAO per entity, each built from a cloned config scoped to this session.
 */
public final class DaoSession extends de.greenrobot.dao.c {

    public final de.greenrobot.dao.a.a messengerConfig;
    public final de.greenrobot.dao.a.a driverConfig;
    public final de.greenrobot.dao.a.a vehicleModelConfig;
    public final de.greenrobot.dao.a.a plateConfig;
    public final de.greenrobot.dao.a.a driverToPlateConfig;
    public final de.greenrobot.dao.a.a productConfig;
    public final de.greenrobot.dao.a.a clientConfig;
    public final de.greenrobot.dao.a.a supplierConfig;
    public final de.greenrobot.dao.a.a notificationsConfig;
    public final de.greenrobot.dao.a.a orderStateConfig;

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
     * Every DAO class must be present in daoConfigMap, or get(...).a() throws a
     * NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends a_2<?, ?>>,
                    de.greenrobot.dao.a.a> daoConfigMap) {
        super(db);

        // Each config is cloned before the identity scope type is set, so the session does not
        // share scope state with the master's configs.
        messengerConfig = daoConfigMap.get(MessengerDao.class).a();
        messengerConfig.a(type);

        driverConfig = daoConfigMap.get(DriverDao.class).a();
        driverConfig.a(type);

        vehicleModelConfig = daoConfigMap.get(VehicleModelDao.class).a();
        vehicleModelConfig.a(type);

        plateConfig = daoConfigMap.get(PlateDao.class).a();
        plateConfig.a(type);

        driverToPlateConfig = daoConfigMap.get(DriverToPlateDao.class).a();
        driverToPlateConfig.a(type);

        productConfig = daoConfigMap.get(ProductDao.class).a();
        productConfig.a(type);

        clientConfig = daoConfigMap.get(ClientDao.class).a();
        clientConfig.a(type);

        supplierConfig = daoConfigMap.get(SupplierDao.class).a();
        supplierConfig.a(type);

        notificationsConfig = daoConfigMap.get(NotificationsDao.class).a();
        notificationsConfig.a(type);

        orderStateConfig = daoConfigMap.get(OrderStateDao.class).a();
        orderStateConfig.a(type);

        // DAOs are built only after all configs are ready, since each constructor takes its
        // config.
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

        // Binds entity classes to DAOs; FlagRecord and OrderRecord map to the Notifications and
        // OrderState DAOs rather than same-named classes.
        a(Messenger.class, messengerDao);
        a(Driver.class, driverDao);
        a(VehicleModel.class, vehicleModelDao);
        a(Plate.class, plateDao);
        a(DriverToPlate.class, driverToPlateDao);
        a(Product.class, productDao);
        a(Client.class, clientDao);
        a(Supplier.class, supplierDao);
        a(FlagRecord.class, notificationsDao);
        a(OrderRecord.class, orderStateDao);
    }

}

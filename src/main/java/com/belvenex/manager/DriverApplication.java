/*
 * Holds process-wide static state for the driver app: the driver DAO holder, the network manager,
 * the device Android ID and the active order. onCreate builds the shared AppState, registers this
 * object on the event bus, opens the driver database, schedules alarms and registers lifecycle
 * callbacks; each resumed activity refreshes the active order and the location priority mode.
 * login swaps any other driver's session for a new DriverLogin and copies the driver into the
 * common DAO, and LongBox events choose which stored authenticated driver to log in. The static
 * fields stay null until onCreate has run.
 */
package com.belvenex.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.belvenex.common.AppState;
import com.belvenex.common.GATracker;
import com.belvenex.common.GATracker.TrackerName;
import com.belvenex.common.LongBox;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.OrderStateDao;
import com.belvenex.common.services.ConnectionChangeReceiver;
import com.belvenex.common.utils.NetworkManager;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.activity.PopupActivity;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.dao.DriverDaoHolder;
import com.belvenex.manager.query.ActivityTracker;
import com.belvenex.manager.services.Alarm;
import com.belvenex.manager.services.LocationReporterService;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import reactive.OrderStatus;

public class DriverApplication extends Application {
  private static DriverDaoHolder daoSession;
  /**
   * Set in onCreate; its session field holds the logged-in DriverLogin, or null when nobody is
   * logged in.
   */
  static AppState commonApplication = null;
  public static String androidId;
  private static NetworkManager utilsManager;

  public static NetworkManager getUtilsManager() {
    return utilsManager;
  }

  /**
   * Throws NullPointerException if called before onCreate has set commonApplication.
   */
  public static DriverLogin getCurrentLogin() {
    return (DriverLogin) commonApplication.session;
  }

  /**
   * Loads every stored driver row and keeps those whose auth token is neither null nor empty; the
   * list is empty when none qualify.
   */
  public static List<Driver> getAuthenticatedDrivers() {
    ArrayList<Driver> authedDrivers = new ArrayList<>();
    for (Driver driver : daoSession.driverDao.loadAll()) {
      if (!TextUtils.isEmpty(driver.getAuth_token())) {
        authedDrivers.add(driver);
      }
    }
    return authedDrivers;
  }

  /**
   * Serializes login, so concurrent callers cannot each end another's session and both build a
   * DriverLogin.
   */
  private static final Object loginLock = new Object();

  public static void login(Context context, Driver driver) {
    synchronized (loginLock) {
      Crashlytics.log(String.format("log driver{current_login:%s, oid:%s, nid:%s}", getCurrentLogin() != null, getCurrentLogin() == null ? "" : getCurrentLogin().userId, driver.getId()));
      // When the same user id is already logged in, the session is kept and only the device is
      // registered again.
      if (DriverApplication.getCurrentLogin() != null) {
        if (DriverApplication.getCurrentLogin().userId == driver.getId()) {
          DriverApplication.getCurrentLogin().registerDevice();
          return;
        }
        // A different driver is logged in: a non-forced logout keeps the preferences and the
        // stored driver row.
        DriverApplication.getCurrentLogin().logout(false, R.string.force_logout_message);
      }
      new DriverLogin(context, driver);

      // The return value is discarded; the DAO is then read through AppState's static getter.
      AppState.getInstance();
      com.belvenex.common.dao.DriverDao driverDao = AppState.getSessionDao().driverDao;
      com.belvenex.common.dao.Driver d = driverDao.load(driver.getId());
      // The driver is copied into the common DAO only when no row exists for its id, so an
      // existing row keeps its fields.
      if (d == null) {
        d = new com.belvenex.common.dao.Driver();
        d.setId(driver.getId());
        d.setName(driver.getName());
        d.setRole(driver.getRole());
        d.setMobile(driver.getMobile());
        d.setSupplier_id(driver.getSupplier_id());
        d.setTeam_name(driver.getTeam_name());
        driverDao.insertOrReplace(d);
      }
      DriverApplication.getCurrentLogin().registerDevice();
    }
  }

  public static DriverDaoHolder getDaoSession() {
    return daoSession;
  }

  private TaggedLogger logger = TaggedLogger.forClass(getClass());

  @Override
  public void onTerminate() {
    Log.i("dt_Driver", "Terminate application");
    Crashlytics.log("App terminated");
    if (DriverApplication.getCurrentLogin() != null) {
      DriverApplication.getCurrentLogin().logout(false, R.string.force_logout_message);
    }
    AppState.getEventBus().unregister(this);
    super.onTerminate();
  }

  /**
   * A positive id logs in the authenticated driver with that id, or does nothing if none matches;
   * a null or non-positive id logs in only when exactly one authenticated driver exists. Example:
   * stored drivers 5 and 9 with value 9 logs in driver 9; value 0 with both stored logs in nobody.
   */
  public void onEventMainThread(LongBox driverId) {
    List<Driver> drivers = getAuthenticatedDrivers();
    if (driverId.value != null && driverId.value > 0) {
      // changed to other drivers
      for (Driver d : drivers) {
        if (d.getId().equals(driverId.value)) {
          login(getApplicationContext(), d);
          break;
        }
      }
    } else {
      // no reference
      if (drivers.size() == 1) {
        login(getApplicationContext(), drivers.get(0));
      }
    }
  }

  @Override
  public void onCreate() {
    // AppState must exist before the event bus registration below and before it is registered for
    // lifecycle callbacks.
    super.onCreate();

    long time = System.currentTimeMillis();
    commonApplication = new AppState(this);

    AppState.getEventBus().register(this, 0);

    // daoSession must be set before any LongBox event reaches getAuthenticatedDrivers.
    daoSession = DriverDaoHolder.create(this);
    utilsManager = new NetworkManager(this);
    Log.i("dt_Driver", "Create app " + AppState.secureDebug);

    androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    Alarm.scheduleAlarms(this);

    new GATracker(this);
    GATracker.getTracker(TrackerName.APP_TRACKER);

    Log.i("dt_Driver", String.format("Created app in %sms", System.currentTimeMillis() - time));

    registerActivityLifecycleCallbacks(commonApplication);
    registerActivityLifecycleCallbacks(new ActivityTracker()); // keeps the snack bars on the resumed screen
    // a receiver in the manifest gets no connectivity change from API 24 on
    registerReceiver(new ConnectionChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

      }

      @Override
      public void onActivityStarted(Activity activity) {

      }

      @Override
      public void onActivityResumed(Activity activity) {
        AppState.getInstance();
        AppState.isGooglePlayAvailable(activity);

        // updateActiveOrderState dereferences getCurrentLogin(), so it runs only while a session
        // exists.
        if (commonApplication.session != null) {
          updateActiveOrderState(activity);
        }
      }

      @Override
      public void onActivityPaused(Activity activity) {
        if (commonApplication.session != null) {
          commonApplication.setLastSeqNum(commonApplication.getLastSeqNum());
        }
      }

      @Override
      public void onActivityStopped(Activity activity) {

      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {

      }
    });
  }

  /**
   * Set only by updateActiveOrderState; null when this driver has no order in one of its
   * in-progress statuses.
   */
  private static OrderRecord currentOrder = null;


  /**
   * Queries order states in five in-progress statuses and considers only the first row returned;
   * it becomes the current order only if the logged-in driver has a vehicle on it. req_pu_c turns
   * location priority mode on, any other of those statuses turns it off, and no matching order
   * clears currentOrder and turns it off. Example: the first row is picked_up with this driver's
   * vehicle, so currentOrder is set and priority mode is disabled.
   */
  public static void updateActiveOrderState(Context context) {
    OrderStateDao orderStateDao = AppState.getSessionDao().daoSession.orderStateDao;
    List<OrderRecord> orderStates = QueryBuilder.internalCreate(orderStateDao).where(OrderStateDao.Properties.status.in(OrderStatus.started, OrderStatus.req_pu, OrderStatus.req_pu_c, OrderStatus.dropped, OrderStatus.picked_up)).build().list();

    // A non-empty result needs a current login, otherwise getCurrentLogin().findVehicle throws.
    if (orderStates.size() > 0 && getCurrentLogin().findVehicle(orderStates.get(0).getOrder()) != null) {
      currentOrder = orderStates.get(0);
      boolean priorityMode = OrderStatus.fromString(currentOrder.status).equals(OrderStatus.req_pu_c);

      if (priorityMode) {
        LocationReporterService.enablePriorityMode(context);
      } else {
        LocationReporterService.disablePriorityMode(context);
      }
    } else {
      // no order any more
      currentOrder = null;
      LocationReporterService.disablePriorityMode(context);
    }
  }

  public static OrderRecord getCurrentOrder() {
    return currentOrder;
  }

  public static Intent getOrderIntent(Context context) {
    return currentOrder == null ? null : createOrderIntent(context, currentOrder.id);
  }

  /**
   * Builds a VIEW intent whose URI path ends in orders/ followed by the id (id 42 gives
   * orders/42), sent explicitly to PopupActivity with the x_immersive extra set to true.
   */
  public static Intent createOrderIntent(Context context, Long id) {
    Uri detailUri = Uri.parse("dt-app://www.ridebooking.example/orders/" + id);
    Intent intent = new Intent(Intent.ACTION_VIEW, detailUri, context, PopupActivity.class);
    intent.putExtra("x_immersive", true);
    return intent;
  }
}

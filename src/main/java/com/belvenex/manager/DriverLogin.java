/*
 * Runs one driver's logged-in session on top of AppSession. The constructor registers the session
 * and an ActivityTracker on the session bus, creates a QueryExecutor and installs API auth built
 * from the driver. connect opens the messenger socket with two groups of event components and
 * posts a DriverEvent. logout undoes this: it clears API auth, cancels requests, destroys the
 * socket and clears the app session. A forced logout also clears preferences, notifies the server,
 * deletes the stored driver and user database, and shows an error dialog. UnauthorizedEvent and
 * onReplaced both end in logout.
 */
package com.belvenex.manager;

import android.content.Context;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.belvenex.common.AppSession;
import com.belvenex.common.AppState;
import com.belvenex.common.GATracker;
import com.belvenex.common.MessengerSocket;
import com.belvenex.common.api.AbstractApi;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.event.UnauthorizedEvent;
import com.belvenex.common.events.BaseEventComponent;
import com.belvenex.common.events.SyncHandler;
import com.belvenex.common.events.stream.StreamManager;
import com.belvenex.manager.api.DriverSession;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.dao.DriverDaoHolder;
import com.belvenex.manager.handler.LocationHandler;
import com.belvenex.manager.handler.NotificationHandler;
import com.belvenex.manager.handler.OrderUpdateHandler;
import com.belvenex.manager.handler.PickupHandler;
import com.belvenex.manager.handler.SocketAuthHandler;
import com.belvenex.manager.query.ActivityTracker;
import com.belvenex.manager.query.DriverEvent;
import com.belvenex.manager.query.QueryExecutor;
import com.belvenex.voice.events.MessageReceiver;

import reactive.Order;
import reactive.Vehicle;

public final class DriverLogin extends AppSession {
  /**
   * Set to null by a non-forced logout; findVehicle, getDriver, isSameDriver and storePushToken
   * dereference it without a check.
   */
  public com.belvenex.manager.dao.Driver authDriver;

  public DriverLogin(Context context, com.belvenex.manager.dao.Driver driver) {
    super(context, driver.role(), driver.getId(), driver.getMb_regv(), driver.getMb_token());
    ActivityTracker tracker = new ActivityTracker();
    AppState.getSessionBus().register(tracker, 0);
    AppState.getSessionBus().register(this, 0);
    new QueryExecutor<>(context);

    Crashlytics.log("new DriverLogin, driver is " + driver.getId());
    authDriver = driver;

    AbstractApi.setAuth(new DriverSession(authDriver));
  }

  @Override
  public void onReplaced() {
    logout(false, R.string.force_logout_message);
  }

  public void logout(boolean forced, int message) {
    AppState app = AppState.getInstance();
    Crashlytics.log("Driver logout, driver is " + (authDriver == null ? null : authDriver.getId()) + (forced ? " force" : ""));
    if (forced && authDriver != null) {
      // A forced logout wipes every stored preference, not only this driver's.
      if (app.preferences != null) {
        app.preferences.edit().clear().commit();
      }

      // Any exception from the server call or the deletions is reported to Crashlytics, and the
      // rest of the logout still runs.
      try {
        FleetApi.logout().addResponseListener(new Response.Listener<Object>() {
          @Override
          public void onResponse(Object o) {

          }
        }).send(utils);
        // A new DriverDaoHolder is opened from the context to delete this driver's row, so
        // getAuthenticatedDrivers no longer returns it.
        DriverDaoHolder daoSession = DriverDaoHolder.create(context);
        daoSession.driverDao.deleteByKey(authDriver.getId());
        dao.deleteUserDatabase();
      } catch (Exception e) {
        Crashlytics.logException(e);
      }
      GATracker.sendEvent("Login", "Logout", "ForceLogout");
    } else {
      GATracker.sendEvent("Login", "Logout", "Logout");
    }

    // Clears the analytics client id that connect set to the driver id.
    GATracker.getAppTracker().set("&cid", null);
    AbstractApi.setAuth(null);
    utils.cancelAll();
    if (connection != null) {
      connection.destroy();
    }

    eventBus = null;
    app.setSession(null);

    // A forced logout keeps the destroyed connection and authDriver references and shows the given
    // message; a non-forced one nulls them.
    if (forced) {
      app.showErrorDialog(message);
    } else {
      connection = null;
      authDriver = null;
    }
  }

  public void onEventMainThread(UnauthorizedEvent unauthorized) {
    logout(true, R.string.force_logout_message);
  }

  public Driver getDriver() {
    // loaded each time: the DAO keeps one object a row, and a copy from the server (a refused edit's) replaces it
    return dao.driverDao.load(authDriver.getId());
  }

  /**
   * Returns the first vehicle on the order whose driver id equals the logged-in driver's, or null
   * when none does.
   */
  public Vehicle findVehicle(Order order) {
    Long driverId = authDriver.getId();
    for (Vehicle vehicle : order.getVehicles()) {
      if (driverId.equals(vehicle.getDriverId())) {
        return vehicle;
      }
    }
    return null;
  }

  public boolean isSameDriver(Driver target) {
    return authDriver.getId().equals(target.getId());
  }

  @Override
  public void connect() {
    Crashlytics.log(String.format("onLogin(socket is %s, auth is %s)", connection == null ? "null" : "not null", authDriver == null ? "null" : "not null"));
    // Without a driver there is no identity for the socket, so the problem is reported and nothing
    // connects.
    if (authDriver == null) {
      Crashlytics.logException(new Exception("mAuthDriver was null while onLogin"));
      return;
    }
    // An existing socket is reconnected instead of being replaced.
    if (connection != null) {
      Crashlytics.log("Socket not null on login, ask reconnect");
      scheduleReconnect();
    } else {
      GATracker.getAppTracker().set("&cid", authDriver.getId().toString());
      GATracker.sendEvent("Login", "Role", authDriver.getRole());
      GATracker.sendEvent("Login", "Login", "Login");

      long lastSeq = AppState.getInstance().getLastSeqNum();
      // reconnecting is true only when the stored sequence number is 0; for example, lastSeq 0
      // gives true and lastSeq 17 gives false.
      reconnecting = lastSeq == 0;

      // The first array carries the common OrderUpdateHandler and the second carries this
      // package's OrderUpdateHandler, together with NotificationHandler.
      connection = MessengerSocket.create(context, authDriver.getRole(), authDriver.getId(), new BaseEventComponent[]{
          new SocketAuthHandler(context, authDriver),
          new SyncHandler(context, lastSeq),
          new LocationHandler(context),
          new MessageReceiver(context),
          new PickupHandler(context),
          new com.belvenex.common.events.OrderUpdateHandler(context),
          new StreamManager(context)
      }, new BaseEventComponent[]{
          new NotificationHandler(context),
          new OrderUpdateHandler(context)
      });
      AppState.getSessionBus().post(new DriverEvent(context, authDriver));
    }
  }

  /**
   * Marks the token as registered (mb_regv 1) and persists the row through the app's driver DAO,
   * not this session's dao.
   */
  @Override
  public void storePushToken(String regType, String regId) {
    authDriver.setMb_token_typ(regType);
    authDriver.setMb_regv(1);
    authDriver.setMb_token(regId);
    DriverApplication.getDaoSession().driverDao.update(authDriver);
  }
}

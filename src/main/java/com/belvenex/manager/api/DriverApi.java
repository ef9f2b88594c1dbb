/*
 * Builds signed REST calls for drivers, plates and vehicle models, and attaches listeners that
 * mirror each successful response into the session's local database. Methods only configure and
 * return an ApiCall; the caller sends it, and the listeners run when the server answers. Every
 * listener fetches the session DAO first and leaves the database alone when it is null. Driver
 * writes go through the shared driverListener, which also rebuilds the driver's DRIVER_TO_PLATE
 * rows and posts an Updated event on the session bus, while the list calls reconcile a whole local
 * table with the server's list.
 */
package com.belvenex.manager.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.api.AbstractApi;
import com.belvenex.common.api.ApiCall;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.common.api.Deleted;
import com.belvenex.common.api.SignedApiCall;
import com.belvenex.common.api.Updated;
import com.belvenex.common.dao.DaoSession;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.DriverDao;
import com.belvenex.common.dao.DriverToPlate;
import com.belvenex.common.dao.DriverToPlateDao.Properties;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.PlateDao;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.common.dao.VehicleModelDao;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import reactive.Event;

public final class DriverApi extends AbstractApi
{
	
	/**
	 * Shared by getDriver, saveDriver and getAllDrivers, which calls it once per driver. The steps
	 * run in order: upsert the driver row, drop its link rows, insert one link per listed plate,
	 * then reset the cached relation so later reads see the new links.
	 */
	static Response.Listener<Driver> driverListener = new Response.Listener<Driver>()
	{
		public void onResponse(Driver item)
		{
			log.debug("Update {}", ApiRequest.gson.toJson(item));
			
			UserDaoManager dao = AppState.getSessionDao();
			// The session can end before the response arrives; the result is then dropped.
			if (dao == null) return;
			dao.driverDao.insertOrReplace(item);
			// the plates the server lists with the driver replace his stored links
			DaoSession session = dao.daoSession;
			// Deleting first means a plate dropped on the server loses its link, and a null plates
			// list leaves the driver with no links at all.
			session.getDatabase().execSQL(String.format("DELETE FROM %s WHERE %s = ?", "DRIVER_TO_PLATE", Properties.driverIdProperty.columnName), new Object[]{item.getId()});
			if (item.plates != null) {
				for (Plate plate : item.plates) {
					session.insert(new DriverToPlate(item.getId(), plate.getId()));
				}
			}
			// Clears the entity's cached DriverToPlate list so the next access reloads it from the
			// rows just written, before subscribers are notified.
			item.resetDriverToPlateList();
			AppState.getSessionBus().post(new Updated<Driver>(item));
		}
	};
	
	/**
	 * The server list is treated as complete: local drivers it does not contain are deleted.
	 */
	public static ApiCall<List<Driver>> getAllDrivers()
	{
		ApiCall<List<Driver>> call = new SignedApiCall<List<Driver>>(new TypeToken<List<Driver>>(){}.getType());

		call.method = Request.Method.GET;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/drivers";
		
		return call.addResponseListener(
				new Response.Listener<List<Driver>>()
				{
					public void onResponse(List<Driver> items)
					{
						// merge with local database
						long startTime = System.currentTimeMillis();
						UserDaoManager dao = AppState.getSessionDao();
						if (dao == null) return;
						DriverDao driverDao = dao.driverDao;
						List<Driver> locals = driverDao.loadAll();
						
						// save every item and keep only the locals missing from the results
						for (Driver item: items) 
						{
							// Matching uses Driver.equals. Example: locals A, B, C with results B,
							// D saves B and D and then deletes A and C.
							int index = locals.indexOf(item);
							if (index>=0)
							{
								locals.remove(index);
							}

							// Each driver goes through driverListener, so its links are rebuilt
							// and an Updated event is posted once per item.
							driverListener.onResponse(item);
						}
						
						// delete local items missing from the results
						for (Driver item: locals)
						{
							log.debug("{} will be deleted", item);
							driverDao.delete(item);
						}
						log.info("load and save all drivers in %sms", (System.currentTimeMillis()-startTime));
					}
				}
			);

	}

		
	public static ApiCall<Driver> getDriver(long id)
	{
		ApiCall<Driver> call = new SignedApiCall<Driver>(Driver.class);

		call.method = Request.Method.GET;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/drivers/" + id;

		return call.addResponseListener(driverListener);

	}

	public static ApiCall<Driver> saveDriver(Driver driver)
	{
		boolean create = driver.getId()==null || driver.getId() <= 0;
		
		ApiCall<Driver> call = new SignedApiCall<Driver>(Driver.class);

		// New drivers are PUT to /api/v1/drivers; existing ones are POSTed to their own path, so
		// id 42 goes to POST /api/v1/drivers/42.
		call.method = create? Request.Method.PUT: Request.Method.POST;
		call.baseUrl = getBaseUrl();
		// setBody returns the call, so path is set on that same object.
		call.setBody(driver).path = "/api/v1/drivers" + (create ? "" : "/" + driver.getId());

		return call.addResponseListener(driverListener);

	}

	public static ApiCall<Plate> savePlate(Plate plate)
	{
		boolean create = plate.getId()==null || plate.getId() <= 0;
		
		ApiCall<Plate> call = new SignedApiCall<Plate>(Plate.class);

		call.method = create? Request.Method.PUT: Request.Method.POST;
		call.baseUrl = getBaseUrl();
		// Unlike saveDriver, the path carries no id for updates; only the method (PUT or POST)
		// tells create from update.
		call.setBody(plate).path = "/api/v1/plates";

		return call.addResponseListener(
				new Response.Listener<Plate>() 
				{
					public void onResponse(Plate plate) 
					{
						UserDaoManager dao = AppState.getSessionDao();
						if (dao!=null)
						{
							dao.daoSession.plateDao.insertOrReplace(plate);
							// The plate itself is posted on the bus, not wrapped in Updated as
							// drivers are.
							AppState.getSessionBus().post(plate);
						}
					}
				});

	}

	public static ApiCall<Driver> inviteOrSaveDriver(Driver driver)
	{
		boolean create = driver.getId()==null || driver.getId() <= 0;
		
		ApiCall<Driver> call;
		
		if (create) // new driver, use normal save api
		{
			call = saveDriver(driver);
		} 
		else 		// update driver invitation status
		{
			// Existing drivers get an invite POST with no response listener, so this path writes
			// nothing locally.
			call = new SignedApiCall<Driver>(Driver.class);
	
			call.method = Request.Method.POST;
			call.baseUrl = getBaseUrl();
			call.setBody(driver).path = "/api/v1/drivers/" + driver.getId() + "/invite";
		}

		return call;
	}
	
	public static ApiCall<Object> deleteDriver(final Driver driver)
	{
		boolean create = driver.getId()==null || driver.getId() <= 0;
		
		ApiCall<Object> call = new SignedApiCall<Object>(Object.class);

		call.method = Request.Method.DELETE;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/drivers/" + driver.getId();

		// Local rows change only after the server confirms the delete.
		return call.addResponseListener(
				new Response.Listener<Object>()
		{
			public void onResponse(Object items)
			{
				UserDaoManager dao = AppState.getSessionDao();
				// The session can end before the response arrives; the result is then dropped.
				if (dao == null) return;
				// delete driver link
				log.debug("{} driver_to_plates will be deleted", driver);
				// Links are removed before the driver row so no DRIVER_TO_PLATE row points at a
				// missing driver.
				dao.daoSession.getDatabase().execSQL(
						String.format("DELETE FROM %s WHERE %s = ?", "DRIVER_TO_PLATE", Properties.driverIdProperty.columnName),
						new String[]{driver.getId().toString()}
						);
				// delete driver
				log.debug("{} will be deleted", driver);
				dao.driverDao.delete(driver);
				
				// Subscribers learn of the removal through a Deleted event.
				AppState.getSessionBus().post(new Deleted<Driver>(driver));
			}
		});

	}

	public static ApiCall<List<Plate>> getPlates()
	{
		ApiCall<List<Plate>> call = new SignedApiCall<List<Plate>>(new TypeToken<List<Plate>>(){}.getType());

		call.method = Request.Method.GET;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/plates";

		return call.addResponseListener(
				new Response.Listener<List<Plate>>()
		{
			public void onResponse(List<Plate> items)
			{
				log.debug("Update {}", Event.gson.toJson(items));

				UserDaoManager dao = AppState.getSessionDao();
				if (dao != null)
				{
					// merge with local database
					PlateDao plateDao = dao.daoSession.plateDao;
					List<Plate> locals = plateDao.loadAll();
					List<Plate> inserts = new ArrayList<>();
					// deletes starts as a copy of every local plate; each one matched by a remote
					// plate is taken out, and whatever is left at the end is deleted.
					List<Plate> deletes = new ArrayList<>(locals);

					// find items missing or changed locally and update them
					for (Plate remote: items)
					{
						boolean update = true;
						int index = deletes.indexOf(remote);
						if (index>=0)
						{
							Plate local = deletes.remove(index);
							// A matched plate is rewritten only if a non-null remote field
							// differs, since null remote fields count as unchanged. Example:
							// remote number N1 with a null seater against local N1 with seater 4
							// is left alone.
							if (
									(remote.getNumber()==null || remote.getNumber().equals(local.getNumber()))
									&& (remote.getSeater()==null || remote.getSeater().equals(local.getSeater()))
									&& (remote.getVehicle_id()==null || remote.getVehicle_id().equals(local.getVehicle_id()))
								)
								update = false;
						}
						if (update) inserts.add(remote);
					}

					log.debug("delete {}, insert {}", deletes, inserts);

					// Deletes and inserts run as two separate transactions, deletes first.
					plateDao.deleteInTx(deletes);
					plateDao.insertOrReplaceInTx(inserts);
				}
			}
		});

	}

	/**
	 * maker and model keep the server's parsed JSON values, which getVehicleModels writes back out
	 * as JSON text.
	 */
	public static class VehicleModelEx extends VehicleModel
	{
		public Object maker;
		public Object model;
	}

	public static ApiCall<List<VehicleModelEx>> getVehicleModels()
	{
		ApiCall<List<VehicleModelEx>> call = new SignedApiCall<List<VehicleModelEx>>(new TypeToken<List<VehicleModelEx>>(){}.getType());

		call.method = Request.Method.GET;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/vehicles";

		return call.addResponseListener(
				new Response.Listener<List<VehicleModelEx>>()
		{
			public void onResponse(List<VehicleModelEx> items)
			{
				log.debug("Update {}", Event.gson.toJson(items));

				UserDaoManager dao = AppState.getSessionDao();
				if (dao != null)
				{
					// merge with local database
					VehicleModelDao vehicleModelDao = dao.daoSession.vehicleModelDao;
					List<VehicleModel> locals = vehicleModelDao.loadAll();
					List<VehicleModel> inserts = new ArrayList<>();
					List<VehicleModel> deletes = new ArrayList<>(locals);

					// find items missing locally or newer than the local copy and update them
					for (VehicleModelEx remote: items)
					{
						boolean update = true;
						int index = deletes.indexOf(remote);
						if (index>=0)
						{
							VehicleModel local = deletes.remove(index);
							// Only a strictly newer remote wins: remote updated_at 200 over local
							// 150 replaces the row, while equal values keep the local copy.
							if (remote.getUpdated_at() <= local.getUpdated_at()) update = false;
						}
						if (update) 
						{
							// Gson turns the parsed maker and model values back into JSON strings
							// for the name columns.
							remote.setMaker_name(Event.gson.toJson(remote.maker));
							remote.setModel_name(Event.gson.toJson(remote.model));
							inserts.add(remote);
						}
					}

					// Local models absent from the server list are deleted.
					vehicleModelDao.deleteInTx(deletes);
					vehicleModelDao.insertOrReplaceInTx(inserts);
				}
			}
		});

	}

	public static ApiCall<Object> deletePlate(final Plate plate)
	{
		ApiCall<Object> call = new SignedApiCall<Object>(Object.class);

		call.method = Request.Method.DELETE;
		call.baseUrl = getBaseUrl();
		call.path = String.format(Locale.US, "/api/v1/plates/%s", plate.getId());

		return call.addResponseListener(
				new Response.Listener<Object>()
		{
			public void onResponse(Object items)
			{
				UserDaoManager dao = AppState.getSessionDao();
				if (dao != null)
				{
					// delete driver link
					log.debug("{} driver_to_plates will be deleted", plate);
					// Links to the plate go first, then the plate row. No bus event is posted,
					// unlike deleteDriver.
					dao.daoSession.getDatabase().execSQL(
							String.format("DELETE FROM %s WHERE %s = ?", "DRIVER_TO_PLATE", Properties.plateIdProperty.columnName),
							new String[]{plate.getId().toString()}
							);
					// delete plate
					log.debug("{} will be deleted", plate);
					dao.daoSession.plateDao.delete(plate);
				}
			}
		});

	}

	public static ApiCall<Object> unlinkPlate(final Driver driver, final Plate plate)
	{
		ApiCall<Object> call = new SignedApiCall<Object>(Object.class);

		call.method = Request.Method.DELETE;
		call.baseUrl = getBaseUrl();
		// Both ids are formatted with Locale.US into the path, so driver 7 and plate 3 give
		// /api/v1/drivers/7/plates/3.
		call.path = String.format(Locale.US, "/api/v1/drivers/%s/plates/%s", driver.getId(), plate.getId());

		return call.addResponseListener(
				new Response.Listener<Object>()
		{
			public void onResponse(Object items)
			{
				// delete driver link
				log.debug("{} will be unlinked from {}", plate, driver);
				UserDaoManager dao = AppState.getSessionDao();
				if (dao == null) return;
				// Removes only the one link row matching both ids and keeps the driver and plate
				// rows. The arguments follow the placeholder order, plate id then driver id.
				dao.daoSession.getDatabase().execSQL(
						String.format("DELETE FROM %s WHERE %s = ? AND %s = ?", "DRIVER_TO_PLATE", Properties.plateIdProperty.columnName, Properties.driverIdProperty.columnName),
						new String[]{plate.getId().toString(), driver.getId().toString()}
						);
			}
		});

	}

}

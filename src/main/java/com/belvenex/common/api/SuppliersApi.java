/*
 * Fetches one supplier by id with an unsigned GET. A shared static listener stores the Gson-parsed
 * result when a session DAO exists. The nested classes mirror the JSON, with field names matching
 * its keys.
 */
package com.belvenex.common.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.dao.UserDaoManager;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public final class SuppliersApi extends AbstractApi {

    public static class HourLimit implements Serializable {
        public Integer half;
        public Integer full;
    }

    public static class SurchargeInfo implements Serializable {
        /**
         * Values are Floats keyed by string, as parsed from the JSON.
         */
        public Map<String, Float> extra_hourly;
        public HourLimit hour_limit;
        public Integer latenight_start_time;
        public Integer latenight_end_time;
        public Map<String, Float> late_night_rate;
    }

    public static class Supplier implements Serializable {
        public long id;
        public Map<String, String> fleet_name;
        public Map<String, String> description;
        public String category;
        public SurchargeInfo surcharge_info;
        public Map<String, String> option_info;

        /**
         * Copies all six fields; the localized maps and the nested surcharge object are stored as
         * JSON strings, and a null one becomes "null".
         */
        public com.belvenex.common.dao.Supplier toSupplier() {
            final com.belvenex.common.dao.Supplier supplier = new com.belvenex.common.dao.Supplier();
            supplier.setId(id);
            supplier.setFleet_name(ApiRequest.gson.toJson(fleet_name));
            supplier.setDescription(ApiRequest.gson.toJson(description));
            supplier.setCategory(category);
            supplier.setSurcharge_info(ApiRequest.gson.toJson(surcharge_info));
            supplier.setOption_info(ApiRequest.gson.toJson(option_info));
            return supplier;
        }
    }

    /**
     * Shared by every getSupplier call; without a session DAO the supplier is only logged.
     */
    private static Response.Listener<Supplier> supplierListener = new Response.Listener<Supplier>() {
        @Override
        public void onResponse(final Supplier supplier) {
            log.debug("supplier updated. %s", ApiRequest.gson.toJson(supplier));
            // save to db
            final UserDaoManager daoManager = AppState.getSessionDao();
            if (daoManager != null) {
                // Reaches the supplier table through daoSession, unlike ProductsApi, which uses
                // productDao on the manager directly.
                daoManager.daoSession.supplierDao.insertOrReplace(supplier.toSupplier());
            }
        }
    };

    public static ApiCall<Supplier> getSupplier(long id) {
        ApiCall<Supplier> call = new ApiCall<>(Supplier.class);
        call.method = Request.Method.GET;
        call.baseUrl = getBaseUrl();
        call.path = String.format(Locale.US, "/api/v1/suppliers/%s", id);
        // The storing listener goes first, ahead of listeners the caller adds; id 7 gives path
        // "/api/v1/suppliers/7".
        return call.addResponseListener(supplierListener);
    }

}

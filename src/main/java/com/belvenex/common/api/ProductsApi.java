/*
 * Fetches one product by id and stores it. getProduct prepares an unsigned GET. Its Gson-parsed
 * Product reaches a shared static listener, which converts it to the dao entity and stores it when
 * a session DAO exists. Img and Product mirror the JSON, with field names matching its keys.
 */
package com.belvenex.common.api;

import com.android.volley.Request;
import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.dao.UserDaoManager;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

public final class ProductsApi extends AbstractApi {
    public static class Img implements Serializable {
        /**
         * Size codes accepted by get; any other value yields null.
         */
        public static final int THUMB = 0;
        public static final int SMALL = 1;
        public static final int MEDIUM = 2;
        public static final int ORIGINAL = 3;
        public String thumb;
        public String small;
        public String medium;
        public String original;

        Map<String, String> caption;

        public String get(int id) {
            switch (id) {
                case THUMB:
                    return thumb;
                case SMALL:
                    return small;
                case MEDIUM:
                    return medium;
                case ORIGINAL:
                    return original;
            }
            return null;
        }
    }

    public static class Product implements Serializable {
        /**
         * Package-private fields are filled by Gson by name; only some are copied by toProduct.
         */
        long id;
        Map<String, String> title;
        Map<String, String> subtitle;
        Map<String, String> description;
        String category;
        String country_code;
        String region;
        Img[] imgs;
        Map<String, String> info;
        Integer product_no;
        Boolean on_shelf;
        Boolean deleted_flag;
        String created_at;
        String updated_at;
        Float priority;
        Integer route_id;
        Float req_time;
        Boolean popular;
        Integer supplier_count;
        Float lowestp_four;
        Float lowestp_eight;
        Float lowestp_twenty;
        Float lowestp_thirty;
        Float lowestp_forty;
        Integer feedback_count;
        Integer past_order_count;

        public Product() {
        }

        /**
         * Localized maps, info and the image array are stored as JSON strings, and a null one
         * becomes the text "null". Prices, counts, priority, dates and the remaining fields are
         * not copied.
         */
        public com.belvenex.common.dao.Product toProduct() {
            final com.belvenex.common.dao.Product product = new com.belvenex.common.dao.Product();
            product.setId(id);
            product.setTitle(ApiRequest.gson.toJson(title));
            product.setSubtitle(ApiRequest.gson.toJson(subtitle));
            product.setDescription(ApiRequest.gson.toJson(description));
            product.setInfo(ApiRequest.gson.toJson(info));
            product.setCategory(category);
            product.setCountry_code(country_code);
            product.setRegion(region);
            product.setImage(ApiRequest.gson.toJson(imgs));
            product.setOn_shelf(on_shelf);
            product.setDeleted_flag(deleted_flag);
            return product;
        }
    }

    /**
     * One static listener shared by every getProduct call, so all product fetches are stored the
     * same way.
     */
    private static Response.Listener<Product> productListener = new Response.Listener<Product>() {
        @Override
        public void onResponse(final Product product) {
            log.debug("product updated. %s", ApiRequest.gson.toJson(product));
            // save to db
            final UserDaoManager daoManager = AppState.getSessionDao();
            // Without a session DAO the product is only logged, not stored.
            if (daoManager != null) {
                daoManager.productDao.insertOrReplace(product.toProduct());
            }
        }
    };

    public static ApiCall<Product> getProduct(long id) {
        ApiCall<Product> call = new ApiCall<Product>(Product.class);
        call.method = Request.Method.GET;
        call.baseUrl = getBaseUrl();
        // Id 42 gives "/api/v1/products/42".
        call.path = String.format(Locale.US, "/api/v1/products/%s", id);
        // The storing listener is added first, so it runs before any listener the caller adds.
        return call.addResponseListener(productListener);
    }

}

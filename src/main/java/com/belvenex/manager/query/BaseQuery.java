/*
 * Base for queries whose parameters round-trip through a URI query string and that run against a
 * greenDAO table. A subclass fills its fields in readParams and writes them back in
 * appendQueryParams, and buildQueryString joins those with the shared sort orders. Each sort order
 * is a direction character plus a property name, turned into order clauses by applyOrder.
 * requestLoad posts a QueryEvent on the session bus, and QueryExecutor fills results and
 * loadCount.
 */
package com.belvenex.manager.query;

import android.net.Uri;
import android.text.TextUtils;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.utils.TaggedLogger;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public abstract class BaseQuery<T> {
    protected final de.greenrobot.event.EventBus eventBus;
    private final transient Uri uri;

    public transient List<T> results;
    protected static final TaggedLogger log = TaggedLogger.forClass(OrderQuery.class);
    private boolean loading = false;
    transient int loadCount;

    public String[] sortOrders;

    public BaseQuery(Uri uri) {
        eventBus = AppState.getSessionBus();
        this.uri = uri;
        if(uri != null) {
            // Runs inside the super constructor, before subclass field initializers. A subclass
            // field given an initializer would overwrite what readParams set.
            readParams();
            sortOrders = getStringArrayParam("_s");
        }
    }

    protected abstract void readParams();

    public final String buildQueryString() {
        StringBuffer str = new StringBuffer();
        appendParam(str, "_s", sortOrders == null ? null : TextUtils.join(",", sortOrders));
        appendQueryParams(str);
        // Drops the trailing "&" left by appendParam. For example, "_s=%2Bid&" becomes "_s=%2Bid".
        if(str.length()>1) {
            str.deleteCharAt(str.length() - 1);
        }
        return str.toString();
    }

    protected abstract StringBuffer appendQueryParams(StringBuffer str);

    protected final Integer getIntParam(String propName, Integer def) {
        try {
            // A missing parameter gives null, and parseInt throws, so def is returned. Text that
            // is not a number falls back the same way.
            return Integer.parseInt(uri.getQueryParameter(propName));
        } catch (Exception e) {
            return def;
        }
    }

    protected final Long getLongParam(String propName) {
        try {
            return Long.parseLong(uri.getQueryParameter(propName));
        } catch (Exception e) {
            return null;
        }
    }

    protected final String[] getStringArrayParam(String propName) {
        try {
            String value = uri.getQueryParameter(propName);
            // "a,b" becomes ["a", "b"].
            return value == null ? null : value.split(",");
        } catch (Exception e) {
            return null;
        }
    }

    protected static String[] appendToArray(String[] arr, String val) {
        // A null array counts as empty: null plus "x" gives ["x"]. Each call allocates a new array
        // one longer than before.
        String[] newStatuses = new String[arr == null ? 1 : arr.length + 1];
        if(arr != null) {
            System.arraycopy(arr, 0, newStatuses, 0, arr.length);
        }
        newStatuses[newStatuses.length-1] = val;
        return newStatuses;
    }

    public final BaseQuery<T> orderAsc(de.greenrobot.dao.Property property) {
        return addOrder('+', property.name);
    }

    public final BaseQuery<T> orderDesc(de.greenrobot.dao.Property property) {
        return addOrder('-', property.name);
    }

    private BaseQuery<T> addOrder(char direction, String orderColumnName) {
        // orderDesc on a property named "timestamp" stores "-timestamp".
        String sortOrder = String.format("%c%s", direction, orderColumnName);
        Object[] logArgs = {orderColumnName, sortOrder};
        sortOrders = appendToArray(sortOrders, sortOrder);
        return this;
    }

    protected final void applyOrder(de.greenrobot.dao.AbstractDao dao, QueryBuilder<T> query) {
        if(sortOrders != null) {
            for(String sortOrder: sortOrders) {
                char dir = sortOrder.charAt(0);
                String orderPropName = sortOrder.substring(1);
                de.greenrobot.dao.Property orderProp = null;
                // Matches on the property name, not the column name; if several properties share a
                // name, the last one wins.
                for(de.greenrobot.dao.Property prop: dao.getProperties()) {
                    orderProp = prop.name.equals(orderPropName) ? prop : orderProp;
                }
                // 'c' appends the column of the named property to the order clause as written
                if(orderProp != null) {
                    // Any other direction character adds no ordering and logs nothing.
                    switch(dir) {
                        case 'c':
                            query.orderRaw(orderProp.columnName);
                            break;
                        case '+':
                            query.orderAsc(orderProp);
                            break;
                        case '-':
                            query.orderDesc(orderProp);
                            break;
                        default:
                            break;
                    }
                } else {
                    log.warn("order by %s requested but property was not found", orderPropName);
                }
            }
        }
    }

    public static void appendParam(StringBuffer str, String key, String value) {
        try {
            if(!TextUtils.isEmpty(value)) {
                // Null or empty values are skipped. Values are URL-encoded, so "+id" is written as
                // "_s=%2Bid&". Every entry ends in "&", which buildQueryString trims.
                str.append(key).append("=").append(URLEncoder.encode(value, "UTF-8")).append("&");
            }
        } catch (UnsupportedEncodingException e) {

        }
    }


    /**
     * Equality is by the serialized string, so two queries with the same fields and sort orders in
     * the same order compare equal.
     */
    public final boolean matches(OrderQuery query) {
        return buildQueryString().equals(query.buildQueryString());
    }

    public final void requestLoad() {
        loading = true;
        eventBus.post(new QueryEvent(this));
    }

    public abstract QueryBuilder<T> buildDaoQuery(UserDaoManager dao);

    @Override
    public String toString() {
        return toUriBuilder().build().toString();
    }

    public final Uri.Builder toUriBuilder() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("cabapp");
        builder.authority("driver.cabapp.example");

        // encodedQuery is used because buildQueryString has already encoded the values.
        builder.encodedQuery(buildQueryString());
        return builder;
    }
}

/*
 * A filter over order state records whose fields mirror the URI parameters qn, vt, s, k, p, di, ci
 * and n. The filter is used two ways: buildDaoQuery turns it into a greenDAO query over the order
 * state table, and matchesOrder tests one in-memory record against statuses, driver and customer.
 * A null array or id field means no restriction on that field.
 */
package com.belvenex.manager.query;

import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.belvenex.common.dao.FlagRecord;
import com.belvenex.common.dao.NotificationsDao;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.OrderStateDao;
import com.belvenex.common.dao.UserDaoManager;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.Arrays;
import java.util.List;

import reactive.OrderStatus;
import reactive.Vehicle;

public class OrderQuery extends BaseQuery<OrderRecord> {
    public int queueNumber;

    public int vehicleType;

    public Long driverId;
    public Long customerId;
    public String[] pointIds;
    public Integer notificationMask;

    public String[] statuses;
    public String[] kinds;

    public OrderQuery(Uri uri) {
        super(uri);
    }

    public OrderQuery() {
        super(null);
    }

    public final OrderQuery addStatus(OrderStatus status) {
        statuses = appendToArray(statuses, status.toString());
        return this;
    }

    /**
     * Each filter passes when its field is null. Otherwise the status must equal one of the status
     * strings exactly, driverId must equal some vehicle's driver id, and customerId must equal the
     * customer contact's id. Example: statuses ["A"] with both ids null matches any record whose
     * status is "A".
     */
    public final boolean matchesOrder(OrderRecord or) {
        boolean matches = true;
        boolean driverMatches = driverId != null;
        if(driverMatches) {
            driverMatches = false;
            for(Vehicle v: or.getOrder().getVehicles()) {
                if(v.getDriverId().equals(driverId)) {
                    driverMatches = true;
                }
            }
        }
        // Matches on the record's status against the status strings.
        Object[] logArgs = {or.status, driverMatches, or.getOrder().getCustomerContact().getId(), Arrays.toString(statuses), driverId, customerId};
        boolean osMatches = false;
        if(statuses != null) {
            for(String cs : statuses) {
                if(cs.equals(or.status)) {
                    osMatches = true;
                }
            }
        }
        matches = (statuses == null || osMatches);
        matches = matches && (driverId == null || driverMatches);
        matches = matches && (customerId == null || customerId.equals(or.getOrder().getCustomerContact().getId()));
        return matches;
    }

    @Override
    protected final StringBuffer appendQueryParams(StringBuffer str) {

        // queueNumber and vehicleType are primitives, so "qn=0" is always written. A null
        // driverId, customerId or notificationMask is written as the text "null"; parsing it back
        // fails and reads as null again, so the round trip holds.
        appendParam(str, "qn", String.valueOf(queueNumber));
        appendParam(str, "vt", String.valueOf(vehicleType));
        appendParam(str, "s", statuses == null ? null : TextUtils.join(",", statuses));
        appendParam(str, "k", kinds == null ? null : TextUtils.join(",", kinds));
        appendParam(str, "p", pointIds == null ? null : TextUtils.join(",", pointIds));
        appendParam(str, "di", String.valueOf(driverId));
        appendParam(str, "ci", String.valueOf(customerId));
        appendParam(str, "n", String.valueOf(notificationMask));
        return str;
    }

    @Override
    protected final void readParams() {
        // The defaults of 0 mirror the primitive fields' zero values.
        queueNumber = getIntParam("qn", 0);
        vehicleType = getIntParam("vt", 0);

        statuses = getStringArrayParam("s");
        kinds = getStringArrayParam("k");
        pointIds = getStringArrayParam("p");
        driverId = getLongParam("di");
        customerId = getLongParam("ci");
        // A null default means that, absent the parameter, buildDaoQuery applies no notification
        // filter.
        notificationMask = getIntParam("n", null);
    }

    @Override
    public final QueryBuilder<OrderRecord> buildDaoQuery(UserDaoManager dao) {
        OrderStateDao stateDao = dao.daoSession.orderStateDao;

        QueryBuilder<OrderRecord> query = QueryBuilder.internalCreate(stateDao);
        if(statuses != null) {
            query.where(OrderStateDao.Properties.status.in((Object[]) statuses));
        }
        if(customerId != null) {
            query.where(OrderStateDao.Properties.customerId.eq(customerId));
        }
        if(driverId != null) {
            // The driver ids column is matched as a comma-delimited list. driverId 42 matches
            // ",42," but not ",142,".
            query.where(OrderStateDao.Properties.driverIds.like("%,"+driverId+",%"));
            // not completed, or changed within the last two days
            query.where(query.or(
                    new WhereCondition.PropertyCondition(OrderStateDao.Properties.status, "<>?", OrderStatus.completed),
                    OrderStateDao.Properties.timestamp.gt(System.currentTimeMillis()-DateUtils.DAY_IN_MILLIS*2)));

        }
        if(notificationMask != null) {
            // A row is kept when its flags share any bit with the mask. For example, flags 6 and
            // mask 2 give 6 & 2 = 2, which is greater than 0.
            List<FlagRecord> fs = dao.daoSession.notificationsDao.queryRaw(" WHERE (" + NotificationsDao.Properties.flags.columnName+" & " + notificationMask + ") > 0");
            Long[] orderIds = new Long[fs.size()];
            for(int i = 0; i < fs.size(); i++) {
                // The order id is the second dash-separated part of the record name, so "x-17"
                // gives 17. A name without a dash throws here.
                orderIds[i] = Long.parseLong(fs.get(i).name.split("-")[1]) ;
            }
            query.where(OrderStateDao.Properties.id.in((Object[]) orderIds));
        }
        // Ordering is applied after all where clauses.
        applyOrder(stateDao, query);

        return query;
    }
}

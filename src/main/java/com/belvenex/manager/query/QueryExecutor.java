/*
 * Runs queries posted as QueryEvents on the session bus, registering with priority 10 on
 * construction. For each event on a background thread, it builds the query against the session DAO
 * and increments loadCount. It then replaces results and posts the same query object back to the
 * bus.
 */
package com.belvenex.manager.query;

import android.content.Context;

import com.belvenex.common.AppState;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

public final class QueryExecutor<X> {

    private final Context context;

    protected final de.greenrobot.event.EventBus eventBus;

    public QueryExecutor(Context c) {
        this.eventBus = AppState.getSessionBus();
        this.context = c;
        this.eventBus.register(this, 10);
    }

    public final void onEventBackgroundThread(QueryEvent event) {
        Object[] logArgs = {event.toString()};
        BaseQuery query = event.query;
        query.loadCount++;
        AppState.getInstance();
        QueryBuilder builder = query.buildDaoQuery(AppState.getSessionDao());
        Query daoQuery = builder.build();
        query.results = daoQuery.list();
        eventBus.post(query);
    }


}

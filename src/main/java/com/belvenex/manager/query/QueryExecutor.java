package com.belvenex.manager.query;

import android.content.Context;

import com.belvenex.common.AppState;

import de.greenrobot.dao.b.f;
import de.greenrobot.dao.b.h;

public final class QueryExecutor<X> {

    private final Context context;

    protected final de.greenrobot.event.c eventBus;

    public QueryExecutor(Context c) {
        this.eventBus = AppState.getSessionBus();
        this.context = c;
        // Registers on the session bus so QueryEvents are handled here.
        this.eventBus.a(this, 10);
    }

    /**
     * Runs off the main thread; results are set on the query and the query itself is then posted
     * back as the completion event.
     */
    public final void onEventBackgroundThread(QueryEvent event) {
        Object[] logArgs = {event.toString()};
        BaseQuery query = event.query;
        query.loadCount++;
        AppState.init();
        h b = query.buildDaoQuery(AppState.getSessionDao());
        f s = b.b();
        new StringBuilder("execute ").append(s.toString());
        query.results = s.c();
        eventBus.a(query);
    }


}

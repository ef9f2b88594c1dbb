package com.belvenex.manager.query;

/**
 * Carries a query on the session bus from requestLoad to QueryExecutor.
 */
final class QueryEvent {

    public final BaseQuery query;

    public QueryEvent(BaseQuery query) {
        this.query = query;
    }
}

/*
 * Builds four greenDAO query builders on the session's tables, narrows them according to the
 * intent, and hands all four to SearchResultsAdapter. Each new intent replaces that adapter. The
 * query and searchPath fields are set on every intent before the adapter is made, and orders
 * always come newest first by timestamp.
 */
package com.belvenex.manager.activity;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.ClientDao;
import com.belvenex.common.dao.DriverDao;
import com.belvenex.common.dao.OrderStateDao;
import com.belvenex.common.dao.ProductDao;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.manager.R;
import com.belvenex.manager.services.SearchableSuggestionContentProvider;

import de.greenrobot.dao.query.QueryBuilder;

/**
 * Search results from the local data, grouped as drivers, clients, products and orders. A typed
 * search (ACTION_SEARCH) matches the query text; a picked suggestion or a client or product
 * (ACTION_VIEW, extra data "<path>/<id>") lists that one entity and its orders.
 */
public class SearchableActivity extends BaseActivity {

    /** The text to mark in the results, or null. */
    public String query;
    /** The path of the entity the search runs on ("d", "c" or "p"), or null for a typed search. */
    public String searchPath;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent runs first so that a later getIntent sees the new search rather than the one
        // that created the screen.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        UserDaoManager dao = AppState.getSessionDao();
        QueryBuilder drivers = dao.driverDao.queryBuilder();
        QueryBuilder clients = dao.clientDao.queryBuilder();
        QueryBuilder products = dao.productDao.queryBuilder();
        QueryBuilder orders = dao.daoSession.orderStateDao.queryBuilder().orderDesc(OrderStateDao.Properties.timestamp);
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            // The part before the first slash becomes searchPath and the part after it becomes the
            // id, so ".../42" gives id 42. Any further segment is ignored.
            String[] data = intent.getStringExtra(SearchManager.EXTRA_DATA_KEY).split("/");
            searchPath = data[0];
            Long id = Long.valueOf(data[1]);
            // USER_QUERY holds the text the user had typed before picking a suggestion, so the
            // results can still mark it.
            query = intent.getStringExtra(SearchManager.USER_QUERY);
            // only the entity itself and its orders
            drivers.where(DriverDao.Properties.idProperty.eq(SearchableSuggestionContentProvider.driverPath.equals(searchPath) ? id : -1L));
            // Each entity group is matched to the id only when the path is its own. The other
            // groups ask for id -1, so they list nothing unless a row has that id.
            clients.where(ClientDao.Properties.idProperty.eq(SearchableSuggestionContentProvider.clientPath.equals(searchPath) ? id : -1L));
            products.where(ProductDao.Properties.id.eq(SearchableSuggestionContentProvider.profilePath.equals(searchPath) ? id : -1L));
            // Driver orders are found in the comma-joined driverIds text. With id 7, the pattern
            // "%,7,%" matches ",3,7," but not ",17,", so the stored list needs a comma on both
            // sides of each id.
            if (SearchableSuggestionContentProvider.driverPath.equals(searchPath)) {
                orders.where(OrderStateDao.Properties.driverIds.like("%," + id + ",%"));
            } else if (SearchableSuggestionContentProvider.clientPath.equals(searchPath)) {
                orders.where(OrderStateDao.Properties.customerId.eq(id));
            } else {
                orders.where(OrderStateDao.Properties.productId.eq(id));
            }
        } else {
            searchPath = null;
            query = intent.getStringExtra(SearchManager.QUERY);
            // Each column gets a substring match. SQLite's LIKE ignores ASCII case, and the
            // numeric ids are matched as text, so "12" also finds id 312.
            String like = "%" + query + "%";
            drivers.whereOr(DriverDao.Properties.nameProperty.like(like), DriverDao.Properties.mobileProperty.like(like), DriverDao.Properties.idProperty.like(like));
            clients.whereOr(ClientDao.Properties.nameProperty.like(like), ClientDao.Properties.phoneProperty.like(like), ClientDao.Properties.emailProperty.like(like), ClientDao.Properties.idProperty.like(like));
            // Products match on the stored title text, which holds the localized map, so a word in
            // any of its languages can match.
            products.where(ProductDao.Properties.title.like(like));
            orders.whereOr(OrderStateDao.Properties.data.like(like), OrderStateDao.Properties.id.like(like));
        }
        // A new adapter is built for each intent, so the previous search's results are dropped.
        recyclerView.setAdapter(new SearchResultsAdapter(this, drivers, clients, products, orders));
    }
}

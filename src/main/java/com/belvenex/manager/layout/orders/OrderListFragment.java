/*
 * Lists the orders selected by one OrderQuery in a RecyclerView and keeps the list current through
 * session event-bus messages. The query travels as a URI string in the fragment arguments and is
 * rebuilt in onCreate. Each resume registers on the bus, refreshes the shared flag and
 * unread-message maps, and asks the query to load. The loaded query comes back through
 * onEventMainThread(OrderQuery), which refills the adapter, while Updated and Deleted events add
 * or remove single orders. onPause unregisters from the bus, so events arrive only while the
 * fragment is resumed.
 */
package com.belvenex.manager.layout.orders;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView.AdapterDataObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.api.Deleted;
import com.belvenex.common.api.Updated;
import com.belvenex.common.dao.FlagRecord;
import com.belvenex.common.dao.MessengerDao;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.utils.NetworkManager;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.OrderItem;
import com.belvenex.manager.query.OrderQuery;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import reactive.OrderStatus;

public class OrderListFragment extends Fragment {

    protected final static TaggedLogger LOG = TaggedLogger.forClass(OrderListFragment.class);

    private RecyclerView.LayoutManager layoutManager;
    /**
     * Static map shared by every instance, keyed by flag name. Each resume overwrites entries by
     * name, and entries are not removed.
     */
    public static HashMap<String, FlagRecord> flagsByName = new HashMap<>();
    /**
     * Static map from order id to unread message count; onResume replaces it with a fresh map each
     * time.
     */
    public static HashMap<Long, Integer> unreadCounts = new HashMap<>();
    private RecyclerView recyclerView;
    private de.greenrobot.event.EventBus eventBus;

    private OrderQuery query;
    BaseListAdapter<OrderItem> orderAdapter;
    private boolean exNotif = false;

    /**
     * The query is stored as its URI string so it survives in the arguments Bundle; onCreate
     * parses it back.
     */
    public static OrderListFragment newInstance(OrderQuery query, boolean exNotif) {
        OrderListFragment frag = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString("arg_uri", query.toUriBuilder().build().toString());
        args.putBoolean("arg_ex_notif", exNotif);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        query = new OrderQuery(Uri.parse(args.getString("arg_uri")));
        exNotif = args.getBoolean("arg_ex_notif", false);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_order, container, false);
    }

    private NetworkManager networkManager;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Created once per fragment instance and kept when the view is recreated.
        if (networkManager == null) {
            networkManager = new NetworkManager(getActivity());
        }

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        final TextView emptyView = (TextView) view.findViewById(R.id.recycler_empty);

        // Every row uses the same binding layout and gets a shared transition name for element
        // transitions.
        orderAdapter = new BaseListAdapter<OrderItem>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int viewType) {
                BaseViewHolder vh = BindingViewHolder.create(OrderListFragment.this.getContext(), vg, R.layout.order_state_v1_list_item);
                // Setup enter element transitions
                ViewCompat.setTransitionName(vh.itemView, OrderListFragment.this.getString(R.string.transition_list_item));
                return vh;
            }
        };

        // All insert, remove and change callbacks route to onChanged, so the empty label appears
        // exactly when the adapter has no items.
        orderAdapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int position, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onChanged() {
                emptyView.setVisibility(orderAdapter.items.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });

        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Unregisters both the query and this fragment from the bus taken in onResume; onResume
        // runs before any onPause, so the field is set by then.
        eventBus.unregister(query);
        eventBus.unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        eventBus = AppState.getSessionBus();
        // The bus is fetched on every resume rather than cached.
        eventBus.register(this, 0);
        UserDaoManager mgr = AppState.getSessionDao();
        List<FlagRecord> fr = mgr.daoSession.notificationsDao.loadAll();
        for (FlagRecord flagRecord : fr) {
            flagsByName.put(flagRecord.name, flagRecord);
        }
        // Counts messenger rows per topic whose status column equals 2, giving one row per topic:
        // column 0 is the topic and column 1 the count.
        Cursor cursor = mgr.daoSession.messengerDao.getDatabase().rawQuery(String.format(Locale.US, "SELECT %s,count(*) from %s where %s = %s GROUP BY %s", MessengerDao.Properties.topicProperty.columnName, "MESSENGER", MessengerDao.Properties.statusProperty.columnName, 2, MessengerDao.Properties.topicProperty.columnName), null);
        try {
            unreadCounts = new HashMap<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    try {
                        String topicId = cursor.getString(0);
                        int cnt = cursor.getInt(1);
                        // The order id is the second "-"-separated part of the topic. For example,
                        // "x-42" maps to 42. Topics without a numeric second part throw and are
                        // skipped by the catch.
                        Long orderId = Long.parseLong(topicId.split("-")[1]);
                        unreadCounts.put(orderId, cnt);
                    } catch (Exception ex) {
                        // ignore
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // Starts the load; the result is expected back as an OrderQuery event handled below.
        query.requestLoad();
    }

    public void onEventMainThread(OrderQuery q) {
        // Every listening list receives each loaded query, so only results matching this
        // fragment's query are used.
        if (query.matches(q)) {
            List<OrderRecord> findings = q.results;
            orderAdapter.clear();
            // Day strings use the default time zone for both today and each order, so they compare
            // as calendar days.
            SimpleDateFormat sdfx = new SimpleDateFormat("yyyy-MM-dd");
            String today = sdfx.format(new Date());
            // scroll ends as the index of the last order dated today. For example, dates of
            // yesterday, today, today give 2; with no order from today it stays 0.
            int i = 0;
            int scroll = 0;
            for (OrderRecord orderRecord : findings) {
                String day = sdfx.format(new Date(orderRecord.timestamp.longValue()));
                if (today.equals(day)) {
                    scroll = i;
                }
                i++;

                OrderItem orderItem = new OrderItem(getActivity(), orderRecord, query);
                orderAdapter.add(orderItem);
            }
            orderAdapter.notifyDataSetChanged();
            // smooth scroll to the last order of today
            recyclerView.smoothScrollToPosition(scroll);
        }
    }

    public void onEventMainThread(Updated<OrderRecord> pod) {
        if (pod.value instanceof OrderRecord) {
            if (query.matchesOrder((OrderRecord) pod.value)) {
                // A changed order that still matches is added or updated; the flag passed is true
                // only when its status is _new.
                orderAdapter.addItem(new OrderItem(getActivity(), (OrderRecord) pod.value, query), ((OrderRecord) pod.value).status.equals(OrderStatus._new.toString()));
            } else {
                // An order that no longer matches this tab's query is removed from it.
                orderAdapter.remove(new OrderItem(getActivity(), (OrderRecord) pod.value, query));
            }
        }
    }

    public void onEventMainThread(Deleted<OrderRecord> pod) {
        if (pod.value instanceof OrderRecord) {
            // Deletions are removed only when the order matches this list's query.
            if (query.matchesOrder((OrderRecord) pod.value)) {
                orderAdapter.remove(new OrderItem(getActivity(), (OrderRecord) pod.value, query));
            }
        }
    }
}

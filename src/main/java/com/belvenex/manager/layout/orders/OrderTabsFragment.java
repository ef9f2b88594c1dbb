/*
 * Builds the orders screen: a ViewPager of order lists with a tab strip, one tab per OrderQuery.
 * The queries come either from a single URI passed in the arguments, from the manager's fixed set
 * of five status tabs, or from a lone "my orders" tab for the current driver. onCreateView moves
 * the tab strip into the activity toolbar on short screens, and onDestroyView moves it back. The
 * selected tab is saved in the instance state and restored when the view is rebuilt. The toolbar
 * is installed through the activity's setSupportActionBar, which adds the drawer icon.
 */
package com.belvenex.manager.layout.orders;

import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.GATracker;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.OrderStateDao;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.query.OrderQuery;

import java.util.ArrayList;
import java.util.List;

import reactive.OrderStatus;
import reactive.Role;

public class OrderTabsFragment extends Fragment {

    final static TaggedLogger LOG = TaggedLogger.forClass(OrderTabsFragment.class);

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private OrderTabsAdapter pagerAdapter;
    private List<OrderQuery> tabFilters;
    private ViewGroup rootView;
    /**
     * Records whether tabLayout currently sits inside the activity toolbar, so onDestroyView can
     * return it to rootView.
     */
    private boolean toolbarMerged = false;

    private int selectedTab = 0;

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The pager's live position is used when the view exists; otherwise the last remembered
        // value is saved.
        if (viewPager != null) {
            selectedTab = viewPager.getCurrentItem();
        }
        savedInstanceState.putInt("tab_sel", selectedTab);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        getActivity().setTitle(R.string.title_orders);
        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) root.findViewById(R.id.toolbar));

        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getInt("tab_sel", selectedTab);
        }

        viewPager = (ViewPager) root.findViewById(R.id.pager);
        ArrayList<OrderQuery> filters = new ArrayList<>();
        Bundle args = getArguments();
        // A URI passed to newInstance(Uri) defines a single tab and overrides the role-based tabs.
        if (args != null && args.containsKey("tab_def")) {
            Uri uri = Uri.parse(args.getString("tab_def"));
            filters.add(new OrderQuery(uri));
        } else {
            Driver driver = DriverApplication.getCurrentLogin().getDriver();
            Role role = Role.valueOf(DriverApplication.getCurrentLogin().authDriver.getRole());
            // Managers get five tabs in a fixed order: pending/new, the in-progress statuses,
            // cancelled, declined and completed.
            if (role == Role.manager) {
                OrderQuery filter;
                filter = new OrderQuery().addStatus(OrderStatus.pending).addStatus(OrderStatus._new);
                filter.queueNumber = R.string.order_tab_acc_disp;
                // The first tab sorts by status and then by timestamp ascending.
                filters.add((OrderQuery) filter.orderAsc(OrderStateDao.Properties.status).orderAsc(OrderStateDao.Properties.timestamp));
                filter = new OrderQuery().addStatus(OrderStatus.dispatched).addStatus(OrderStatus.started).addStatus(OrderStatus.picked_up).addStatus(OrderStatus.dropped).addStatus(OrderStatus.req_pu).addStatus(OrderStatus.req_pu_c).addStatus(OrderStatus.no_show);
                filter.queueNumber = R.string.order_tab_dispatched;
                filters.add((OrderQuery) filter.orderAsc(OrderStateDao.Properties.timestamp));
                filter = new OrderQuery().addStatus(OrderStatus.cancelled);
                filter.queueNumber = R.string.order_tab_cancelled;
                filters.add(filter);
                filter = new OrderQuery().addStatus(OrderStatus.declined);
                filter.queueNumber = R.string.order_tab_declined;
                filters.add(filter);
                filter = new OrderQuery().addStatus(OrderStatus.completed);
                filter.queueNumber = R.string.order_tab_completed;
                filters.add(filter);
            } else {
                // A non-manager without a driver record gets no tabs at all.
                if (driver != null) {
                    OrderQuery filter = new OrderQuery();
                    filter.driverId = driver.getId();
                    filter.queueNumber = R.string.order_tab_my_orders;
                    filters.add((OrderQuery) filter.orderAsc(OrderStateDao.Properties.timestamp));
                }
            }
        }

        // Indexes 2 onward are sorted newest first. For a manager that means the cancelled,
        // declined and completed tabs; lists with one or two tabs are untouched.
        for (int i = 2; i < filters.size(); i++) {
            OrderQuery filter = filters.get(i);
            filter.orderDesc(OrderStateDao.Properties.timestamp);
        }

        tabFilters = filters;
        // The child fragment manager keeps the page fragments scoped to this fragment.
        pagerAdapter = new OrderTabsAdapter(getActivity(), getChildFragmentManager(), tabFilters);
        viewPager.setAdapter(pagerAdapter);
        // With one tab the tab strip is hidden and its title becomes the screen title; with none
        // (no driver record) the strip is hidden and the title stays.
        if (tabFilters.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
            int tabTitleId = tabFilters.isEmpty() ? 0 : tabFilters.get(0).queueNumber;
            if (tabTitleId > 0) {
                getActivity().setTitle(tabTitleId);
            }
        }

        tabLayout.setupWithViewPager(viewPager);
        // Applies the restored tab index once the adapter is attached.
        viewPager.setCurrentItem(selectedTab);
    }

    @Override
    public final void onResume() {
        super.onResume();
        GATracker.sendEvent("Goal", "Navigate", "OpenOrderList");
    }

    public static OrderTabsFragment newInstance() {
        OrderTabsFragment frag = new OrderTabsFragment();
        return frag;
    }

    public static OrderTabsFragment newInstance(Uri uri) {
        OrderTabsFragment frag = new OrderTabsFragment();
        Bundle args = new Bundle();
        args.putString("tab_def", uri.toString());
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_order_tabs, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts pixels to dp with densityDpi / 160. For example, 1080 px at 480 dpi is 360 dp.
        float screenWidthDip = size.x / (dm.densityDpi / 160f);
        float screenHeightDip = size.y / (dm.densityDpi / 160f);

        // if the screen height is small, move the tabs into the toolbar
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            int mode = display.getRotation();
            LOG.info("Screen mode : %s x=%s y=%s", mode, screenWidthDip, screenHeightDip);
            // A height of 500 dp or less moves the tab strip into the toolbar and blanks the
            // toolbar title.
            if (screenHeightDip <= 500) {
                toolbarMerged = true;
                rootView.removeView(tabLayout);
                LOG.info("Large screen detected, merge toolbar and tabs :%s ");
                toolbar.addView(tabLayout);
                toolbar.setTitle(null);
            }
        }

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // move the tabs back from the toolbar into this fragment's layout
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The strip goes back as the first child of rootView, matching its place in the layout
        // before it was moved.
        if (toolbarMerged && toolbar != null) {
            toolbar.removeView(tabLayout);
            rootView.addView(tabLayout, 0);
            toolbarMerged = false;
        }
    }
}

/*
 * Hosts the app's main screen: a navigation drawer whose menu items swap fragments into one
 * container, with a toolbar button that opens the drawer. onCreate builds the drawer only when a
 * logged-in driver exists, hides the fleet and plates entries for the driver role, and shows the
 * orders screen first. Each drawer choice goes through onNavigationItemSelected, which tags the
 * new fragment with its menu id. A back-stack listener reads that tag back to keep the checked
 * item and selectedMenuId in step with what is on screen. Deep-link intents whose last path
 * segment is a menu id take the same path.
 */
package com.belvenex.manager.layout.main;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.belvenex.common.GATracker;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.DriverLogin;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.BaseActivity;
import com.belvenex.manager.activity.LauncherActivity;
import com.belvenex.manager.activity.SearchableActivity;
import com.belvenex.manager.activity.actionmessage.ActionMessageHolder;
import com.belvenex.manager.binding.DriverObservable;
import com.belvenex.manager.dao.Driver;
import com.belvenex.manager.databinding.ActivityMainBinding;
import com.belvenex.manager.databinding.DrawerUserProfileBinding;
import com.belvenex.manager.layout.announcement.AnnouncementFragment;
import com.belvenex.manager.layout.contact.ContactFragment;
import com.belvenex.manager.layout.driveredit.DriverEditDialog;
import com.belvenex.manager.layout.driveredit.FleetFragment;
import com.belvenex.manager.layout.orders.OrderTabsFragment;
import com.belvenex.manager.layout.plate.PlateListFragment;
import com.belvenex.manager.services.LocationReporterService;
import com.belvenex.manager.services.SyncService;

import reactive.Role;

public class MainActivityV2 extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so the sync throttle in onResume is shared by every instance in the process;
     * starting at 0 makes the first resume always sync.
     */
    private static long lastSyncMillis = 0L;
    private ActivityMainBinding binding;
    Menu menu;
    /**
     * Id of the drawer item currently on screen; onNavigationItemSelected compares against it so
     * that re-selecting an item does not rebuild its fragment.
     */
    int selectedMenuId = R.id.nav_orders;

    private ActionMessageHolder actionMessageHolder;

    /**
     * When true, the next fragment transaction is not added to the back stack. Starting true means
     * the first screen has no empty-container entry under it, so Back leaves the activity instead
     * of showing a blank container.
     */
    private boolean skipBackStack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        // No login means no driver, and the whole drawer setup below is skipped; menu then stays
        // null.
        DriverLogin login = DriverApplication.getCurrentLogin();
        Driver user;
        if (login == null) {
            user = null;
        } else {
            user = login.authDriver;
        }

        if (user != null) {
            DriverObservable model = new DriverObservable(user);
            DrawerUserProfileBinding headerBinding = DrawerUserProfileBinding.inflate(getLayoutInflater());
            headerBinding.setModel(model);

            binding.navigationView.inflateMenu(R.menu.drawer_manager);
            menu = binding.navigationView.getMenu();

            // Drivers lose the fleet and plates entries; every other role sees the full drawer
            // menu.
            if (Role.valueOf(model.driver.getRole()).equals(Role.driver)) {
                menu.findItem(R.id.nav_fleet).setVisible(false);
                menu.findItem(R.id.nav_plates).setVisible(false);
            }

            // add the profile header to the drawer
            binding.navigationView.addHeaderView(headerBinding.getRoot());
            binding.navigationView.setNavigationItemSelectedListener(this);

            // selectedMenuId is cleared before the call so the re-selection guard does not swallow
            // the initial orders selection, which is also the default value.
            int mid = selectedMenuId;
            selectedMenuId = 0;

            onNavigationItemSelected(menu.findItem(mid));
            // Runs after Back pops a fragment, and on other back-stack changes, so the drawer's
            // checked item and selectedMenuId follow the fragment now shown.
            MainActivityV2.this.getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public final void onBackStackChanged() {
                    // set selected menu id if one of the items on the backstack is found
                    Fragment f = null;
                    // Keeps the last non-null entry of the fragment list as the current fragment.
                    for (Fragment next : MainActivityV2.this.getSupportFragmentManager().getFragments()) {
                        if (next != null) {
                            f = next;
                        }
                    }

                    if (f != null && f.getArguments() != null) {
                        // Reads the tag written in onNavigationItemSelected; -1 means untagged, so
                        // findItem finds nothing and the selection is left alone.
                        int id = f.getArguments().getInt("__XX_menu_id", -1);
                        MenuItem item = MainActivityV2.this.menu.findItem(id);
                        if (item != null) {
                            item.setChecked(true);
                            selectedMenuId = id;
                        }
                    }
                }
            });
        }
        actionMessageHolder = new ActionMessageHolder(binding.actionMessage);
        // The launch intent goes through the same deep-link handling as later intents, after the
        // action-message holder exists.
        onNewIntent(getIntent());
        LocationReporterService.start(MainActivityV2.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The last path segment is read as a drawer menu id. For example, a segment of "42"
        // selects the item with id 42. A non-numeric segment, or an id with no matching item,
        // throws inside the try block and is ignored.
        if (intent.getData() != null) {
            String val = intent.getData().getLastPathSegment();
            if (val != null) {
                try {
                    Integer menuId = Integer.parseInt(val);
                    MenuItem item = menu.findItem(menuId);
                    // A deep-linked screen replaces the current one without a back-stack entry.
                    skipBackStack = true;
                    onNavigationItemSelected(item);
                } catch (Exception ex) {
                    // do nothing
                }
                // Cleared here too when no transaction took it (current or unknown item).
                skipBackStack = false;
            }
        }
    }

    @Override
    protected void onResume() {
        long now = System.currentTimeMillis();

        // 1000 * 60 * 2 = 120000 ms, so a sync starts at most once every two minutes across
        // resumes.
        if (now - lastSyncMillis > 1000 * 60 * 2) {
            SyncService.startSync(this);
            lastSyncMillis = now;
        }

        super.onResume();
        // The holder is bound on every resume.
        actionMessageHolder.bind(this, null);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Re-selecting the current item shows nothing new; it only closes the drawer.
        if (item.getItemId() == selectedMenuId) {
            binding.drawerLayout.closeDrawers();
            return true;
        }

        // Each new drawer selection is logged as an analytics event labelled with the raw menu id.
        GATracker.sendEvent("Goal", "Navigate", "DrawerSelect_" + item.getItemId());

        Fragment frag = null;

        boolean collapse = false;

        switch (item.getItemId()) {
            case R.id.nav_profile:
                frag = DriverEditDialog.newInstance(DriverApplication.getCurrentLogin().getDriver(), true);
                break;
            case R.id.nav_orders:
                frag = OrderTabsFragment.newInstance();

                // Transition APIs exist only from API 21; older devices get no exit animation.
                if (android.os.Build.VERSION.SDK_INT >= 21) {
                    // Inflate transitions to apply
                    Transition exitTransition = TransitionInflater.from(
                            this).inflateTransition(R.transition.list_exit);
                    frag.setExitTransition(exitTransition);
                }
                break;
            case R.id.nav_fleet:
                frag = new FleetFragment();
                collapse = true;
                break;

            // Logout creates no fragment, so frag stays null and the selection stays unchanged.
            // The confirmation dialog does the logout itself, then opens the launcher and finishes
            // this activity.
            case R.id.nav_logout:
                new android.support.v7.app.AlertDialog.Builder(this)
                        .setMessage(R.string.logout_confirmation)
                        .setNegativeButton(android.R.string.no, null)
                        .setPositiveButton(R.string.dialog_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DriverApplication.getCurrentLogin().logout(true, 0);
                                startActivity(new Intent(MainActivityV2.this, LauncherActivity.class)); // back to sign-in
                                finish();
                            }
                        })
                        .setCancelable(true)
                        .create().show();
                break;

            case R.id.nav_contact:
                frag = new ContactFragment();
                break;

            case R.id.nav_messages:
                frag = new AnnouncementFragment();
                collapse = true;
                break;

            case R.id.nav_plates:
                frag = new PlateListFragment();
                collapse = true;
                break;
            default: // do nothing
                break;
        }

        // Only items that produced a fragment change the screen; the default branch and logout
        // fall through to just closing the drawer.
        if (frag != null) {
            if (collapse && android.os.Build.VERSION.SDK_INT >= 21) {
                // Inflate transitions to apply
                TransitionInflater inflater = TransitionInflater.from(this);
                Transition enterTransition = inflater.inflateTransition(R.transition.list_enter);
                Transition returnTransition = inflater.inflateTransition(R.transition.list_exit);

                // Setup enter transition on second fragment
                frag.setEnterTransition(enterTransition);
                frag.setReturnTransition(returnTransition);

                // The list-exit transition serves as both return and exit, so the screen leaves
                // the same way whether it is popped or covered.
                frag.setExitTransition(returnTransition);
            }
            Bundle args = frag.getArguments();
            if (args == null) {
                args = new Bundle();
                frag.setArguments(args);
            }
            // Tags the fragment with the item that opened it; the back-stack listener in onCreate
            // relies on this key to restore the checked item.
            args.putInt("__XX_menu_id", item.getItemId());

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // The skip flag is single-use: it is cleared here so that later selections are added
            // to the back stack again.
            if (skipBackStack) {
                skipBackStack = false;
            } else {
                ft.addToBackStack(null);
            }
            // replace removes whatever fragment is in the container, so only one main screen is
            // attached at a time.
            ft.replace(binding.container.getId(), frag, "main")
                    .commit();
            selectedMenuId = item.getItemId();
            item.setChecked(true);
        }

        binding.drawerLayout.closeDrawers();
        return true;
    }

    @Override
    public final void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        // Fragments that install their own toolbar, such as the order tabs, get the drawer icon as
        // home-as-up. The icon's click is handled in onOptionsItemSelected.
        android.support.v7.app.ActionBar aBar = getDelegate().getSupportActionBar();
        if (aBar != null) {
            aBar.setHomeAsUpIndicator(R.drawable.ic_menu);
            aBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home/up button opens the drawer here rather than navigating up.
            case android.R.id.home: {
                // open the drawer on the start edge
                DrawerLayout drawerLayout = binding.drawerLayout;
                drawerLayout.openDrawer(Gravity.START);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.options_menu, menu);

        // Failures while wiring the search view are logged and swallowed, so the options menu is
        // still shown.
        try {
            final SearchManager mgr = (SearchManager) getSystemService(SEARCH_SERVICE);
            MenuItem searchViewItem = menu.findItem(R.id.menu_search);
            SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchViewItem);
            if (mgr == null) logger.info("Could not find search_service");
            if (searchView == null) logger.info("Could not find search_view");
            searchView.setSearchableInfo(mgr.getSearchableInfo(new ComponentName(this, SearchableActivity.class)));
        } catch (Exception ex) {
            logger.logError(ex, "error inflating menu");
        }
        return true;
    }
}

/*
 * Shows the session's drivers as a list and lets the user add one. onResume registers this
 * fragment on the session EventBus, requests vehicle models and plates, clears the list and
 * reloads drivers from the DAO. onPause unregisters, so events reach the fragment only while it is
 * resumed. Updated and Deleted driver events add or remove rows on the main thread. The floating
 * button opens a DriverEditDialog for a new Driver, which is saved when the dialog is dismissed.
 */
package com.belvenex.manager.layout.driveredit;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.AppState;
import com.belvenex.common.GATracker;
import com.belvenex.common.api.Deleted;
import com.belvenex.common.api.Updated;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.DriverApi;
import com.belvenex.manager.api.SnackCallback;
import com.belvenex.manager.binding.DriverInvitation;
import com.belvenex.manager.databinding.FragmentDriverListBinding;

import java.util.List;

public final class FleetFragment extends Fragment {

    /**
     * Taken from AppState in onResume and used again in onPause to unregister, which relies on
     * onResume having run first.
     */
    private de.greenrobot.event.EventBus eventBus;

    BaseListAdapter<DriverInvitation> adapter;

    private FragmentDriverListBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDriverListBinding.inflate(inflater, container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar(binding.toolbar);
        getActivity().setTitle(R.string.title_fleet);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new BaseListAdapter<DriverInvitation>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                BaseViewHolder viewHolder = BindingViewHolder.create(FleetFragment.this.getContext(), parent, R.layout.driver_list_item);
                ViewCompat.setTransitionName(viewHolder.itemView, FleetFragment.this.getString(R.string.transition_list_item));
                return viewHolder;
            }
        };
        binding.recyclerView.setAdapter(adapter);

        binding.fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GATracker.sendEvent("Goal", "FleetButton", "AddDriver");
                final Driver driver = new Driver();
                // The same Driver instance is handed to the dialog and later saved, so its state
                // at dismissal is what saveDriver sends.
                DriverEditDialog dialog = DriverEditDialog.newInstance(driver, true);
                dialog.dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs on every dismissal of the dialog, with the updating message string
                        // passed to SnackCallback.
                        DriverApi.saveDriver(driver)
                                .addListener(new SnackCallback<Driver>(driver, getString(R.string.driver_update__updating_snack)))
                                .send(DriverApplication.getUtilsManager());
                    }
                };
                dialog.show(getFragmentManager(), null);
            }
        });
    }



    @Override
    public final void onPause() {
        super.onPause();
        eventBus.unregister(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        eventBus = AppState.getSessionBus();
        // Registers with priority 0; with this EventBus, the onEventMainThread methods are
        // delivered on the main thread.
        eventBus.register(this, 0);

        DriverApi.getVehicleModels().send(DriverApplication.getUtilsManager());
        DriverApi.getPlates().send(DriverApplication.getUtilsManager());

        adapter.clear();
        // The DAO query runs in the background; each row is added on the UI thread.
        final FragmentActivity activity = getActivity();
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return updateDrivers();
            }

            protected Void updateDrivers() {
                List<Driver> drivers = AppState.getSessionDao().driverDao.loadAll();
                for (final Driver driver : drivers) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Each driver is posted separately, so rows appear one at a time.
                            adapter.add(new DriverInvitation(getActivity(), driver));
                        }
                    });

                }
                return null;
            }
        }.execute();
    }


    public void onEventMainThread(Updated<Driver> event) {
        // The bus matches events by class, not by type argument, so any Updated event arrives
        // here; this check drops those whose value is not a Driver.
        if (!(event.value instanceof Driver)) return;
        // A row is added for every Updated driver event that passes the check.
        adapter.add(new DriverInvitation(getActivity(), event.value));
    }

    public void onEventMainThread(Deleted<Driver> event) {
        if (!(event.value instanceof Driver)) return;
        // A fresh wrapper is passed, so the row goes away only if the adapter matches it to the
        // existing one by equality.
        adapter.remove(new DriverInvitation(getActivity(), event.value));
    }
}

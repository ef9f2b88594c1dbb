/*
 * Lets the user assign a driver and plate to each vehicle of one stored order, then sends the
 * assignments as an OrdDispatch. newInstance puts the order id in the arguments and onCreate reads
 * it back. onViewCreated loads drivers, plates and vehicle models from the session DAO, takes
 * vehicles from saved state or from the refreshed order, and wraps each in a VehicleDispatch row.
 * Confirming checks that no plate or driver repeats and then dismisses, while cancelling sets a
 * flag. onDismiss posts the dispatch frame and calls dismissListener only when the dialog closed
 * without cancelling.
 */
package com.belvenex.manager.layout.driveredit;

import android.app.SearchManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belvenex.common.AppState;
import com.belvenex.common.api.ApiRequest;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.common.utils.SnackbarResponseListener;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BindingViewHolder;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.BindingCallback;
import com.belvenex.manager.binding.VehicleDispatch;
import com.belvenex.manager.databinding.DispatchOrderVehicleListItemBinding;
import com.belvenex.manager.databinding.RecyclerDialogFragmentBinding;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import reactive.Frame;
import reactive.OrdDispatch;
import reactive.Vehicle;

public class DispatchVehicleDialog extends AppCompatDialogFragment {
    private static final TaggedLogger LOG = TaggedLogger.forClass(DispatchVehicleDialog.class);

    /**
     * Notified after the dispatch frame is posted; when this is null, onDismiss posts nothing at
     * all.
     */
    public SearchManager.OnDismissListener dismissListener;

    RecyclerDialogFragmentBinding binding;


    private Map<Vehicle, Object> selectedVehicles = new HashMap<>();

    /**
     * The same Vehicle objects the rows wrap. onPrimary and onDismiss read plates and drivers from
     * them, and onSaveInstanceState stores them.
     */
    List<Vehicle> vehicles;

    /**
     * Built in onCreateView from AppTheme and used to inflate both the dialog and each row, so
     * every row gets that theme.
     */
    ContextThemeWrapper themedContext;

    /**
     * Stays 0 when the dialog has no arguments.
     */
    private long orderId;

    /**
     * Set by onCancel, which runs before onDismiss, so onDismiss can tell a cancel from a confirm.
     */
    private boolean cancelled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment reads the style when it builds the dialog, so the style has to be set
        // here in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppCompatAlertDialogStyle);
        Bundle args = getArguments();
        if (args != null) {
            orderId = args.getLong("arg_order_id");
        }
    }

    public static DispatchVehicleDialog newInstance(long orderId) {
        Bundle args = new Bundle();
        args.putLong("arg_order_id", orderId);
        DispatchVehicleDialog f = new DispatchVehicleDialog();
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the vehicle list, with whatever plates and drivers were picked, so a recreated
        // dialog restores it instead of reloading the order.
        outState.putSerializable("vhs", (Serializable) vehicles);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Taps outside the dialog no longer cancel it; the secondary action still does.
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setTitle(R.string.dispatch_vehicle_dialog_title);
        themedContext = new ContextThemeWrapper(getContext(), R.style.AppTheme);
        binding = RecyclerDialogFragmentBinding.inflate(LayoutInflater.from(themedContext), container);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        // Rows are VehicleDispatch models rendered with dispatch_order_vehicle_list_item inside
        // the themed context.
        final BaseListAdapter adapter = new BaseListAdapter<VehicleDispatch>(getActivity()) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                final BindingViewHolder b = BindingViewHolder.create(themedContext, parent, R.layout.dispatch_order_vehicle_list_item);
                ViewCompat.setTransitionName(b.itemView, DispatchVehicleDialog.this.getString(R.string.transition_list_item));

                ((DispatchOrderVehicleListItemBinding) b.binding).plateField.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A tap's down and moves are consumed; its up opens the picker once.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            ((DispatchOrderVehicleListItemBinding) b.binding).viewModel.showDriverPicker(((DispatchOrderVehicleListItemBinding) b.binding).plateField);
                        }
                        return true;
                    }
                });


                ((DispatchOrderVehicleListItemBinding) b.binding).configField.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Same pattern as the plate field: the up event opens the plate picker,
                        // and every event is consumed so the field's own touch handling never
                        // runs.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            ((DispatchOrderVehicleListItemBinding) b.binding).viewModel.showPlatePicker(((DispatchOrderVehicleListItemBinding) b.binding).configField);
                        }
                        return true;
                    }
                });

                // Tinted icons go at the start edge of the subtitle, title and status views; the
                // end, top and bottom slots stay empty.
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(((DispatchOrderVehicleListItemBinding) b.binding).subtitleView, AppState.getTintedDrawable(DispatchVehicleDialog.this.getContext(), R.drawable.ic_people_white_18dp), null, null, null);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(((DispatchOrderVehicleListItemBinding) b.binding).titleView, AppState.getTintedDrawable(DispatchVehicleDialog.this.getContext(), R.drawable.ic_work_white_24dp), null, null, null);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(((DispatchOrderVehicleListItemBinding) b.binding).statusView, AppState.getTintedDrawable(DispatchVehicleDialog.this.getContext(), R.drawable.ic_work_white_18dp), null, null, null);

                return b;
            }

        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        binding.recyclerView.setAdapter(adapter);


        // Without a session DAO the list stays empty and no BindingCallback is bound to the
        // dialog.
        UserDaoManager m = AppState.getSessionDao();

        if (m != null) {

            List<Driver> drivers = m.driverDao.loadAll();
            // Clears selectedPlate on every loaded driver so no earlier choice carries into this
            // dialog.
            for (Driver driver : drivers) {
                driver.selectedPlate = null;
            }

            List<Plate> plates = m.daoSession.plateDao.loadAll();

            List<VehicleModel> vM = m.daoSession.vehicleModelDao.loadAll();
            // Models are indexed twice, by model id and by vehicle id; when a key repeats, the
            // last model loaded wins.
            Map<Integer, VehicleModel> vhModelMap = new HashMap<>();
            Map<Long, VehicleModel> vhVMidMap = new HashMap<>();
            for (VehicleModel vh : vM) {
                vhModelMap.put(vh.getVehicle_model_id(), vh);
                vhVMidMap.put(vh.getVehicle_id(), vh);
            }

            if (savedInstanceState != null && savedInstanceState.containsKey("vhs")) {
                // The restored list comes from onSaveInstanceState, so picks made before
                // recreation survive.
                vehicles = (List<Vehicle>) savedInstanceState.getSerializable("vhs");
                // serializes the vehicle list; the result is not used
                ApiRequest.gson.toJson(vehicles);
            } else {
                // orderId must name a stored order; a missing record leaves r null and the refresh
                // below fails.
                OrderRecord r = m.daoSession.orderStateDao.load(orderId);
                // reload the order for up to date data
                m.daoSession.orderStateDao.refresh(r);
                // Arrays.asList gives a fixed-size list backed by the order's array, so the
                // vehicle count can't change here.
                vehicles = Arrays.asList(r.getOrder().getVehicles());
                // serializes the vehicle list; the result is not used
                ApiRequest.gson.toJson(vehicles);
            }

            // Rows are added in list order, so adapter position i holds the VehicleDispatch for
            // vehicles.get(i), which onPrimary relies on.
            for (Vehicle vehicle : vehicles) {
                adapter.add(new VehicleDispatch(getContext(), drivers, plates,
                        vhModelMap, vhVMidMap, vehicle));
            }

            binding.recyclerView.setAdapter(adapter);

            binding.setViewModel(new BindingCallback() {
                @Override
                public final void onPrimary() {
                    // Each vehicle's plate and driver id are checked against the vehicles before
                    // it. With plates A, B, A and driver ids 5, 5, 7, multiplePlates holds A and
                    // multipleDrivers holds the name on the second vehicle with id 5. Because
                    // HashSet accepts null, two vehicles with no plate or no driver also count as
                    // a repeat.
                    boolean failed = false;



                    Set<String> plateSet = new HashSet<>();
                    Set<Long> driverSet = new HashSet<>();
                    Set<String> multiplePlates = new HashSet<>();
                    Set<String> multipleDrivers = new HashSet<>();
                    for (int i = 0; i < vehicles.size(); i++) {
                        VehicleDispatch vd = (VehicleDispatch) adapter.getItem(i);
                        Vehicle vehicle = vd.vehicle;
                        String plate = vehicle.getPlate();
                        if (!plateSet.contains(plate)) {
                            plateSet.add(plate);
                        } else {
                            multiplePlates.add(plate);
                        }

                        Long driverId = vehicle.getDriverId();
                        if (!driverSet.contains(driverId)) {
                            driverSet.add(driverId);
                        } else {
                            multipleDrivers.add(vd.vehicle.getDriverName());
                        }

                    }

                    // Both error lines can show at once, and the dialog stays open until the picks
                    // have no repeats.
                    if (multiplePlates.size() > 0 || multipleDrivers.size() > 0) {
                        failed = true;
                        if (multipleDrivers.size() > 0) {
                            binding.error1.setVisibility(View.VISIBLE);
                            binding.error1.setText(DispatchVehicleDialog.this.getString(R.string.dispatch_vehicle_error_multiple_driver, TextUtils.join(", ", multipleDrivers)));
                        }
                        if (multiplePlates.size() > 0) {
                            binding.error2.setVisibility(View.VISIBLE);
                            binding.error2.setText(DispatchVehicleDialog.this.getString(R.string.dispatch_vehicle_error_multiple_plate, TextUtils.join(", ", multiplePlates)));
                        }
                    }

                    if (!failed) {
                        // Dismissing without cancelling makes onDismiss post the dispatch.
                        DispatchVehicleDialog.this.dismiss();
                    }
                }

                @Override
                public final void onSecondary() {
                    // cancel() runs onCancel before onDismiss, so the cancelled flag is already
                    // set and nothing is posted.
                    DispatchVehicleDialog.this.getDialog().cancel();
                }
            });

        }
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        cancelled = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        LOG.info("On Dismiss");
        FragmentActivity context = getActivity();
        if (dismissListener != null) {
            if (!cancelled) {
                // serializes the vehicle list; the result is not used
                ApiRequest.gson.toJson(vehicles);
                // Each copy carries only id, status, plate, plate id and driver id; every other
                // Vehicle field is left at its default.
                Vehicle[] dispatched = new Vehicle[vehicles.size()];
                int i = 0;
                for (Vehicle vh : vehicles) {
                    dispatched[i] = new Vehicle()
                            .setId(vh.getId())
                            .setStatus(vh.getStatus())
                            .setPlate(vh.getPlate())
                            .setPlateId(vh.getPlateId())
                            .setDriverId(vh.getDriverId());
                    i++;
                }
                // The frame is addressed to "orders/" plus the id, so order 42 gives orders/42.
                // Its response goes to a SnackbarResponseListener built on the activity captured
                // above.
                AppState.getSessionBus()
                        .post(new Frame(new OrdDispatch(dispatched), "orders/" + orderId)
                                .withResponseListener(new SnackbarResponseListener(context)));
                // The listener hears of the dismissal only after the frame is posted.
                dismissListener.onDismiss();
            }
        }
        super.onDismiss(dialog);


    }
}

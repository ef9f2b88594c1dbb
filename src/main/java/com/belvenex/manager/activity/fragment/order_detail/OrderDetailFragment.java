/*
 * Shows one order, chosen by the id in the fragment's arguments, and keeps it current. onResume
 * loads the record from the session database and binds it. While the fragment is resumed it
 * listens on the session bus and binds again for each update that carries a record with the same
 * id. DetailHolder fills the text fields, the price lines, one line per vehicle and the action bar
 * for the login's role. When the order is DriverApplication's current order, a map fragment is
 * added once.
 */
package com.belvenex.manager.activity.fragment.order_detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belvenex.common.AppState;
import com.belvenex.common.api.Updated;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.common.utils.DateUtils;
import com.belvenex.common.utils.adapter.BaseViewHolder;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.dialog.PlateListBuilder;
import com.belvenex.manager.activity.fragment.OrderMapsFragment;
import com.belvenex.manager.binding.VehicleDispatch;
import com.belvenex.manager.databinding.VehicleShortLineBinding;
import com.belvenex.manager.widget.RecyclerDialogPicker;

import java.util.HashMap;
import java.util.Map;

import reactive.CustomerMeta;
import reactive.Order;
import reactive.Pricing;
import reactive.Role;
import reactive.Vehicle;

/**
 * One order's detail, read from the session database and bound again whenever the order is
 * updated; a driver gets the vehicle status bar, other roles the dispatch bar.
 */
public class OrderDetailFragment extends Fragment {

    /**
     * putLong takes a primitive, so a null orderId throws NullPointerException here when it is
     * unboxed.
     */
    public static OrderDetailFragment newInstance(Long orderId) {
        Bundle args = new Bundle();
        args.putLong("arg_order_id", orderId);
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private DetailHolder holder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container passed to onCreateView can be null; a new FrameLayout is then given as
        // parent, so the holder is always built.
        holder = new DetailHolder(container != null ? container : new FrameLayout(inflater.getContext()));
        return holder.itemView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment listens only between onResume and onPause, so it misses updates that arrive
        // while it is paused. The load below rebinds from the stored state on the next resume.
        AppState.getSessionBus().register(this);
        OrderRecord record = AppState.getSessionDao().daoSession.orderStateDao.load(getArguments().getLong("arg_order_id"));
        // load returns null for an id that is not stored, and the views then stay unbound.
        if (record != null) {
            holder.bind(getActivity(), record);
        }
        showOngoingOrderMap();
    }

    /** The driver's ongoing order shows its map: where the customer waits and where the driver is. */
    private void showOngoingOrderMap() {
        OrderRecord ongoing = DriverApplication.getCurrentOrder();
        // Both onResume and every matching update call this method. The findFragmentById check
        // stops a second OrderMapsFragment from being added.
        if (ongoing != null && ongoing.id.equals(getArguments().getLong("arg_order_id")) && getChildFragmentManager().findFragmentById(R.id.map) == null) {
            holder.itemView.findViewById(R.id.map).setVisibility(View.VISIBLE);
            getChildFragmentManager().beginTransaction().add(R.id.map, new OrderMapsFragment()).commit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.getSessionBus().unregister(this);
    }

    /**
     * Receives every Updated event on the bus. Only an OrderRecord whose id matches rebinds; other
     * orders and other value types are ignored.
     */
    public void onEventMainThread(Updated<?> updated) {
        if (updated.value instanceof OrderRecord && ((OrderRecord) updated.value).id.equals(getArguments().getLong("arg_order_id"))) {
            holder.bind(getActivity(), (OrderRecord) updated.value);
            showOngoingOrderMap();
        }
    }

    static final class DetailHolder extends OrderDetailHolder<OrderRecord> {

        DetailHolder(View parent) {
            super(parent, 0);
        }

        @Override
        public void bind(final Activity activity, final OrderRecord record) {
            // Every field is written on each bind, even with null, so a rebind after an update
            // replaces all earlier text.
            Order order = record.getOrder();
            CustomerMeta meta = order.getCustomerMeta();
            headerHolder.bindOrder(record);
            fixedHeaderHolder.bindTitle(record);
            customerCardHolder.bind(activity, record);

            regNo.setText(order.getRegNo());
            cartNo.setText(order.getCartNo());
            startDate.setText(order.getStartDate() == null ? null : DateUtils.formatTimestamp(order.getStartDate()));
            numPassenger.setText(meta.getNumPassengers() == null ? null : meta.getNumPassengers().toString());
            flight.setText(meta.getFlightNo());
            // The flight row hides when the flight number is null or empty. The value view copies
            // the label's visibility, so the two always show or hide together.
            labelFlight.setVisibility(TextUtils.isEmpty(meta.getFlightNo()) ? View.GONE : View.VISIBLE);
            flight.setVisibility(labelFlight.getVisibility());
            departVenue.setText(meta.getDepartVenue());
            departAddr.setText(meta.getDepartAddress());
            destVenue.setText(meta.getDestVenue());
            destAddr.setText(meta.getDestAddress());
            customerMemo.setText(meta.getMemo());
            managerMemo.setText(order.getManagerMemo());
            csMemo.setText(order.getCsMemo());

            Pricing pricing = order.getCustomerPricing();
            // With no customer pricing, the three charge views are not touched and keep their
            // earlier text.
            if (pricing != null) {
                totalCharge.setText(price(pricing.getTotalCharge(), pricing));
                frontCharge.setText(price(pricing.getFrontCharge(), pricing));
                deposit.setText(price(pricing.getDepositCharge(), pricing));
            }
            Pricing driverPricing = order.getDriverPricing();
            // The driver deposit row, label and value, shows only when the order has driver
            // pricing.
            labelDriverDeposit.setVisibility(driverPricing == null ? View.GONE : View.VISIBLE);
            driverDeposit.setVisibility(labelDriverDeposit.getVisibility());
            if (driverPricing != null) {
                driverDeposit.setText(price(driverPricing.getDepositCharge(), driverPricing));
            }

            // one line per vehicle: model, plate and driver; a tap on a vehicle with a driver sets
            // its plate from the driver's plates
            seater.removeAllViews();
            // Models are keyed by id so that each VehicleDispatch can find a vehicle's model. The
            // table is read again on every bind.
            Map<Integer, VehicleModel> models = new HashMap<>();
            for (VehicleModel model : AppState.getSessionDao().daoSession.vehicleModelDao.loadAll()) {
                models.put(model.getVehicle_model_id(), model);
            }
            for (final Vehicle vehicle : order.getVehicles()) {
                VehicleShortLineBinding line = VehicleShortLineBinding.inflate(activity.getLayoutInflater());
                line.setViewModel(new VehicleDispatch(activity, vehicle, models));
                // Evaluates the bindings at once, so the line already has its text when it is
                // added to the list.
                line.executePendingBindings();
                seater.addView(line.getRoot());
                if (vehicle.getDriverId() != null) {
                    line.getRoot().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            RecyclerDialogPicker.newInstance(new PlateListBuilder(vehicle, record.id))
                                    .show(((AppCompatActivity) activity).getSupportFragmentManager(), "plates");
                        }
                    });
                }
            }

            // a driver moves his own vehicle through its statuses, other roles dispatch
            BaseViewHolder<OrderRecord> actionBar = DriverApplication.getCurrentLogin().role == Role.driver ? driverActionBar : alternateActionBar;
            // The chosen holder's view is added again on every bind. Adding a view that still has
            // a parent would throw, so the bar is emptied first.
            buttonBar.removeAllViews();
            // The dispatch bar is always added. The driver bar is added only when the login has a
            // vehicle on this order; otherwise the bar stays empty.
            if (actionBar != driverActionBar || DriverApplication.getCurrentLogin().findVehicle(order) != null) {
                buttonBar.addView(actionBar.itemView);
                actionBar.bind(activity, record);
            }
        }

        /**
         * Puts the currency before the amount, rounded to whole units. A null currency leaves a
         * leading space that trim removes. For example, 350.4 with "HKD" gives "HKD 350", and with
         * no currency gives "350". A null amount returns null, which empties the view.
         */
        private static String price(Float value, Pricing pricing) {
            return value == null ? null : String.format("%s %.0f", pricing.getCurrency() == null ? "" : pricing.getCurrency(), value).trim();
        }
    }
}

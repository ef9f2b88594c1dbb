/*
 * Binds one vehicle of an order to pickers for choosing its driver and plate. The six-argument
 * constructor seeds the bindable driverName and plateNumber from the vehicle and the driver list
 * and splits its arrangement into three parts; showDriverPicker and showPlatePicker then fill a
 * popup from a shared adapter and write the chosen driver or plate back into the vehicle. The
 * plate picker ranks plates by how well their model fits this vehicle's model and offers a way to
 * the plates screen when none fit.
 */
package com.belvenex.manager.binding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.ObservableField;
import android.net.Uri;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.common.utils.LocalizedText;
import com.belvenex.common.utils.PopupBinder;
import com.belvenex.common.utils.SeatCodes;
import com.belvenex.manager.R;
import com.belvenex.manager.layout.main.MainActivityV2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import reactive.Vehicle;

public final class VehicleDispatch {
    public final Vehicle vehicle;
    public final Context context;
    /**
     * Null when built with the three-argument constructor, as are plates, the vehicle-id model map
     * and both popups, so only the six-argument form supports the pickers.
     */
    final List<Driver> drivers;
    private final List<Plate> plates;
    private final Map<Integer, VehicleModel> modelsById;
    private final Map<Long, VehicleModel> modelsByVehicleId;
    /**
     * Bindable display values; the pickers update them along with the vehicle.
     */
    public final ObservableField<String> driverName = new ObservableField<>("");
    public final ObservableField<String> plateNumber = new ObservableField<>("");
    public final ObservableField<Boolean> busy = new ObservableField<>(false);
    public final ObservableField<Boolean> ready = new ObservableField<>(false);

    /**
     * Parts of the vehicle arrangement split on dashes, or ? each when it cannot be split into
     * three; left null by the three-argument constructor.
     */
    public String arrangementHead;
    public String arrangementMid;
    public String arrangementTail;
    private final ListPopupWindow driverPopup;
    private final ListPopupWindow platePopup;
    private final VehicleModel model;

    /**
     * Static, so every instance shares these adapters and refills them before each show.
     */
    private static DriverAdapter driverAdapter;
    private static PlateAdapter plateAdapter;

    /**
     * Orders plates by vehicle group id ascending; every plate needs its VehicleModel set, which
     * showPlatePicker does before sorting.
     */
    private static Comparator<Plate> plateComparator = new Comparator<Plate>() {
        @Override
        public final int compare(final Plate rhs, final Plate lhs) {
            VehicleModel m1 = rhs.getVehicleModel();
            VehicleModel m2 = lhs.getVehicleModel();
            return m1.getVehicle_group_id().compareTo(m2.getVehicle_group_id());
        }
    };


    /**
     * Without a known model, falls back to the name SeatCodes maps the seater code to, which may
     * be null if the code is unmapped.
     */
    public final String getModelName() {
        if (model == null) {
            final SeatCodes seatCodes = new SeatCodes(context);
            final String seater = vehicle.getSeater();
            return seatCodes.codeToName.get(seater);
        }
        return LocalizedText.pickLocalized(model.getMaker_name()) + " - " + LocalizedText.pickLocalized(model.getModel_name());
    }

    public VehicleDispatch(final Context context,
                           final Vehicle vehicle,
                           final Map<Integer, VehicleModel> modelsById) {
        this.vehicle = vehicle;
        this.modelsById = modelsById;
        // model stays null when the id is absent from the map.
        this.model = modelsById.get(this.vehicle.getModelId());
        this.driverPopup = null;
        this.platePopup = null;
        this.context = context;
        this.drivers = null;
        this.plates = null;
        this.modelsByVehicleId = null;
    }

    public VehicleDispatch(final Context context,
                           final List<Driver> drivers,
                           final List<Plate> plates,
                           final Map<Integer, VehicleModel> modelsById,
                           final Map<Long, VehicleModel> modelsByVehicleId,
                           final Vehicle vehicle) {
        this.context = context;
        this.drivers = drivers;
        this.plates = plates;
        this.modelsById = modelsById;
        this.modelsByVehicleId = modelsByVehicleId;
        this.vehicle = vehicle;
        this.driverPopup = PopupBinder.create(context, null);
        this.platePopup = PopupBinder.create(context, null);
        this.model = modelsById.get(vehicle.getModelId());

        // A driver's selectedPlate, if set, overrides this below.
        if (vehicle.getPlate() != null) {
            this.plateNumber.set(vehicle.getPlate());
        }

        // Scans the whole list, so if several drivers share the vehicle's driver id the last one
        // wins.
        for (final Driver driver : drivers) {
            if (driver.getId().equals(vehicle.getDriverId())) {
                this.driverName.set(driver.getName());

                if (driver.selectedPlate != null) {
                    plateNumber.set(driver.selectedPlate);
                }
            }
        }

        try {
            // For 2-3-2 this gives head 2, mid 3, tail 2; a null arrangement or fewer than three
            // parts throws and resets all three to ?, even those already set.
            final String[] v = vehicle.getArrangement().split("-");
            arrangementHead = v[0];
            arrangementMid = v[1];
            arrangementTail = v[2];
        } catch (final Exception e) {
            arrangementHead = arrangementMid = arrangementTail = "?";
        }

    }

    public final void showDriverPicker(final View view) {
        // The view must be an EditText.
        final EditText editText = ((EditText) view);
        PopupBinder.bind(driverPopup, editText);
        if (driverAdapter == null) {
            driverAdapter = new DriverAdapter(context, new ArrayList<Driver>());
        }
        driverAdapter.clear();
        // The adapter holds drivers in list order, so a popup position indexes drivers directly.
        driverAdapter.addAll(drivers);
        driverPopup.setAdapter(driverAdapter);
        driverPopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(final AdapterView<?> parent, final View view, final int posisiton, final long id) {
                // Copies the chosen driver's id, name and mobile into the vehicle and shows the
                // name.
                final Driver driver = VehicleDispatch.this.drivers.get(posisiton);
                VehicleDispatch.this.driverName.set(driver.getName());
                VehicleDispatch.this.vehicle.setDriverId(driver.getId());
                VehicleDispatch.this.vehicle.setDriverName(driver.getName());
                VehicleDispatch.this.vehicle.setDriverPhone(driver.getMobile());
            }

            @Override
            public final void onNothingSelected(final AdapterView<?> parent) {

            }

        });
        editText.requestFocus();
        driverPopup.show();
    }

    public final void showPlatePicker(final View v) {
        final EditText view = (EditText) v;
        PopupBinder.bind(platePopup, view);
        // Looked up from modelsById on each call, independent of the model field.
        final VehicleModel vehicleModel = modelsById.get(vehicle.getModelId());
        // head is null when the vehicle has no arrangement, which lets any arrangement pass the
        // partial test.
        final String head = vehicle.getArrangement() == null ? null : vehicle.getArrangement().split("-")[0];
        final List<Plate> matched = new ArrayList<>();
        final List<Plate> partial = new ArrayList<>();
        final List<Plate> others = new ArrayList<>();
        for (final Plate plate : plates) {
            // Plates with an exact model match come first, and those that also match the
            // arrangement head go to the very front. Next come plates of an equal or higher group
            // whose arrangement sorts at or above the head (any arrangement when the vehicle has
            // none), ordered by group. Plates with no vehicle are listed only when this vehicle's
            // model is unknown.
            if (plate.getVehicle_id() != null && vehicleModel != null) {
                final VehicleModel model = modelsByVehicleId.get(plate.getVehicle_id());
                // Attaches the model to the plate; plateComparator reads it when sorting partial
                // matches.
                plate.setVehicleModel(model);
                if (model.getVehicle_model_id().equals(vehicleModel.getVehicle_model_id())) {
                    if (model.getArrangement().split("-")[0].equals(head)) {
                        matched.add(0, plate);
                    } else {
                        matched.add(plate);
                    }
                } else {
                    // above partial match or same partial with larger
                    // arrangement
                    if (model.getVehicle_group_id().intValue() >= vehicleModel.getVehicle_group_id().intValue()
                            && (head == null || model.getArrangement().compareTo(head) >= 0)) {
                        // The arrangement test compares whole strings: with head 2, 2-3-2 passes
                        // and 1-4 fails.
                        partial.add(plate);
                    }// else ignore it
                }
            } else {
                // When the vehicle model is unknown every plate ends up here in input order; when
                // it is known, plates without a vehicle are dropped.
                if (vehicleModel == null) {
                    // others
                    others.add(plate);
                }
            }
        }

        // Only partial matches are sorted; matched keeps its insertion order, and the final list
        // is matched, then partial, then others.
        Collections.sort(partial, plateComparator);
        matched.addAll(partial);
        matched.addAll(others);

        if (plateAdapter == null) {
            plateAdapter = new PlateAdapter(context, new ArrayList<Plate>());
        }
        plateAdapter.clear();
        plateAdapter.addAll(matched);
        platePopup.setAdapter(plateAdapter);
        platePopup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public final void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // matched is the same list the adapter was filled with, so position maps straight
                // to a plate.
                final Plate plate = matched.get(position);
                VehicleDispatch.this.plateNumber.set(plate.getNumber());
                // Writes the plate id and number into the vehicle and the bindable field.
                VehicleDispatch.this.vehicle.setPlateId(plate.getId());
                VehicleDispatch.this.vehicle.setPlate(plate.getNumber());
            }

            @Override
            public final void onNothingSelected(final AdapterView<?> parent) {

            }

        });
        view.requestFocus();
        // With nothing to offer, a dialog replaces the popup; accepting opens MainActivityV2 with
        // data carrying the nav_plates id as a path segment.
        if (matched.size() == 0) {
            (new android.support.v7.app.AlertDialog.Builder(v.getContext()))
                    .setMessage(R.string.dispatch_vehicle_no_plate_warning)
                    .setPositiveButton(R.string.dialog_accept, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(final DialogInterface dialog, int which) {
                            final Intent intent = new Intent(v.getContext(), MainActivityV2.class);
                            intent.setData(Uri.withAppendedPath(Uri.EMPTY, String.valueOf(R.id.nav_plates)));
                            v.getContext().startActivity(intent);
                        }
                    }).create().show();
        } else {
            platePopup.show();
        }
    }


}

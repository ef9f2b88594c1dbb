/*
 * Handles taps on one plate list row. A plate with a non-zero vehicle id toggles its selected
 * state and keeps the PlateListFragment's plates collection and updateFabState in step. Any other
 * plate, including one with a null vehicle id, opens a PlateEditDialog for that plate's id.
 */
package com.belvenex.manager.databinding;

import android.os.Bundle;
import android.view.View;

import com.belvenex.common.dao.Plate;
import com.belvenex.manager.binding.PlateItem;
import com.belvenex.manager.layout.plate.PlateEditDialog;
import com.belvenex.manager.layout.plate.PlateListFragment;

public final class PlateItemClickListener implements View.OnClickListener{
    private PlateItem value;
    /**
     * Returns null for a null item, so a caller passing the result to setOnClickListener removes
     * the handler instead of installing one with no item.
     */
    public PlateItemClickListener setValue(PlateItem value) {
        this.value = value;
        return value == null ? null : this;
    }
        @Override
        public void onClick(View arg0) {
                    // value and its plate must be non-null, since both are dereferenced without
                    // checks.
                    PlateItem item1 = value;
                    Plate plate1 = item1.plate;
                    // plate.vehicle_id != null && plate.vehicle_id != 0L
                    if (plate1.getVehicle_id() != null && plate1.getVehicle_id().longValue() != 0L) {
                                    // selected.toggle()
                                    boolean itemSelectedGetBoolean = !item1.selected.get().booleanValue();
                                    // selected must hold a non-null Boolean because it is unboxed
                                    // above. The plates collection and updateFabState are brought
                                    // up to date before selected is set, so the fragment already
                                    // matches when observers of selected, such as
                                    // PlateListItemBinding's checkbox, react.
                                    PlateListFragment dispatcher1 = item1.dispatcher;
                                    if (itemSelectedGetBoolean) {
                                        dispatcher1.plates.add(item1);
                                    }
                                    else {
                                        dispatcher1.plates.remove(item1);
                                    }
                                    dispatcher1.updateFabState();
                                    item1.selected.set(itemSelectedGetBoolean);
                    }
                    else {
                                    PlateEditDialog plateEditDialog = new PlateEditDialog();
                                    Bundle args = new Bundle();
                                    // The plate id travels only through the arguments Bundle under
                                    // "xa_plate_id". The dialog is shown on the fragment's manager
                                    // with no tag.
                                    args.putLong("xa_plate_id", plate1.getId());
                                    plateEditDialog.setArguments(args);
                                    plateEditDialog.show(item1.dispatcher.getFragmentManager(), null);
                    }
                }
            }

/*
 * Wraps a plate for a list row, with a bindable selection flag and the fragment that handles row
 * actions.
 */
package com.belvenex.manager.binding;

import android.databinding.ObservableField;

import com.belvenex.common.dao.Plate;
import com.belvenex.common.utils.SeatCodes;
import com.belvenex.manager.layout.plate.PlateListFragment;

public final class PlateItem {
    public final Plate plate;
    private final SeatCodes lookup;
    public ObservableField<Boolean> selected = new ObservableField<>(false);
    public final PlateListFragment dispatcher;

    public final String getArrangementHead() {
        String head = "?";
        try {
            // For arrangement 2-3-2 the head is 2; a missing model or arrangement leaves ?.
            head = plate.getVehicleModel().getArrangement().split("-")[0];
        } catch (final Exception e) {
            // ignore
        }
        return head;
    }

    public PlateItem(final Plate plate,
                     final SeatCodes lookup,
                     final PlateListFragment dispatcher) {
        // A null plate is replaced by an empty Plate.
        this.plate = plate == null ? new Plate() : plate;
        this.lookup = lookup;
        this.dispatcher = dispatcher;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o instanceof PlateItem) {
            // Items match by plate id, so that id must be non-null here.
            return this.plate.getId().equals(((PlateItem) o).plate.getId());
        }
        return super.equals(o);
    }
}

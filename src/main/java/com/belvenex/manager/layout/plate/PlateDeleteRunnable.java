/*
 * Deletes the plates held in the fragment's plates list one server request at a time, using that
 * list as a queue. Each run takes the first entry, sends a delete request under an indefinite
 * snackbar and, on success, posts a fresh instance to the UI thread, so the next run sees one
 * fewer entry. When the list is empty it reloads from local storage, resets the floating button
 * and reports completion. On a failed request the remaining entries are dropped and the list is
 * reloaded.
 */
package com.belvenex.manager.layout.plate;

import android.support.design.widget.Snackbar;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.DriverApi;

/**
 * Triggers the deletion of all plates by firing a delete call, then calls itself
 * recursively until no plate is left. Once plates are removed, the plate list is reloaded.
 */
final class PlateDeleteRunnable implements Runnable {
    /**
     * Owner of the plates queue and of the binding whose root hosts every snackbar.
     */
    private final PlateListFragment fragment;

    PlateDeleteRunnable(PlateListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Read anew on each run, so it shrinks by one per successful request.
        final int remaining = fragment.plates.size();

        if (remaining == 0) {
            // Reached either when the list was empty on the first run or after the last delete
            // succeeded.
            fragment.reloadPlates();
            fragment.updateFabState();
            Snackbar.make(fragment.binding.getRoot(),
                    R.string.plate_list_fragment_snack_all_plate_deleted,
                    Snackbar.LENGTH_SHORT).show();
        } else {
            final Snackbar snackbar = Snackbar.make(fragment.binding.getRoot(),
                    R.string.plate_list_fragment_snack_deleting_plate,
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.show();

            // The entry leaves the queue before the request is sent, so a failed plate is not
            // retried. Example: three plates give three requests in order, then a fourth run with
            // zero left shows the completion message.
            DriverApi.deletePlate(fragment.plates.remove(0).plate).addListeners(
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            snackbar.dismiss();
                            // A new instance is posted instead of looping, so each request waits
                            // for the previous response.
                            fragment.getActivity()
                                    .runOnUiThread(new PlateDeleteRunnable(fragment));
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(final VolleyError error) {
                            // The error callback posts to the UI thread because it touches views
                            // and the adapter.
                            fragment.getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    snackbar.dismiss();
                                    // The list shows again what is stored, the plates deleted
                                    // so far gone, with nothing selected.
                                    fragment.plates.clear();
                                    fragment.reloadPlates();
                                    fragment.updateFabState();
                                    Snackbar.make(fragment.binding.getRoot(),
                                            R.string.plate_list_fragment_snack_error_deleting_plate,
                                            Snackbar.LENGTH_LONG).show();
                                }
                            });
                        }
                    }).send(DriverApplication.getUtilsManager());
        }
    }
}

/*
 * Dialog for creating or editing a plate: the plate is loaded by id from the session store, or
 * created new, and bound to the layout. Two popups pick a vehicle model and then one of that
 * model's seat configurations; choosing a model refills the configurations sorted by seat count
 * and preselects the largest. The primary action checks that a configuration is chosen and the
 * number is long enough, then saves through the API behind a progress dialog, closing on success
 * and showing a snackbar on error. The secondary action just closes.
 */
package com.belvenex.manager.layout.plate;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.ListPopupWindow;
import android.util.Pair;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.common.utils.LocalizedText;
import com.belvenex.common.utils.PopupBinder;
import com.belvenex.common.utils.SeatCodes;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.DriverApi;
import com.belvenex.manager.binding.BindingCallback;
import com.belvenex.manager.binding.PlateItem;
import com.belvenex.manager.databinding.DialogFragmentPlateEditBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Prompts for plate & vehicle models in order to save a plate.
 */
public class PlateEditDialog extends android.support.v7.app.AppCompatDialogFragment {

    /**
     * Inflated in onCreateView and read by onViewCreated and the handler callbacks, so those rely
     * on onCreateView having run first.
     */
    DialogFragmentPlateEditBinding binding;
    TaggedLogger logger = TaggedLogger.forClass(PlateEditDialog.class);
    /**
     * Primary key of the plate being edited, or 0 if create is requested.
     */
    private Long plateId = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppCompatAlertDialogStyle);

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getLong returns 0 when the key is absent, so an empty bundle gives 0, which
            // onViewCreated treats as a new plate, just as it treats the null kept when there are
            // no arguments.
            plateId = arguments.getLong("xa_plate_id");
        }
        setAllowEnterTransitionOverlap(true);
        setAllowReturnTransitionOverlap(true);
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Used without a null check, so the fragment must be shown as a dialog.
        final Dialog dialog = getDialog();

        //Disable cancellation when touching outside of popup
        dialog.setCanceledOnTouchOutside(false);

        // Views are inflated with the app theme rather than the dialog style set in onCreate.
        themeContext = new ContextThemeWrapper(getContext(),
                R.style.AppTheme);
        LayoutInflater themeInflater = LayoutInflater.from(themeContext);

        binding = DialogFragmentPlateEditBinding.inflate(themeInflater, container);

        return binding.getRoot();
    }

    private ContextThemeWrapper themeContext;

    /**
     * Both popups are created in onViewCreated; the primary handler reads the configuration
     * popup's selection.
     */
    ListPopupWindow vehicleModelSpinner;
    ListPopupWindow configSpinner;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        final UserDaoManager userDaoManager = AppState.getSessionDao();

        // Pairs of vehicle id and seat count for the current model, kept index-aligned with
        // configNames so a popup position maps straight to a vehicle id.
        final ArrayList<Pair> configs = new ArrayList<>();
        final ArrayList<String> configNames = new ArrayList<>();

        // An existing plate is loaded only for a positive id with a session store; otherwise a new
        // plate is edited and saved.
        final Plate plate = plateId != null && plateId > 0 && userDaoManager != null ?
                userDaoManager.daoSession.plateDao.load(plateId) :
                new Plate();
        final PlateItem plateItem = new PlateItem(plate, new SeatCodes(getContext()), null);

        binding.setPlateModel(plateItem);

        binding.setHandler(new BindingCallback() {
            @Override
            public void onPrimary() {
                // A negative position means no configuration has been chosen yet.
                if (configSpinner.getSelectedItemPosition() < 0) {
                    binding.selectModelLabel.setError(getString(R.string.plate_edit_dialog_error_must_select_model));
                    binding.selectModelLabel.setErrorEnabled(true);
                } else {
                    // The vehicle id is set on the plate before the number is checked, so it stays
                    // set even if the number is rejected.
                    plate.setVehicle_id((Long) configs.get(configSpinner.getSelectedItemPosition()).first);

                    final String number = binding.plateNumber.getText().toString();
                    // Numbers under four characters are rejected: "AB1" shows an error, "AB12"
                    // goes on to save.
                    if (number.length() < 4) {
                        binding.plateLabel.setError(getString(R.string.plate_edit_dialog_error_plate_too_short));
                        binding.plateLabel.setErrorEnabled(true);
                    } else {
                        plate.setNumber(number);

                        final ProgressDialog dialog = ProgressDialog.show(getContext(), null, getString(R.string.processing), true);
                        dialog.show();
                        DriverApi.savePlate(plate).addListeners(new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                dialog.dismiss();
                                PlateEditDialog.this.dismiss();
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                dialog.dismiss();
                                // The dialog stays open after an error so the user can retry.
                                Snackbar.make(getView(), "An error happened, please retry later:"
                                                + error.getMessage(),
                                        Snackbar.LENGTH_INDEFINITE).show();

                            }
                        }).send(DriverApplication.getUtilsManager());
                    }
                }
            }

            @Override
            public void onSecondary() {
                dismiss();
            }
        });

        //Make model spinner
        final List<VehicleModel> models = userDaoManager == null ? new ArrayList<VehicleModel>() : userDaoManager.daoSession.vehicleModelDao.loadAll();
        // Each stored row is one configuration of a model; the set keeps one entry per model id,
        // first occurrence first, and modelIds stays index-aligned with modelLabels.
        final Set<Integer> makersSet = new HashSet<>();
        final ArrayList<Integer> modelIds = new ArrayList<>();
        final ArrayList<String> modelLabels = new ArrayList<>();
        for (VehicleModel vehicleModel : models) {
            if (!makersSet.contains(vehicleModel.getVehicle_model_id())) {
                makersSet.add(vehicleModel.getVehicle_model_id());
                modelIds.add(vehicleModel.getVehicle_model_id());
                // Label reads as maker, a dash, then model, each in the localized form.
                modelLabels.add(LocalizedText.pickLocalized(vehicleModel.getMaker_name())
                        + " - " + LocalizedText.pickLocalized(vehicleModel.getModel_name()));
            }
        }

        vehicleModelSpinner = PopupBinder.create(binding.selectModel);
        configSpinner = PopupBinder.create(binding.selectConfig);
        vehicleModelSpinner.setAdapter(new ArrayAdapter(getContext(),
                android.R.layout.simple_dropdown_item_1line, modelLabels));

        vehicleModelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The popup position indexes modelIds because the adapter was built from
                // modelLabels in the same order.
                int modelId = modelIds.get(position);

                //Load configs
                configs.clear();
                // Both lists are cleared so a previously chosen model's configurations do not
                // remain.
                configNames.clear();
                for (VehicleModel currentModel : models) {
                    if (currentModel.getVehicle_model_id() == modelId) {
                        //Parse string to find the seat count
                        try {
                            // Seat count is the integer before the first dash of the arrangement,
                            // e.g. "5-2" gives 5 and "7" gives 7; an unparsable or null
                            // arrangement throws and that row is logged and skipped.
                            Integer seats = Integer.parseInt(currentModel.getArrangement().split("-")[0]);
                            configs.add(new Pair(currentModel.getVehicle_id(), seats));
                        } catch (Exception ex) {
                            logger.warn("Can't read given configuration %s due to %s",
                                    currentModel.getArrangement(), ex.getMessage());
                        }
                    }
                }
                // Every configuration of this model failed to parse.
                if (configs.size() == 0) {
                    logger.warn("A car model has no configuration %s", modelId);
                    // The previous model's configuration is no longer selected, nor shown.
                    configSpinner.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, configNames));
                    binding.selectConfig.setText(null);
                } else {
                    //Sort configurations according to seat count
                    Collections.sort(configs, new Comparator() {
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            //noinspection unchecked
                            Pair<Long, Integer> left = (Pair<Long, Integer>) lhs;
                            //noinspection unchecked
                            Pair<Long, Integer> right = (Pair<Long, Integer>) rhs;
                            // Ascending by seat count; boxed values are compared with equals since
                            // == on Integer compares identity.
                            return left.second.equals(right.second) ? 0 :
                                    (left.second < right.second ? -1 : 1);
                        }
                    });

                    // Names are built after sorting so configNames stays aligned with configs.
                    for (Pair model : configs) {
                        configNames.add(
                                getString(R.string.dialog_fragment_plate_edit__config_name,
                                        model.second));
                    }

                    ArrayAdapter configAdapter = new ArrayAdapter(
                            getContext(),
                            android.R.layout.simple_list_item_1, configNames);
                    configSpinner.setAdapter(configAdapter);
                    // The last entry, the one with most seats, is preselected: seats 4, 7 and 5
                    // sort to 4, 5, 7 and 7 is chosen.
                    configSpinner.setSelection(configNames.size() - 1);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }
}

/*
 * Shows a driver's name and mobile number for viewing or editing, either as a dialog or embedded
 * in an activity with its own toolbar, and lets the user save or delete that driver. newInstance
 * packs the driver and flags into arguments, onCreate unpacks them and restores the pending plate
 * removals, and onViewCreated binds the fields and wires the buttons. Accept validates the input
 * and marks the driver as updated. In dialog mode it then dismisses so the dismiss listener is
 * told; embedded, it sends the save request itself. Delete shows an undo snackbar and sends the
 * delete request only when that snackbar goes away without undo. Matching driver updates from the
 * session bus rebind the view.
 */
package com.belvenex.manager.layout.driveredit;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.android.volley.Response;
import com.belvenex.common.AppState;
import com.belvenex.common.GATracker;
import com.belvenex.common.api.Updated;
import com.belvenex.common.dao.Driver;
import com.belvenex.common.dao.Plate;
import com.belvenex.common.utils.SeatCodes;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.DriverApi;
import com.belvenex.manager.api.SnackCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class DriverEditDialog extends android.support.v7.app.AppCompatDialogFragment {

	static final TaggedLogger LOG = TaggedLogger.forClass(DriverEditDialog.class);

	private String seater;
	private boolean canEdit;
	private boolean selectablePlate;
	/**
	 * When set, accept copies its number into driver.selectedPlate before validating.
	 */
	protected Plate selectedPlate;
	/**
	 * Kept from onViewCreated so bus updates can rebind the view; while it is null, updates are
	 * ignored.
	 */
	protected View rootView;
	private SeatCodes seatCodes;
	private ContextThemeWrapper themeContext;

	public DialogInterface.OnDismissListener dismissListener;
	private de.greenrobot.event.EventBus eventBus;
	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * Accept changes this object in place, and a matching bus update replaces it.
	 */
	Driver driver;
	EditText nameInput;
	EditText phoneInput;

	/**
	 * After a valid accept, each plate here is unlinked from the driver; the list survives
	 * recreation through SAV_TO_DELETE.
	 */
	ArrayList<Plate> platesToDelete = new ArrayList<Plate>();
	/**
	 * Stays true unless accept succeeds in dialog mode, and decides whether onDismiss notifies
	 * dismissListener.
	 */
	boolean silentDismiss = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		seatCodes = new SeatCodes(getActivity());

		Bundle args = this.getArguments();
		setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());

		// Without arguments, canEdit and selectablePlate keep their default of false.
		if (args != null) {
			driver = (Driver) args.getSerializable(ARG_DRIVER);
			seater = args.getString(ARG_SEATER);
			canEdit = args.getBoolean(ARG_CAN_EDIT);
			selectablePlate = args.getBoolean(ARG_SELECTABLE_PLATE);
		}

		// A saved list replaces the empty one, so pending unlinks outlive a configuration change.
		if (savedInstanceState != null && savedInstanceState.containsKey(SAV_TO_DELETE)) {
			platesToDelete = (ArrayList<Plate>) savedInstanceState.getSerializable(SAV_TO_DELETE);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		eventBus = AppState.getSessionBus();
		// Registered in onResume and unregistered in onPause, so driver updates arrive only while
		// the fragment is in front.
		eventBus.register(this, 0);
	}

	@Override
	public final void onPause() {
		super.onPause();
		eventBus.unregister(this);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable(SAV_TO_DELETE, platesToDelete);
	}

	@Override
	public final View onCreateView(LayoutInflater rootInflater, ViewGroup container, Bundle savedInstanceState) {
		// getDialog is null when the fragment is embedded; as a dialog, touching outside closes it
		// only when editing is allowed.
		if (getDialog() != null) {
			getDialog().setCanceledOnTouchOutside(canEdit);
		}
		// The layout is inflated with AppTheme whatever theme the dialog uses.
		themeContext = new ContextThemeWrapper(getContext(), R.style.AppTheme);
		return LayoutInflater.from(themeContext).inflate(R.layout.dialog_validate_driver, container, false);
	}

	/**
	 * EventBus calls this on the main thread for each Updated posted on the session bus while the
	 * fragment is resumed.
	 */
	public void onEventMainThread(Updated<Driver> update) {
		if (update.value instanceof Driver && update.value.equals(driver)) {

			if (rootView != null) {
				this.driver = update.value;
				// Re-running onViewCreated refills both fields and attaches fresh button listeners
				// for the new driver object.
				onViewCreated(rootView, null);
			}
		}
	}

	@Override
	public final void onViewCreated(final View rootView, Bundle savedInstanceState) {
		this.rootView = rootView;

		// A null dialog means the fragment is embedded in an activity, so it uses its own toolbar
		// as the action bar; this needs an AppCompatActivity host.
		if (getDialog() == null) {
			View toolbar = rootView.findViewById(R.id.toolbar);
			toolbar.setVisibility(View.VISIBLE);
			getActivity().setTitle(R.string.title_profile);

			((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) rootView.findViewById(R.id.toolbar));
		}
		nameInput = (EditText) rootView.findViewById(R.id.name);
		phoneInput = (EditText) rootView.findViewById(R.id.phone);

		if (!canEdit) {
			// Removing the key listener blocks typing but still shows the text.
			nameInput.setKeyListener(null);
			phoneInput.setKeyListener(null);
		}

		nameInput.setText(driver.getName());
		phoneInput.setText(driver.getMobile());

		final View acceptButton = rootView.findViewById(R.id.button_accept);

		acceptButton.setVisibility(View.VISIBLE);

		acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (selectedPlate != null) {
					driver.selectedPlate = selectedPlate.getNumber();
				}

				// A new driver (null id) needs a name of at least 2 characters and a mobile of at
				// least 7. For an existing driver, shorter input is skipped without an error and
				// the old value stays. Length is checked before trimming, so " A " (3 characters)
				// passes and stores "A".
				boolean invalid = false;
				String name = nameInput.getText().toString();
				if (driver.getId() == null && (name == null || name.length() < 2)) {
					nameInput.setError(getString(R.string.driver_edit_error_driver_name));
					invalid = true;
				}
				else if (name != null && name.length() >= 2) {
					// The flag is sticky: once true it stays true; otherwise it is set for a new
					// driver or when the trimmed value differs from the stored one.
					driver.updated = driver.updated || driver.getId() == null || !name.trim().equals(driver.getName());
					driver.setName(name.trim());
					nameInput.setError(null);
				}

				String mobile = phoneInput.getText().toString();
				if (driver.getId() == null && (mobile == null || mobile.length() < 7)) {
					phoneInput.setError(getString(R.string.driver_edit_error_driver_mobile));
					invalid = true;
				}
				else if (mobile != null && mobile.length() >= 7) {
					driver.updated = driver.updated || driver.getId() == null || !mobile.trim().equals(driver.getMobile());
					driver.setMobile(mobile.trim());
					phoneInput.setError(null);
				}

				// Both fields are checked before this point, so both errors can show at once.
				if (!invalid) {
					GATracker.sendEvent("Goal", "FleetButton", "EditDriverConfirm");
					// In dialog mode no save request is sent here; clearing silentDismiss makes
					// onDismiss pass the dismissal on to dismissListener.
					if (getDialog() != null) {
						silentDismiss = false;
						dismiss();
					}
					else {
						acceptButton.setVisibility(View.INVISIBLE);
						// Embedded mode saves directly; on failure it sends a request for the
						// driver again by id.
						DriverApi.saveDriver(driver)
								.addListener(new SnackCallback(driver, getString(R.string.snack_update_driver)))
								.addErrorListener(new Response.ErrorListener() {
									@Override
									public void onErrorResponse(VolleyError volleyError) {
										DriverApi.getDriver(driver.getId()).send(DriverApplication.getUtilsManager());
									}
								})
								.send(DriverApplication.getUtilsManager());
					}

					acceptButton.setVisibility(View.INVISIBLE);

					// delete plate after
					for (Plate plate : platesToDelete) {
						DriverApi.unlinkPlate(driver, plate)
								.addListener(new SnackCallback(plate, getString(R.string.snack_delete_plate)))
								.send(DriverApplication.getUtilsManager());
					}
				}
			}
		});

		Button cancelButton = (Button) rootView.findViewById(R.id.button_cancel);

		// The button is hidden when editing is off or when the driver is the logged-in driver
		// according to isSameDriver.
		if (!canEdit || DriverApplication.getCurrentLogin().isSameDriver(driver)) {
			cancelButton.setVisibility(View.GONE);
		}
		else {
			// A driver with no id gets a plain cancel button; an existing one gets a red delete
			// button.
			if (driver.getId() == null) {
				cancelButton.setTextColor(getResources().getColor(R.color.black));
				cancelButton.setText(getString(R.string.dialog_cancel));
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling goes through onCancel, which forwards to cancelListener.
						getDialog().cancel();
					}
				});
			}
			else {
				cancelButton.setTextColor(getResources().getColor(R.color.alizarinCrimson));
				cancelButton.setText(getString(R.string.dialog_delete));
				cancelButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The snackbars attach to the activity's content view, so they stay after
						// the dialog is cancelled below.
						final View container = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);

						GATracker.sendEvent("Goal", "FleetButton", "EditDriverCancel");

						final Snackbar snackbarCancel = Snackbar.make(container, R.string.snack_delete_driver_cancel, Snackbar.LENGTH_LONG);
						// Set by the undo action or by the first dismissal, so the delete request
						// is sent at most once; an AtomicBoolean serves as a mutable flag the
						// anonymous listeners can share.
						final AtomicBoolean handled = new AtomicBoolean(false);
						Snackbar snackbar = snackbarCancel.setAction(R.string.dialog_cancel, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								handled.set(true);
								snackbarCancel.dismiss();
							}
						});
						snackbar.setCallback(new Snackbar.Callback() {
							@Override
							public void onDismissed(Snackbar sb, int event) {
								// Any dismissal not preceded by undo, such as a timeout or a
								// swipe, goes on to delete the driver.
								if (!handled.get()) {
									handled.set(true);

									// An indefinite progress snackbar stays until the delete
									// request answers either way.
									final Snackbar snackbarDelete = Snackbar.make(container, R.string.snack_delete_driver_action, Snackbar.LENGTH_INDEFINITE);
									snackbarDelete.show();

									DriverApi.deleteDriver(driver)
											.addResponseListener(new Response.Listener<Object>() {
												@Override
												public void onResponse(Object o) {
													snackbarDelete.dismiss();
												}
											})
											.addErrorListener(new Response.ErrorListener() {
												@Override
												public void onErrorResponse(VolleyError volleyError) {
													snackbarDelete.dismiss();
													// The error stays on screen until the user presses
													// OK.
													final Snackbar errorSnackbar = Snackbar.make(container, R.string.snack_an_error_happened, Snackbar.LENGTH_INDEFINITE);
													errorSnackbar
															.setAction(android.R.string.ok, new View.OnClickListener() {
																@Override
																public void onClick(View v) {
																	errorSnackbar.dismiss();
																}
															})
															.show();
												}
											})
											.send(DriverApplication.getUtilsManager());
								}
							}
						});

						snackbar.show();

						// The dialog closes at once while the undo snackbar keeps running;
						// silentDismiss is still true, so dismissListener is not called.
						getDialog().cancel();
					}
				});
			}
		}
	}

	/**
	 * Instances built here always have a null seater and plate selection turned off.
	 */
	public static DriverEditDialog newInstance(Driver driver, boolean canEdit) {
		Bundle args = new Bundle();
		args.putSerializable(ARG_DRIVER, driver);
		args.putString(ARG_SEATER, null);
		args.putBoolean(ARG_CAN_EDIT, canEdit);
		args.putBoolean(ARG_SELECTABLE_PLATE, false);

		DriverEditDialog fragment = new DriverEditDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (cancelListener != null) {
			cancelListener.onCancel(dialog);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// The dismiss listener fires only when silentDismiss was cleared, which happens only after
		// a valid accept in dialog mode; cancel, delete and other dismissals leave it true and
		// stay silent.
		if (dismissListener != null && !silentDismiss) {
			dismissListener.onDismiss(dialog);
		}
	}

	/**
	 * Bundle keys for the arguments and for the saved plate list.
	 */
	private static final String ARG_DRIVER = "arg_driver";
	private static final String ARG_SEATER = "arg_seater";
	private static final String ARG_CAN_EDIT = "arg_can_edit";
	private static final String ARG_SELECTABLE_PLATE = "arg_selectable_plate";

	private static final String SAV_TO_DELETE = "sav_to_delete";
}

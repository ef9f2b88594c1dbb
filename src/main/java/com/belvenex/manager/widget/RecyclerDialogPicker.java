/*
 * Shows a RecyclerView inside a dialog fragment, configured by a serializable Builder passed
 * through the fragment arguments. onCreate reads the builder back, and onViewCreated hands it the
 * dialog, builds the list from its adapter and wires the optional accept and cancel buttons. The
 * accept button or a row tap dismisses the dialog, while the cancel button cancels it. onCancel
 * marks the picker cancelled and calls builder.onCancel, and onDismiss calls builder.onAccept only
 * when no cancel came first.
 */
package com.belvenex.manager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvenex.common.widget.WrapContentLayoutManager;
import com.belvenex.manager.R;

import java.io.Serializable;

public final class RecyclerDialogPicker extends DialogFragment {
	/**
	 * Holds the dialog's settings and callbacks; a zero title means no title bar, and a null
	 * button text hides that button.
	 */
	public static abstract class Builder implements Serializable {
		public String cancelButton;
		public String acceptButton;
		public int title = 0;
		public boolean shrinkable = true;
		public boolean cancelOnTouchOutside;

		/**
		 * Transient, so it is null after deserialization until onViewCreated sets it again.
		 */
		protected transient Dialog _dialog;

		public Dialog getDialog() {
			return _dialog;
		}

		public void onCancel() {
		}

		public void onAccept() {
		}

		public abstract RecyclerView.Adapter getAdapter(Activity activity);
	}

	/**
	 * Feeds a plain list of texts to the picker; a tapped row is reported, then the dialog closes.
	 */
	public interface RecyclerDialogListener {
		int getCount();

		String getItemText(int index);

		void onItemSelected(int index);
	}

	/**
	 * The listener is not serializable, so a picker recreated from saved state has none.
	 */
	static final class ListenerBuilder extends Builder {
		private final transient RecyclerDialogListener listener;

		ListenerBuilder(RecyclerDialogListener listener) {
			this.listener = listener;
			cancelOnTouchOutside = true;
		}

		@Override
		public RecyclerView.Adapter getAdapter(Activity activity) {
			return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
				@Override
				public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
					return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
							.inflate(android.R.layout.simple_list_item_1, parent, false)) {
					};
				}

				@Override
				public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
					((TextView) holder.itemView).setText(listener.getItemText(position));
					holder.itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// getDialog here is the builder's, set in onViewCreated; dismissing
							// rather than cancelling makes onDismiss call onAccept.
							listener.onItemSelected(holder.getAdapterPosition());
							getDialog().dismiss();
						}
					});
				}

				@Override
				public int getItemCount() {
					// A builder restored from saved state has a null listener and so shows an
					// empty list.
					return listener == null ? 0 : listener.getCount();
				}
			};
		}
	}

	/**
	 * Set before onDismiss runs, because Dialog.cancel reports the cancel and then dismisses.
	 */
	boolean cancelled;
	private Button cancelButton;
	private Button acceptButton;
	private RecyclerView recyclerView;

	Builder builder;

	public static RecyclerDialogPicker newInstance(RecyclerDialogListener listener) {
		return newInstance(new ListenerBuilder(listener));
	}

	public static RecyclerDialogPicker newInstance(Builder builder) {
		RecyclerDialogPicker fragment = new RecyclerDialogPicker();
		Bundle args = new Bundle();

		// Stored as a Serializable argument so the builder outlives fragment recreation; its
		// transient fields do not.
		args.putSerializable("arg_builder", builder);
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = this.getArguments();
		if (args != null) {
			// A missing argument bundle is an error, and the cast expects the builder put there by
			// newInstance.
			builder = (Builder) args.getSerializable("arg_builder");
		} else {
			throw new IllegalStateException("RecyclerDialogPicker must have arguments");
		}

		// Without a title resource the dialog is created with no title area.
		if (builder.title == 0) {
			setStyle(DialogFragment.STYLE_NO_TITLE, getTheme());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().setCanceledOnTouchOutside(builder.cancelOnTouchOutside);
		// The dialog's cancel and dismiss listeners are the fragment itself (set in its
		// onActivityCreated), which calls onCancel and onDismiss below.
		return inflater.inflate(R.layout.dialog_recycler, container, false);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		cancelled = true;
		builder.onCancel();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (!cancelled) {
			builder.onAccept();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Set before getAdapter runs so the adapter's click handlers can close the dialog through
		// the builder.
		builder._dialog = getDialog();

		if (builder.title != 0) {
			builder._dialog.setTitle(builder.title);
		}

		recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

		if (builder.shrinkable) {
			recyclerView.setLayoutManager(new WrapContentLayoutManager(getActivity()));
		} else {
			recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
		}

		recyclerView.setAdapter(builder.getAdapter(getActivity()));

		acceptButton = (Button) view.findViewById(R.id.button_accept);
		if (builder.acceptButton != null) {
			acceptButton.setText(builder.acceptButton);
			// Dismissing leads to onDismiss, which calls builder.onAccept because cancelled is
			// still false.
			acceptButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getDialog().dismiss();
				}
			});
		} else {
			acceptButton.setVisibility(View.GONE);
		}

		cancelButton = (Button) view.findViewById(R.id.button_cancel);
		if (builder.cancelButton != null) {
			cancelButton.setText(builder.cancelButton);
			// Cancelling goes through onCancel, so builder.onCancel runs and onAccept is skipped.
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getDialog().cancel();
				}
			});
		} else {
			cancelButton.setVisibility(View.GONE);
		}
	}
}

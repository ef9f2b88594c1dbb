/*
 * A RecyclerView adapter that lists prompt strings, one TextView row each, and passes a tapped
 * row's string to onPromptClicked. The strings come from the subclass through getPrompts, which
 * the constructor reads once to fill the list.
 */
package com.belvenex.messaging;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.common.utils.adapter.BaseViewHolder;

public abstract class CannedPromptAdapter extends BaseListAdapter {
	final MessengerActivity messenger;

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
		return new BaseViewHolder(parent, LayoutIds.vh_canned_prompt) {

			// The cast requires the root view of the row layout to be a TextView.
			final TextView textView = (TextView) itemView;

			@Override
			public void bind(Activity activity, final Object s) {
				textView.setText((String) s);
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onPromptClicked((String) s);
					}
				});
			}
		};
	}

	public CannedPromptAdapter(MessengerActivity messenger, Activity activity) {
		super(activity);
		this.messenger = messenger;

		// This runs inside the base constructor, so a subclass's own field initializers have not
		// run yet when getPrompts is called. A getPrompts that reads those fields sees their
		// default values.
		for (String p : getPrompts()) {
			add(p);
		}
	}

	public abstract void onPromptClicked(String text);

	public abstract String[] getPrompts();
}

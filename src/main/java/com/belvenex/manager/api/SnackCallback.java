/*
 * Keeps a shared queue of messages tied to API requests and shows them one at a time as Nispok
 * snack bars on the current activity. Creating a callback queues it, unless a subclass opts out,
 * and calls showNext(). When the request answers, the callback leaves the queue and hides its bar;
 * an error also adds an ErrorSnack. showNext() shows the head of the queue only while an activity
 * is set and no bar is showing, in a confirm, cancel or indefinite style. The queue, activity and
 * current are static and shared by every instance, and queue changes here are made under the
 * queue's own lock.
 */
package com.belvenex.manager.api;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.belvenex.common.api.ApiListener;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.R;
import com.nispok.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SnackCallback<T> extends ApiListener<T> {
	static final TaggedLogger log = TaggedLogger.forClass(SnackCallback.class);
	/**
	 * Snacks waiting to show; index 0 is shown next. Code changes it while synchronized on the
	 * list itself.
	 */
	static final ArrayList<SnackCallback> queue = new ArrayList<>();
	public static Activity activity;
	/**
	 * The callback whose bar was last shown; its dismiss listener clears it only if no later snack
	 * has replaced it.
	 */
	static SnackCallback<Object> current;

	protected final T data;
	protected final String message;

	protected String cancelMessage;
	protected int duration;
	private boolean withCancel = false;

	/**
	 * A confirm snack leaves the queue as soon as it is shown. A plain snack stays at the head
	 * until its request answers.
	 */
	protected boolean requiresConfirm = false;

	protected Snackbar snackbar;

	@Override
	public String toString() {
		// Used in log lines; the hex hash tells apart callbacks that have equal message and data.
		return message + ":" + data + "@" + Integer.toHexString(hashCode());
	}

	public SnackCallback(T data, String msg) {
		this(data, msg, true);
	}

	/**
	 * Passing false lets a subclass finish its own setup, such as ErrorSnack's confirm flag,
	 * before it queues itself.
	 */
	protected SnackCallback(T data, String msg, boolean addToQueue) {
		this.data = data;
		this.message = msg;
		if (addToQueue) synchronized (queue) {
			queue.add(this);
			showNext();
		}
	}

	public static void onAccepted() {
	}

	public static void onDismissed() {
	}

	/**
	 * showNext() runs only for a new non-null activity. Passing null just stops further showing
	 * until an activity is set again.
	 */
	public static void setActivity(Activity act) {
		synchronized (queue) {
			boolean changed = act != null && !act.equals(activity);
			activity = act;
			if (changed) showNext();
		}
	}

	/** With no activity: leaves the queue at once and hides its own snack bar, if it is the one shown. */
	private void leaveQueue() {
		synchronized (queue) {
			// Only a bar that is showing for this callback, as current and with non-null data, is
			// dismissed; otherwise the callback is just removed.
			if (current != null && current.data != null && current.equals(this) && snackbar != null) {
				snackbar.dismiss();
				snackbar = null;
			}
			queue.remove(this);
			log.info("Activity was null, removed %s", this);
		}
	}

	@Override
	public final void onResponse(T t) {
		// Without an activity the callback still leaves the queue and hides its snack bar, so a
		// finished request is not shown again when an activity returns.
		if (activity != null) {
			// The work runs on the UI thread because snack bars are views, and the queue lock is
			// taken there rather than on the calling thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					synchronized (queue) {

						// hide old snack bar if it exists
						if (current != null && current.data != null && current.equals(SnackCallback.this) && snackbar != null) {
							snackbar.dismiss();
							snackbar = null;
						}

						queue.remove(SnackCallback.this);
						showNext();
					}
				}
			});
		} else {
			leaveQueue();
		}
	}

	@Override
	public final void onErrorResponse(final VolleyError volleyError) {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					synchronized (queue) {
						// hide old snack bar if it exists
						if (current != null && current.data != null && current.equals(SnackCallback.this) && snackbar != null) {
							snackbar.dismiss();
							snackbar = null;
						}

						// ErrorSnack puts itself at the head and tries to show at once. This
						// nesting inside the synchronized block is allowed because Java monitors
						// are reentrant.
						new ErrorSnack(volleyError);

						queue.remove(SnackCallback.this);
						showNext();
					}
				}
			});
		} else {
			leaveQueue();
		}
	}

	static void showNext() {
		// Loops until one bar is shown, the queue is empty, or a bar is already showing. A snack
		// whose show throws is dropped, and the next one is tried.
		while (activity != null && (current == null || current.snackbar == null || !current.snackbar.isShowing())) {
			if (queue.size() <= 0) {
				log.info("No more action snack");
				return;
			}
			final SnackCallback next = queue.get(0);

			try {
				current = next;
				// snackbar is dismissed
				final com.nispok.snackbar.listeners.EventListener listener = new com.nispok.snackbar.listeners.EventListenerAdapter() {
					@Override
					public void onDismissed(Snackbar snackbar) {
						if (current == next) current = null;
						// A confirm snack bar has already left the queue, so the next one can show now.
						if (next.requiresConfirm) synchronized (queue) { showNext(); }
					}
				};

				// A confirm snack leaves the queue here, and its dismiss listener calls showNext()
				// for the next snack.
				if (next.requiresConfirm) {
					queue.remove(next);

					next.snackbar = Snackbar.with(activity).text(next.message).actionLabel(R.string.dialog_confirm);
					next.snackbar.eventListener(listener);

				} else if (next.withCancel) {
					queue.remove(next);

					next.snackbar = Snackbar.with(activity).text(next.cancelMessage).actionLabel(R.string.dialog_cancel);
					Snackbar s = next.snackbar;
					// A positive duration overrides the library default; zero or negative keeps
					// the default.
					long duration = next.duration > 0 ? next.duration : s.getDuration();
					s.duration(duration);

					final AtomicBoolean cancelled = new AtomicBoolean(false);
					next.snackbar.actionListener(new com.nispok.snackbar.listeners.ActionClickListener() {
						@Override
						public void onActionClicked(Snackbar snackbar) {
							cancelled.set(true);
						}
					});

					next.snackbar.eventListener(new com.nispok.snackbar.listeners.EventListenerAdapter() {
						@Override
						public void onDismissed(Snackbar snackbar) {
							boolean isCancelled = cancelled.get();
							// onActionClicked() sets the flag when the action button is pressed, so a
							// cancel-button press calls onAccepted() and a timeout calls
							// onDismissed().
							if (!isCancelled) SnackCallback.onDismissed();
							else onAccepted();

							listener.onDismissed(snackbar);

							queue.remove(next);
							showNext();
						}
					});
				} else {
					// A plain snack stays on screen until onResponse or onErrorResponse dismisses
					// it. Meanwhile it stays at index 0 of the queue.
					next.snackbar = Snackbar.with(activity).text(next.message);
					next.snackbar.duration(Snackbar.SnackbarDuration.LENGTH_INDEFINITE);
					next.snackbar.eventListener(listener);
				}

				// If show throws, the catch drops this snack and the loop moves on to the next
				// one.
				next.snackbar.show(activity);
			} catch (Exception e) {
				log.logError(e, "Error showing snack");
				queue.remove(next);
				continue;
			}
			return;
		}
		log.info("Can't show snack yet : showing :%s", current);
	}
}

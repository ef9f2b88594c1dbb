/*
 * Shows one topic's messages, with rows loaded from the local DAO and updated from session-bus
 * events. sendEvent posts a frame, stores a local record keyed by its timestamp and adds it to the
 * list. resume registers for events, loads the topic's rows newest first, posts a feed request
 * built from the oldest and latest ids, then shows the rows. pause unregisters and sets the status
 * column to 1 for the topic. On the UI thread, string and audio events for this topic remove the
 * timestamp-keyed entry and move the stored row to its id-ordered position.
 */
package com.belvenex.messaging;

import android.app.Activity;
import android.database.SQLException;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Messenger;
import com.belvenex.common.dao.MessengerDao;
import com.belvenex.common.utils.adapter.BaseListAdapter;
import com.belvenex.messages.adapter.AudioMessageViewHolder;
import com.belvenex.messages.adapter.TextMessageViewHolder;
import com.nispok.snackbar.Snackbar;

import de.greenrobot.event.EventBus;

import java.util.List;

import reactive.Event;
import reactive.Frame;
import reactive.MsgAudio;
import reactive.MsgFeed;
import reactive.MsgMeta;
import reactive.MsgString;
import reactive.ResponseListener;

public final class MessageAdapter extends BaseListAdapter<Messenger> {
	MessengerDao dao;

	final String topicId;
	final Activity activity;
	final String topicPath;

	/**
	 * These stay 0 when resume finds no stored rows for the topic. Otherwise resume sets them from
	 * the first and last rows of its descending-timestamp query.
	 */
	Long latestId = 0L, oldestId = 0L;

	EventBus eventBus;
	
	{
		// Instance initialisers run after super(activity) and before the constructor body. The
		// session DAO must already exist here. MessengerActivity checks it for null before it
		// creates this adapter.
		dao = AppState.getSessionDao().daoSession.messengerDao;
	}
	
	public MessageAdapter(Activity activity, String topicId, String topicPath) {
		super(activity);
		this.activity = activity;
		this.topicId = topicId;
		this.topicPath = topicPath;
	}

	@Override
	public int getItemViewType(int position) {
		final Messenger message = getItem(position);
		
		if (message == null) {
			log.reportError(String.format("Error rendering non existing item %s/%s", position, items.size()));
			// Type 0 matches neither case in onCreateViewHolder.
			return 0;
		}
		
		return message.kind;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Message kind 1 gets a text holder and kind 2 an audio holder. Any other view type
		// returns null.
		switch (viewType) {
			case 1:
				return new TextMessageViewHolder(parent);
			case 2:
				return new AudioMessageViewHolder(parent);
		}
		return null;

	}
	
	public void sendEvent(Event event, long ts, int kind) {
		final Messenger message = new Messenger();
		message.kind = kind;
		message.timestamp = ts;
		message.state = 0;
		message.topic = topicId;
		AppState.getSessionBus().post(new Frame(event, topicPath).withResponseListener(new ResponseListener() {

			@Override
			public void onError(reactive.Error error, Frame frame) {
				// Codes 405, 407 and 408 show the no-connection snackbar, store the message with
				// state 3 and add it to the list. Any other code only shows the not-sent snackbar
				// with the error text.
				switch (error.getCode()) {
					case 405:
					case 407:
					case 408:
						Snackbar.with(activity).text(activity.getString(StringIds.messenging_error__no_connection)).show(activity);
						message.state = 3;
						dao.insertOrReplace(message);
						addItem(message, true);
						break;

					default:
						Snackbar.with(activity).text(activity.getString(StringIds.messenging_error__message_not_sent, error.getMsg())).show(activity);
						return;
				}

			}

			@Override
			public void onResponse(Event event, Frame f) {
			}
		}, 6000L)
		);

		// The id and body are set only after the frame is sent, so the local record is stored
		// under ts.
		message.id = ts;
		message.data = event.toString();
		dao.insertOrReplace(message);
		addItem(message, true);
	}

	private void dispatchToUi(final Event event, int process_status, final long ts, final MsgMeta msgMeta) {
		if (process_status == 1)
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (event.getFrame() != null && event.getFrame().frameid != null) {
						Messenger msg = new Messenger();
						msg.id = ts;
						remove(msg);
					}

					if (msgMeta != null && dao != null) {
						// Long.valueOf parses the string id and throws NumberFormatException if it
						// is not numeric.
						final long messageId = Long.valueOf(msgMeta.getMsgid());

						// position of the first message not newer than this one
						int insertIdx = 0;

						// The scan assumes the list is in descending id order. For example, with
						// ids [50, 40, 30] and messageId 35, it counts 50 and 40, stops at 30, and
						// gives insertIdx 2.
						for (Messenger msg : MessageAdapter.this) {
							if (msg.id.longValue() > messageId)
								insertIdx++;
							else {
								break;
							}
						}

						final Messenger persistedMessage = dao.load(messageId);
						moveItem(persistedMessage, insertIdx);
					}
				}

			});
	}

	public void onEventBackgroundThread(MsgString event) {
		log.info("Get MsgString");
		// Status 1 is set only when the event has meta and its topic id equals this adapter's
		// topic. dispatchToUi ignores any other status.
		event.process_status = event.getMeta() != null && event.getMeta().getTopicId().equals(topicId) ? 1 : 0;

		dispatchToUi(event, event.process_status, event.getTs(), event.getMeta());
	}

	public void onEventBackgroundThread(MsgAudio event) {
		log.info("Get msgAudio");
		event.process_status = event.getMeta() != null && event.getMeta().getTopicId().equals(topicId) ? 1 : 0;

		dispatchToUi(event, event.process_status, event.getTs(), event.getMeta());
	}

	void pause() {
		eventBus.unregister(this);
		try {
			// Every row of this topic gets status 1. A SQLException is swallowed, so pause still
			// completes after the unregister.
			dao.getDatabase().execSQL(String.format("UPDATE %s SET %s=? WHERE %s=?", "MESSENGER", MessengerDao.Properties.statusProperty.columnName, MessengerDao.Properties.topicProperty.columnName), new Object[]{1, topicId});
		} catch (SQLException ignored) {
		}
	}

	void resume() {
		eventBus = AppState.getSessionBus();
		eventBus.register(this, 0);
		
		// Sorting by timestamp descending makes result.get(0) the newest row and the last element
		// the oldest.
		List<Messenger> result = de.greenrobot.dao.query.QueryBuilder.internalCreate(dao).orderDesc(MessengerDao.Properties.timestampProperty).where(MessengerDao.Properties.topicProperty.eq((Object) topicId)).build().list();

		if (result.size() > 0) {
			latestId = result.get(0).id;
			oldestId = result.get(result.size() - 1).id;
		}

		log.info("Fetch(%s,%s,%s", oldestId, latestId, 10);
		// The request is posted before addAll, so the stored rows are added to the list after the
		// request goes out.
		AppState.getSessionBus().post(new Frame(new MsgFeed(oldestId.intValue(), latestId.intValue(), 10), topicPath));

		addAll(result);
	}
}

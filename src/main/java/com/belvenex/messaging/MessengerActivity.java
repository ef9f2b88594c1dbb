/*
 * Base screen for a single message topic. onCreate reads the topic and path from the launch URI
 * and finishes early if they or the session DAOs are missing. It then builds the message list, the
 * optional text and voice bar and the canned prompt list, and clears two notification flag bits
 * for the topic. Subclasses provide loadMessages, getCannedAdapter and initUi, which onCreate
 * calls in that order; loadMessages runs before the adapter exists. onResume and onPause forward
 * to the adapter's resume and pause.
 */
package com.belvenex.messaging;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.FlagRecord;
import com.belvenex.common.dao.NotificationsDao;
import com.belvenex.common.dao.UserDaoManager;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.common.widget.WrapContentLayoutManager;
import com.belvenex.voice.input.InputBarController;
import com.belvenex.voice.input.InputBarController.RecordTouchListener;
import com.belvenex.voice.input.InputBarController.SendButtonWatcher;
import com.belvenex.voice.input.InputBarController.SendClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class MessengerActivity extends android.support.v7.app.AppCompatActivity {
	protected TextView touchFeedback;
	public RecyclerView cannedPrompts;
	public EditText textInput;

	protected String topicPath;
	public String topic;
	protected MessageAdapter adapter;

	public final TaggedLogger logger = TaggedLogger.forClass(getClass());

	public boolean showTextBar = true;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Uri uri = getIntent().getData();
		// The segments are copied into a mutable list so the first one can be dropped. For
		// example, the path /m/team/general with no topic parameter leaves [team, general], so
		// topic becomes "team-general" and topicPath becomes "team/general".
		final List<String> segments = new ArrayList<>(uri.getPathSegments());

		topic = getIntent().getData().getQueryParameter("topic");
		if (!segments.isEmpty()) segments.remove(0);
		
		if (topic == null) {
			topic = TextUtils.join("-", segments);
			com.crashlytics.android.Crashlytics.log("Topic not found use " + topic);
		}

		final UserDaoManager userDaoManager = AppState.getSessionDao();
		// At least two segments must remain after the first is dropped, or the activity finishes
		// without building any UI.
		if ((segments.size() < 2) || (topic == null) || userDaoManager == null) {
			logger.warn("Could not open MessengingActivity due to segs=%s topic=%s daos is null?=%s", TextUtils.join("/", segments), topic, userDaoManager == null);
			finish();
			return;
		}
		
		topicPath = TextUtils.join("/", segments);

		loadMessages();
		
		// onCreate runs on the UI thread, so runOnUiThread executes this block at once. That means
		// the adapter is set before onResume calls adapter.resume().
		runOnUiThread(() -> {
			final RecyclerView messageList = (RecyclerView) findViewById(ViewIds.message_list);
			// The reverseLayout flag (true) draws item 0, the newest message, at the bottom of the
			// list.
			messageList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, true));
			adapter = new MessageAdapter(MessengerActivity.this, topic, topicPath);
			messageList.setAdapter(adapter);

			final CannedPromptAdapter localPromptAdapter = getCannedAdapter();

			cannedPrompts = (RecyclerView) findViewById(ViewIds.canned_prompt);
			if (cannedPrompts != null) {
				cannedPrompts.setVisibility(View.GONE);
			}
			touchFeedback = (TextView) findViewById(ViewIds.touch_feedback);
			touchFeedback.setVisibility(View.GONE);
			findViewById(ViewIds.text_bar).setVisibility(showTextBar ? View.VISIBLE : View.GONE);

			if (showTextBar) {
				final ImageView sendButton = (ImageView) findViewById(ViewIds.send);
				textInput = (EditText) findViewById(ViewIds.text_message);
				textInput.setText(null);
				
				// The recorder callbacks drive touchFeedback: a countdown tick shows the number
				// and makes the view visible, recording start shows the speak prompt, and any
				// state change hides the view again.
				final InputBarController inputBar = new InputBarController() {
					@Override
					public AudioRecorder createRecorder() {
						return new AudioRecorder(MessengerActivity.this, adapter) {
							@Override
							protected void onStateChanged() {
								touchFeedback.setVisibility(View.GONE);
							}

							@Override
							protected void onRecordingStarted() {
								touchFeedback.setText(MessengerActivity.this.getString(StringIds.activity_messenging__speak));
							}

							@Override
							public void onCountdownTick(final int i) {
								touchFeedback.setText(String.valueOf(i));
								touchFeedback.setVisibility(View.VISIBLE);
							}
						};
					}
				};

				sendButton.setImageResource(DrawableRes.ic_mic_w);
				// The watcher and both listeners share one InputBarController, input field and
				// button. The click listener also gets the adapter.
				textInput.addTextChangedListener(new SendButtonWatcher(inputBar, textInput, sendButton));
				sendButton.setOnClickListener(new SendClickListener(inputBar, textInput, adapter, sendButton));
				sendButton.setOnTouchListener(new RecordTouchListener(inputBar, textInput, sendButton));

				if (cannedPrompts != null) {
					// The toggle control is hidden when there is no prompt adapter or it has no
					// items. Otherwise each tap on it flips the prompt list, which starts out
					// GONE, between visible and gone.
					if ((localPromptAdapter == null) || (localPromptAdapter.items.size() == 0)) {
						findViewById(ViewIds.canned_text).setVisibility(View.GONE);
					} else {
						final LinearLayoutManager cannedPromptLayoutManager = new WrapContentLayoutManager(MessengerActivity.this);
						cannedPrompts.setLayoutManager(cannedPromptLayoutManager);
						cannedPrompts.setAdapter(localPromptAdapter);
						final View cannedPromptButtonView = findViewById(ViewIds.canned_text);
						cannedPromptButtonView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view1) {
								final int newVisibility = (cannedPrompts.getVisibility() == View.VISIBLE) ? View.GONE : View.VISIBLE;
								cannedPrompts.setVisibility(newVisibility);
							}
						});
					}
				}
			}

			initUi();

			final NotificationsDao notificationsDao = userDaoManager.daoSession.notificationsDao;

			final FlagRecord f = notificationsDao.load(topic);
			if (f != null && f.flags != null) {
				int flags = f.flags;
				// clear flag bits 8 and 4
				flags &= ~8 & ~4;
				f.flags = flags;
				f.label = null;
		
				notificationsDao.insertOrReplace(f);
			}
		});
	}

	public abstract void loadMessages();

	public abstract CannedPromptAdapter getCannedAdapter();

	public abstract void initUi();

	@Override
	protected void onResume() {
		super.onResume();
		adapter.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adapter.pause();
	}
}

package com.belvenex.manager.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.belvenex.manager.R;
import com.belvenex.messaging.CannedPromptAdapter;
import com.belvenex.messaging.MessengerActivity;

/**
 * The chat of one order, opened by MessageIntents with dtapp://www.belvenex.com/messages/orders/&lt;id&gt;
 * ?topic=order-&lt;id&gt;[&amp;title=&lt;title&gt;]; it offers the canned quick replies.
 */
public class MessengingActivity extends MessengerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // opened from a notification in a new process: the session comes back before the messenger reads it
        BaseActivity.restoreLogin(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadMessages() {
        setContentView(R.layout.base_messenging);
    }

    @Override
    public CannedPromptAdapter getCannedAdapter() {
        return new CannedPromptAdapter(this, this) {
            @Override
            public String[] getPrompts() {
                // Read on every call, so the prompts follow the current configuration's language.
                return getResources().getStringArray(R.array.messenger_canned_prompts);
            }

            @Override
            public void onPromptClicked(String text) {
                // The prompt goes into the text field, which turns the button into send.
                textInput.setText(text);
                // Puts the cursor after the prompt so that typing continues from its end.
                textInput.setSelection(text.length());
                // The prompt list hides once a prompt is picked.
                cannedPrompts.setVisibility(View.GONE);
            }
        };
    }

    @Override
    public void initUi() {
        // The intent must carry the data Uri built by MessageIntents. The title is optional, and a
        // missing or empty title keeps the screen's default.
        final String title = getIntent().getData().getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) setTitle(title);
    }
}

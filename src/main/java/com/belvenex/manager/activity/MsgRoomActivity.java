package com.belvenex.manager.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvenex.common.AppState;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.MsgRoomIndex;
import com.belvenex.manager.databinding.ActivityMsgRoomBinding;
import com.belvenex.messaging.CannedPromptAdapter;
import com.belvenex.messaging.MessengerActivity;

/**
 * A message room, opened by MessageIntents with dtapp://www.belvenex.com/messages/msgrooms/&lt;id&gt;
 * ?topic=msgroom-&lt;id&gt;[&amp;title=&lt;title&gt;]; the room's index, when the extra "msgroom" carries it, is shown
 * above the messages.
 */
public class MsgRoomActivity extends MessengerActivity {

    ActivityMsgRoomBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // opened from a notification in a new process: the session comes back before the messenger reads it
        BaseActivity.restoreLogin(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void loadMessages() {
        // The binding is kept so the room can be set after inflation.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_msgroom);

        // Without the extra the index is not shown and showTextBar keeps its default.
        final MsgRoomIndex room = (MsgRoomIndex) getIntent().getSerializableExtra("msgroom");
        if (room != null) {
            // A closed room takes no messages, an announcement room only its admins' ("a:<user id>").
            boolean admin = false;
            for (String member : room.members) {
                // The whole entry must match. For example, user 42 is an admin only if the members
                // contain "a:42".
                if (member.equals("a:" + AppState.getInstance().session.userId)) admin = true;
            }
            // A status of "closed" hides the bar from everyone, "ro" shows it to admins only, and
            // any other status shows it to all.
            showTextBar = !"closed".equals(room.status) && (!"ro".equals(room.status) || admin);
            binding.setMsgRoom(room.withContext(this));
        }
    }

    @Override
    public CannedPromptAdapter getCannedAdapter() {
        // Rooms offer no canned replies.
        return null;
    }

    @Override
    public void initUi() {
        final String title = getIntent().getData().getQueryParameter("title");
        if (!TextUtils.isEmpty(title)) setTitle(title);
    }
}

/*
 * Opens the message-room screen for a channel row when it is clicked. It passes the room path, a
 * room key and the title, plus the room index as the "msgroom" extra.
 */
package com.belvenex.manager.databinding;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.belvenex.common.MessageIntents;
import com.belvenex.manager.binding.MsgRoomItem;

public final class ChannelClickListener implements android.view.View.OnClickListener{

    private MsgRoomItem viewModel;

    public com.belvenex.manager.databinding.ChannelClickListener setViewModel(
            MsgRoomItem viewModel) {
        this.viewModel = viewModel;
        // Returns null for a null model, so the caller sets no click listener on the row.
        return viewModel == null ? null : this;
    }

    @Override
    public void onClick(android.view.View arg0) {
        MsgRoomItem viewModel = this.viewModel;
        // For recordId 42 the path is "msgrooms/42" and the key is "msgroom-42".
        Intent intent = MessageIntents.getMsgRoomIntent("msgrooms/" + viewModel.recordId, "msgroom-" + viewModel.recordId, viewModel.index.title);
        intent.putExtra("msgroom", viewModel.index);
        Activity channelActivity = viewModel.activity;
        // The startActivity overload that takes an options bundle exists only from Jelly Bean, so
        // older versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            channelActivity.startActivity(intent, null);
        } else {
            channelActivity.startActivity(intent);
        }
    }
}

package com.belvenex.voice.events;

import android.content.Context;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Messenger;
import com.belvenex.common.dao.MessengerDao;
import com.belvenex.common.events.BaseEventComponent;

import reactive.Frame;
import reactive.MsgAudio;
import reactive.MsgString;

/**
 * Receives message events and stores them through the messenger DAO.
 */
public final class MessageReceiver extends BaseEventComponent {

    public MessageReceiver(Context context) {
        super(context);
    }

    // receiving string message
    public void onEventBackgroundThread(MsgString msg) {
        logger.info("Get MsgString %s", msg.process_status);

        Frame frame = msg.getFrame();
        if (frame != null) {
            MessengerDao dao = AppState.getSessionDao().daoSession.messengerDao;

            Messenger messenger = new Messenger();
            // The message id becomes the row id, so a repeated delivery reuses the same id.
            messenger.id = (long) msg.getMeta().getMsgid();
            messenger.state = 2;
            messenger.kind = 1;
            messenger.topic = msg.getMeta().getTopicId();
            messenger.timestamp = msg.getTs();
            // The raw frame data is kept in the data field, and the view holders decode it later
            // with Frame.readData.
            messenger.data = frame.data;

            dao.insertOrReplace(messenger);

            // The timestamp is passed to dao.deleteByKey only when the frame has a frameid.
            if (frame.frameid != null) {
                dao.deleteByKey(msg.getTs());
            }

        }
    }

    /**
     * Same as the text handler, but stores kind 2 for audio.
     */
    public void onEventBackgroundThread(MsgAudio msg) {
        logger.info("Get MsgAudio %s", msg.process_status);

        Frame frame = msg.getFrame();
        if (frame != null) {
            MessengerDao dao = AppState.getSessionDao().daoSession.messengerDao;

            Messenger messenger = new Messenger();
            messenger.id = (long) msg.getMeta().getMsgid();
            messenger.state = 2;
            messenger.kind = 2;
            messenger.topic = msg.getMeta().getTopicId();
            messenger.timestamp = msg.getTs();
            messenger.data = frame.data;

            dao.insertOrReplace(messenger);

            if (frame.frameid != null) {
                dao.deleteByKey(msg.getTs());
            }

        }
    }
}

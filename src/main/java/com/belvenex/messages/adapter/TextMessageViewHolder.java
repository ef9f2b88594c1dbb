/*
 * Binds one text chat message to a card row. It parses the stored payload into a MsgString once,
 * then sets the text, time, sender name and role icon. The card is aligned right for the current
 * user's own messages and left for everyone else's, and state 3 gets a fixed translucent text
 * color. Views are looked up once in the constructor and reused on each bind.
 */
package com.belvenex.messages.adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Messenger;
import com.belvenex.messaging.DrawableRes;
import com.belvenex.messaging.LayoutIds;
import com.belvenex.messaging.ViewIds;

import reactive.Frame;
import reactive.MsgString;
import reactive.Role;

/**
 * Layout handler for Messenger message
 */
public final class TextMessageViewHolder extends MessageViewHolder {
    /**
     * Passed to the base class together with the view.
     */
    private static final int layoutId = LayoutIds.vh_messenger_msg_str;

    private final TextView text;
    private final TextView time;
    private final TextView author;
    private final CardView card;

    @Override
    public final void bind(final Activity context, Messenger m) {
        // The parsed event is cached on the entity, so the data payload is read only the first
        // time a row is bound or when parsing gave null.
        if(m.event == null) m.event = Frame.readData(m.data);
        // Cleared on each bind so a reused row keeps no listener from an earlier message.
        this.itemView.setOnClickListener(null);

        // The color is set on every bind because rows are reused; every state other than 3 gets
        // black.
        if(m.state == 3) text.setTextColor(0x44AA1111); else
            text.setTextColor(context.getResources().getColor(android.R.color.black));

        if(m.event != null) {
            // Assumes the parsed event is a MsgString; any other type fails on this cast.
            MsgString event = (MsgString) m.event;
            // The author is hidden by default and shown only for other people's messages.
            author.setVisibility(View.GONE);

            // Messages without meta are laid out as own messages
            boolean self = true;
            if(event.getMeta() != null) {
                // Requires an active session, because its userId decides which side the message is
                // on.
                self = event.getMeta().getSender().getId() == AppState.getInstance().session.userId;

                text.setText(event.getMsg());
                author.setText(event.getMeta().getSender().getName());

                if (!self) {
                    author.setVisibility(View.VISIBLE);
                    // Manager and driver senders get different role icons.
                    if(event.getMeta().getSender().getRole().equals(Role.manager.toString()))
                        author.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_chat_role_y,0,0,0);
                    else if(event.getMeta().getSender().getRole().equals(Role.driver.toString()))
                        author.setCompoundDrawablesWithIntrinsicBounds(DrawableRes.ic_status_chat_role_r,0,0,0);
                }

                // Messages with meta get a 4dp card elevation; messages without meta lie flat.
                card.setCardElevation(AppState.getFourDp(context.getResources()));
            } else {
                text.setText(event.getMsg());
                card.setCardElevation(0);
            }

            // The timestamp is formatted by the base class's formatTime.
            time.setText(formatTime(event.getTs()));

            ((LinearLayout.LayoutParams) card.getLayoutParams()).gravity = self ?  Gravity.RIGHT : Gravity.LEFT;
            ((LinearLayout.LayoutParams) card.getLayoutParams()).leftMargin = AppState.dpToPx(self ?  68 : 16, context.getResources());
            ((LinearLayout.LayoutParams) card.getLayoutParams()).rightMargin = AppState.dpToPx(self ?  16 : 68, context.getResources());
            // Together with the card params above, this puts own messages on the right with 68dp
            // left and 16dp right margins, mirrored for others; at density 2 an own row gets 136px
            // left and 32px right.
            text.setGravity(self ? Gravity.RIGHT : Gravity.LEFT);
        }
    }

    public TextMessageViewHolder(View v) {
        super(v, layoutId);
        // The views are found once here, so bind only updates them.
        this.text = (TextView) itemView.findViewById(ViewIds.text);
        this.time = (TextView) itemView.findViewById(ViewIds.time);
        this.author = (TextView) itemView.findViewById(ViewIds.author);
        this.card = (CardView) itemView.findViewById(ViewIds.card);
    }

}

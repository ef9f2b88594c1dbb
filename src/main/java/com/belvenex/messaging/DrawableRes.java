/*
 * Copies drawable ids from the manager app's R class into constants, so code in the messaging
 * package can use these icons without importing that R class.
 */
package com.belvenex.messaging;

import com.belvenex.manager.R;

/**
 * Drawable resource ids used by the messenger's input bar and message rows.
 */
public final class DrawableRes {
    public static final int ic_mic_w = R.drawable.ic_mic_w;
    public static final int ic_send_w = R.drawable.ic_send_w;
    public static final int ic_speaker = R.drawable.ic_speaker;
    public static final int ic_speaker_w = R.drawable.ic_speaker_w;
    public static final int ic_status_chat_role_b = R.drawable.ic_status_chat_role_b;
    public static final int ic_status_chat_role_r = R.drawable.ic_status_chat_role_r;
    public static final int ic_status_chat_role_y = R.drawable.ic_status_chat_role_y;
}

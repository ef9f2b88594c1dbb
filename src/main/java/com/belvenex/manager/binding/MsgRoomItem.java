/*
 * Row model for a message room list, unpacking an IndexRecord into its id and index so bindings
 * can reach them directly.
 */
package com.belvenex.manager.binding;

import android.app.Activity;

import com.belvenex.common.api.IndexRecord;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class MsgRoomItem {
    public final Activity activity;
    public final IndexRecord<MsgRoomIndex> record;
    public final Long recordId;
    public final MsgRoomIndex index;

    /**
     * One static formatter shared by every item, fixed to the locale current when the class loads.
     */
    public static DateFormat dateFormat = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.getDefault());

    public MsgRoomItem(final Activity activity, final IndexRecord<MsgRoomIndex> record) {
        this.activity = activity;
        this.record = record;
        this.recordId = record.id;
        this.index = record.idx;
    }
}

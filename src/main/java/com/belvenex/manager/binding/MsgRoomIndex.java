/*
 * Serializable summary of a message room with helpers that turn its fields into display strings;
 * the status text needs a MsgRoomActivity attached through withContext first.
 */
package com.belvenex.manager.binding;

import com.belvenex.manager.R;
import com.belvenex.manager.activity.MsgRoomActivity;

import java.io.Serializable;

public class MsgRoomIndex implements Serializable {
    public String key;
    public Long ts;
    public Long fts;
    public String[] members;
    public Integer priority;
    public String status;
    public Integer size;
    public String title;
    public Long[] sid;
    public Long[] pid;

    /**
     * Transient, so a deserialized index has no context until withContext is called again.
     */
    private transient MsgRoomActivity context;

    public String getStatusString() {
        // Status and context must be non-null; any status other than ro, rw or secret shows as
        // closed.
        if (status.equals("ro")) {
            return context.getString(R.string.msgroom_status_announcement);
        } else if (status.equals("rw")) {
            return context.getString(R.string.msgroom_status_discussion);
        } else if (status.equals("secret")) {
            return context.getString(R.string.msgroom_status_secret);
        } else {
            return context.getString(R.string.msgroom_status_closed);
        }
    }

    public String getAdminCount() {
        int count = 0;
        for (String m: members) {
            // Members are prefixed strings: for example a:7, a:9 and d:3 give an admin count of 2
            // and a driver count of 1.
            if (m.startsWith("a:")) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    public String getDriverCount() {
        int count = 0;
        for (String m: members) {
            if (m.startsWith("d:")) {
                count++;
            }
        }
        return String.valueOf(count);
    }

    public String getSupplierCount() {
        // A null sid counts as zero rather than failing.
        return new StringBuilder().append(sid == null ? 0 : sid.length).toString();
    }

    public MsgRoomIndex withContext(MsgRoomActivity context) {
        this.context = context;
        return this;
    }
}

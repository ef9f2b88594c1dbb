/*
 * Binds the message-room screen to a MsgRoomIndex, showing its status text and its admin, driver
 * and supplier counts. setMsgRoom() stores the model, marks bit 0x1 and requests a rebind.
 * executeBindings() then takes and clears the flags, reads all four strings from the model and
 * writes them to the text views. setVariable ignores its arguments and returns false, so the model
 * can only be set through setMsgRoom().
 */
package com.belvenex.manager.databinding;

import android.view.View;

import com.belvenex.manager.R;
import com.belvenex.manager.binding.MsgRoomIndex;

public final class ActivityMsgRoomBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the member list is found by id. Slots 0 to 5 are filled by mapBindings without an
        // id entry.
        sViewsWithIds.put(R.id.member_list, 6);
    }
    // views
    private final android.widget.FrameLayout memberListContainer;
    public final android.widget.LinearLayout memberList;
    private final android.widget.TextView adminCountText;
    private final android.widget.RelativeLayout rootLayout;
    private final android.widget.TextView driverCountText;
    public final android.widget.TextView statusText;
    private final android.widget.TextView supplierCountText;
    private MsgRoomIndex msgRoom;

    private ActivityMsgRoomBinding(View root) {
        super(null, root, 0);
        // Seven slots: 0 is the root, 1 the status, 2 to 4 the counts, 5 the member-list container
        // and 6 the member list from the id map.
        final Object[] bindings = mapBindings(null, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.driverCountText = (android.widget.TextView) bindings[2];
        this.driverCountText.setTag(null);
        this.adminCountText = (android.widget.TextView) bindings[3];
        this.adminCountText.setTag(null);
        this.supplierCountText = (android.widget.TextView) bindings[4];
        this.supplierCountText.setTag(null);
        this.memberListContainer = (android.widget.FrameLayout) bindings[5];
        this.memberListContainer.setTag(null);
        this.memberList = (android.widget.LinearLayout) bindings[6];
        this.statusText = (android.widget.TextView) bindings[1];
        this.statusText.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // Bit 0x2 is the initial pass and bit 0x1 a model change. executeBindings() does
                // its reads and writes when either bit is set, using mask 0x3.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    public void setMsgRoom(MsgRoomIndex msgRoom) {
        this.msgRoom = msgRoom;
        synchronized(this) {
            // ORing keeps any pending initial pass: flags of 0x2 become 0x3, and one rebind
            // handles both.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setMsgRoom() call that lands while
        // the views are being written sets a fresh bit and causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String msgRoomSupplierCount = null;
        java.lang.String msgRoomDriverCount = null;
        // Read once into a local, so every getter in this pass uses the same model.
        com.belvenex.manager.binding.MsgRoomIndex msgRoom = this.msgRoom;
        java.lang.String msgRoomStatusString = null;
        java.lang.String msgRoomAdminCount = null;

        // With flags of 0 nothing is read or written. With a null model every string stays null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (msgRoom != null) {
                // read msgRoom.getSupplierCount()
                msgRoomSupplierCount = msgRoom.getSupplierCount();
            }
            if (msgRoom != null) {
                // read msgRoom.getDriverCount()
                msgRoomDriverCount = msgRoom.getDriverCount();
            }
            if (msgRoom != null) {
                // read msgRoom.getStatusString()
                msgRoomStatusString = msgRoom.getStatusString();
            }
            if (msgRoom != null) {
                // read msgRoom.getAdminCount()
                msgRoomAdminCount = msgRoom.getAdminCount();
            }
        }
        // The views are written only after all reads are done, and each gets null text when there
        // is no model.
        if ((dirtyFlags & 0x3L) != 0) {
            this.adminCountText.setText(msgRoomAdminCount);
            this.driverCountText.setText(msgRoomDriverCount);
            this.statusText.setText(msgRoomStatusString);
            this.supplierCountText.setText(msgRoomSupplierCount);
        }
    }

    public static ActivityMsgRoomBinding bind(android.view.View view) {
        if (!"layout/activity_msgroom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMsgRoomBinding(view);
    }

    private long dirtyFlags = 0xffffffffffffffffL;
}

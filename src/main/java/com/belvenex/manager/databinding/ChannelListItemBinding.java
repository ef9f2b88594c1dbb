/*
 * Binds one channel row to a MsgRoomItem: a status icon, the room title, the formatted timestamp
 * and a click listener that opens the room. setVariable() casts its argument to MsgRoomItem, marks
 * bit 0x1 and requests a rebind. executeBindings() then reads from the model and writes to the
 * views when bit 0x1 or the initial bit 0x2 is set. A single ChannelClickListener is created once
 * and then pointed at each new model, so rebinding a row does not build a new listener.
 */
package com.belvenex.manager.databinding;

import android.view.View;

import com.belvenex.manager.R;
import com.belvenex.manager.binding.MsgRoomIndex;
import com.belvenex.manager.binding.MsgRoomItem;

import java.util.Date;

public final class ChannelListItemBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is used: all four slots are filled without an id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final android.widget.FrameLayout rootLayout;
    public final android.widget.ImageView iconImage;
    private final android.widget.TextView titleText;
    private final android.widget.TextView timeText;
    private MsgRoomItem viewModel;
    /**
     * Created during the first executeBindings() that has a model, then reused for later models.
     */
    private ChannelClickListener clickListener;

    private ChannelListItemBinding(View root) {
        super(null, root, 0);
        // Four slots: 0 is the root frame, 1 the icon, 2 the title and 3 the time.
        final Object[] bindings = mapBindings(null, root, 4, sIncludes, sViewsWithIds);
        this.iconImage = (android.widget.ImageView) bindings[1];
        this.iconImage.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.timeText = (android.widget.TextView) bindings[3];
        this.timeText.setTag(null);
        setRootTag(root);
        synchronized(this) {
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
        // variableId is not checked, so any id binds the model. A non-MsgRoomItem argument throws
        // ClassCastException, and null is stored as is.
        this.viewModel = (MsgRoomItem) variable;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
        // Always true, so every variable counts as accepted.
        return true;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelIndexTitle = null;
        java.lang.String viewModelDateFormatFormatNewJavaUtilDateViewModelIndexTsGetTime = null;
        android.graphics.drawable.Drawable viewModelActivityGetResourcesGetDrawableRDrawableIcMicOffWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcNewReleasesWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcVolumeMuteWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcQuestionAnswerWhite24dpCom = null;
        MsgRoomIndex viewModelIndex = null;
        MsgRoomItem viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            // ts is read as epoch milliseconds and formatted with the shared
            // MsgRoomItem.dateFormat. index and ts must be non-null on this path.
            if (viewModel != null) {
                // read MsgRoomItem.dateFormat.format(new java.util.Date(viewModel.index.ts.longValue()))
                viewModelDateFormatFormatNewJavaUtilDateViewModelIndexTsGetTime = MsgRoomItem.dateFormat.format(new Date(viewModel.index.ts.longValue()));
            }
            if (viewModel != null) {
                // icon by channel status
                int icon = R.drawable.ic_mic_off_white_24dp;
                if (viewModel.index.status.equals("ro")) {
                    icon = R.drawable.ic_new_releases_white_24dp;
                } else if (viewModel.index.status.equals("secret")) {
                    icon = R.drawable.ic_volume_mute_white_24dp;
                } else if (viewModel.index.status.equals("rw")) {
                    icon = R.drawable.ic_question_answer_white_24dp;
                }
                // Loaded through the item's own activity resources, using the getDrawable overload
                // that takes no theme.
                viewModelActivityGetResourcesGetDrawableRDrawableIcMicOffWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcNewReleasesWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcVolumeMuteWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcQuestionAnswerWhite24dpCom = viewModel.activity.getResources().getDrawable(icon);
            }
            if (viewModel != null) {
                // read viewModel.index
                viewModelIndex = viewModel.index;
            }
            if (viewModelIndex != null) {
                // read viewModel.index.title
                viewModelIndexTitle = viewModelIndex.title;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.iconImage.setImageDrawable(viewModelActivityGetResourcesGetDrawableRDrawableIcMicOffWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcNewReleasesWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcVolumeMuteWhite24dpViewModelActivityGetResourcesGetDrawableRDrawableIcQuestionAnswerWhite24dpCom);
            ChannelClickListener viewModelClickListener;
            // setViewModel() returns null for a null model. In that case the row gets no click
            // listener and the field stays null, so a later pass creates a new listener.
            if (clickListener == null) {
                viewModelClickListener = new ChannelClickListener().setViewModel(viewModel);
                clickListener = viewModelClickListener;
            } else {
                viewModelClickListener = clickListener.setViewModel(viewModel);
            }
            // Set on the root frame, so a tap anywhere on the row opens the room.
            this.rootLayout.setOnClickListener(viewModelClickListener);
            this.titleText.setText(viewModelIndexTitle);
            this.timeText.setText(viewModelDateFormatFormatNewJavaUtilDateViewModelIndexTsGetTime);
        }
    }

    public static ChannelListItemBinding bind(android.view.View view) {
        // Throws for a view from any other layout before any cast runs.
        if (!"layout/channel_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChannelListItemBinding(view);
    }

    /**
     * Starts with every bit set; the constructor narrows it to 0x2 before the first rebind.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}

/*
 * Binds a PlateItem to a list row. The arrangement head sets the title and a round background, the
 * plate number has its own view, and the subtitle names the vehicle model's maker and model or
 * else shows the plate's seater text. A checkbox mirrors item.selected, and the container gets a
 * click listener. item.selected is also observed through registration slot 0, so when it changes
 * onFieldChange sets bit 0x1 and only the checkbox is rewritten. PlateItemClickListener flips
 * selected and so feeds that path.
 */
package com.belvenex.manager.databinding;

import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvenex.common.dao.Plate;
import com.belvenex.common.dao.VehicleModel;
import com.belvenex.common.utils.LocalizedText;
import com.belvenex.manager.R;
import com.belvenex.manager.binding.PlateItem;

public final class PlateListItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.CheckBox checkBox;
    private final android.widget.RelativeLayout container;
    private final android.widget.LinearLayout itemLayout;
    private final android.widget.TextView title;
    private final android.widget.TextView plateNumber;
    private final android.widget.TextView subtitle;
    // variables
    private PlateItem item;
    // listeners
    private PlateItemClickListener mItemContainerAndroidOnClickViewOnClickListener;
    /**
     * Bit 0x1 marks a change to item.selected, 0x2 a new item and 0x4 a full invalidation. Mask
     * 0x6 covers a new item or an invalidation, and 0x7 adds the selected change.
     */
    private long mDirtyFlags = -1L;

    private PlateListItemBinding(android.view.View root) {
        // The third argument reserves one observable slot, which is used for item.selected at
        // index 0.
        super(null, root, 1);
        final Object[] bindings = mapBindings(null, root, 6, sIncludes, sViewsWithIds);
        this.checkBox = (android.widget.CheckBox) bindings[5];
        this.checkBox.setTag(null);
        this.container = (android.widget.RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.itemLayout = (android.widget.LinearLayout) bindings[1];
        this.itemLayout.setTag(null);
        this.title = (android.widget.TextView) bindings[2];
        this.title.setTag(null);
        this.plateNumber = (android.widget.TextView) bindings[3];
        this.plateNumber.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[4];
        this.subtitle.setTag(null);
        setRootTag(root);
        synchronized(this) {
                // 0x4 makes the first pass write every view, even with no item set yet.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any variable id is taken as the item, so the cast requires a PlateItem or null.
        this.item = (PlateItem) variable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable: item.selected.
                return onChangeItemSelected(fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelected(int fieldId) {
        switch (fieldId) {
            // fieldId 0 reports a change to the whole field value. Setting 0x1 and returning true
            // makes the base class schedule a rebind that touches only the checkbox.
            case 0 :
            {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets later changes schedule a fresh
            // pass.
            mDirtyFlags = 0;
        }
        Plate plate = null;
        PlateItem item = this.item;
        java.lang.String arrangementHead = null;
        int itemSelectedGetViewGONEViewVISIBLE = 0;
        java.lang.String subtitleText;
        Drawable itemBackground;
        java.lang.String plateNumberGet;
        java.lang.Boolean itemSelectedGet;

        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    // read item.plate
                    plate = item.plate;
                }
                if (plate != null) {
                    // read item.plate.number
                    plateNumberGet = plate.getNumber();
                } else {
                    plateNumberGet = null;
                }
            } else {
                plateNumberGet = null;
            }
            // item.plate is read here without a null check, so any item passed in must carry a
            // plate.
            if ((dirtyFlags & 0x6L) != 0 && item != null) {
                // read item.plate.vehicleModel
                VehicleModel vehicleModel = item.plate.getVehicleModel();
                // Example: with a vehicle model, the maker and model names from
                // LocalizedText.pickLocalized are joined as "maker - model". With no model, the
                // plate's seater text is used.
                subtitleText = vehicleModel != null
                        ? LocalizedText.pickLocalized(vehicleModel.getMaker_name()) + " - "
                        + LocalizedText.pickLocalized(vehicleModel.getModel_name()) : item.plate.getSeater();
            } else {
                subtitleText = null;
            }
            ObservableField<Boolean> itemSelected;
            if (item != null) {
                // read item.selected
                itemSelected = item.selected;
            } else {
                itemSelected = null;
            }
            // Registration is redone on each pass, which moves the observer to the current item's
            // selected field; a null item drops it.
            updateRegistration(0, itemSelected);
            if (itemSelected != null) {
                // read item.selected.get()
                itemSelectedGet = itemSelected.get();
            } else {
                itemSelectedGet = null;
            }
            // A null item, or a null selected value, counts as not selected.
            if (itemSelectedGet != null && itemSelectedGet) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
            // A null selected leaves the value at 0, which equals View.VISIBLE, so the box shows
            // unchecked. true shows it checked, and false hides it with GONE.
            if (itemSelectedGet != null) {
                itemSelectedGetViewGONEViewVISIBLE = itemSelectedGet.booleanValue() ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    // read item.arrangementHead
                    arrangementHead = item.getArrangementHead();
                } else {
                    arrangementHead = null;
                }
                // read item.arrangementHead == "?"
                boolean unknownArrangement = arrangementHead == "?";
                // The test is reference identity against the literal. When it holds, the accent
                // circle drawable is used; otherwise the primary one is.
                dirtyFlags = unknownArrangement ? dirtyFlags | 0x10L : dirtyFlags | 0x8L;
                itemBackground = unknownArrangement ? getRoot().getResources().getDrawable(R.drawable.circle_accent)
                        : getRoot().getResources().getDrawable(R.drawable.circle_primary);
            } else {
                itemBackground = null;
            }
        } else {
            subtitleText = null;
            itemSelectedGetViewGONEViewVISIBLE = 0;
            itemSelectedGet = null;
            plateNumberGet = null;
            itemBackground = null;
        }
        // The checkbox is written on any of the three bits, so a selected change alone updates it
        // while the 0x6-guarded views below keep their values.
        if ((dirtyFlags & 0x7L) != 0) {
            this.checkBox.setChecked(itemSelectedGet != null && itemSelectedGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.checkBox.setVisibility(itemSelectedGetViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            RelativeLayout container = this.container;
            PlateItemClickListener listener;
            // One listener instance is kept and re-pointed at the current item. setValue returns
            // null for a null item, so the container then gets a null listener.
            if (mItemContainerAndroidOnClickViewOnClickListener == null) {
                listener = new PlateItemClickListener().setValue(item);
                mItemContainerAndroidOnClickViewOnClickListener = listener;
            } else {
                listener = mItemContainerAndroidOnClickViewOnClickListener.setValue(item);
            }
            container.setOnClickListener(listener);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.itemLayout.setBackground(itemBackground);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.title.setText(arrangementHead);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.plateNumber.setText(plateNumberGet);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.subtitle.setText(subtitleText);
        }
    }

    public static PlateListItemBinding bind(android.view.View view) {
        // Only a view tagged with this layout's marker string is accepted; any other tag throws.
        if (!"layout/plate_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PlateListItemBinding(view);
    }
}

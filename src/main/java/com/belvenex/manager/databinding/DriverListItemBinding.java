/*
 * Binds one driver row to a DriverInvitation: the name and mobile text, the visibility of an
 * invite card and an edit card, and click listeners on parts of the row. setVariable() marks 0x1
 * and requests a rebind. executeBindings() decides which cards to show from isRegistered(). For a
 * registered driver it also compares the driver with the current login. Each listener kind is one
 * reused instance retargeted at the current model, or null when there is no model.
 */
package com.belvenex.manager.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvenex.common.dao.Driver;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.binding.DriverInvitation;

/**
 * Binding for one driver row. Bit 0x1 is the model and 0x2 the first bind; 0x80 is set inside executeBindings()
 * only for a registered driver.
 */
public final class DriverListItemBinding extends ViewDataBinding {
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds = null;
  public final LinearLayout container;
  public final CardView editCard;
  public final CardView inviteCard;
  public final TextView mobileView;
  public final TextView nameView;
  private final FrameLayout frame;
  private final LinearLayout searchLayout;
  private DriverInvitation model;
  private InviteDriverClickListener inviteListener;
  private EditDriverClickListener editListener;
  private SearchOrderClickListener openDriverListener;
  private long dirtyFlags = -1L;
  private DriverListItemBinding(View root) {
    super(null, root, 0);
    // Seven slots, all found by binding tag, so every bound view has its tag cleared.
    final Object[] bindings = mapBindings(null, root, 7, includes, viewsWithIds);
    this.container = (LinearLayout) bindings[6];
    this.container.setTag(null);
    this.inviteCard = (CardView) bindings[5];
    this.inviteCard.setTag(null);
    this.editCard = (CardView) bindings[4];
    this.editCard.setTag(null);
    this.frame = (FrameLayout) bindings[0];
    this.frame.setTag(null);
    this.searchLayout = (LinearLayout) bindings[1];
    this.searchLayout.setTag(null);
    this.nameView = (TextView) bindings[2];
    this.nameView.setTag(null);
    this.mobileView = (TextView) bindings[3];
    this.mobileView.setTag(null);
    setRootTag(root);
    // Invalidate
    synchronized (this) {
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
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }
  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any variable id sets the model; a value that is not a DriverInvitation or null throws
    // ClassCastException.
    this.model = (DriverInvitation) variable;
    synchronized (this) {
        dirtyFlags |= 0x1L;
    }
    super.requestRebind();
    return true;
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    // Flags are read and zeroed under the lock; the bits added below change only this local copy.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.belvenex.manager.binding.DriverInvitation model = this.model;
    java.lang.String driverMobile = null;
    java.lang.String driverName = null;
    // Stays false when the model is null, so a row without a model shows the invite card and hides
    // the edit card.
    boolean modelIsRegistered = false;
    Driver modelDriver = null;
    int inviteCardVisibility = 0;
    int editCardVisibility = 0;
    int editCardVisibilityRegistered = 0;

    if ((dirtyFlags & 0x3L) != 0) {
        if (model != null) {
            modelIsRegistered = model.isRegistered();
        }
        if (modelIsRegistered) {
                // 0x80 goes only into the local copy and opens the current-login check below.
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x10L;
        }
        else {
                dirtyFlags |= 0x40L;
                dirtyFlags |= 0x20L;
        }

        // read model.isRegistered() ? View.GONE : View.VISIBLE
        inviteCardVisibility = ((modelIsRegistered) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

        if (model != null) {
            // read model.driver
            modelDriver = model.driver;
        }
        if (modelDriver != null) {
            // read model.driver.name
            driverName = modelDriver.getName();
        }
        if (modelDriver != null) {
            // read model.driver.mobile
            driverMobile = modelDriver.getMobile();
        }
    }
    // Reached only in a pass where the model is registered, since the field itself never holds
    // 0x80.
    if ((dirtyFlags & 0x80L) != 0) {
        // a registered driver matching the current login gets no edit card
        boolean isCurrentLogin = model != null ? DriverApplication.getCurrentLogin().isSameDriver(model.driver) : false;
        if (isCurrentLogin) {
                dirtyFlags |= 0x8L;
        }
        else {
                dirtyFlags |= 0x4L;
        }
        // A registered driver who is the current login gets INVISIBLE, which keeps the card's
        // space, rather than GONE.
        editCardVisibilityRegistered = isCurrentLogin ? android.view.View.INVISIBLE : android.view.View.VISIBLE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Worked cases: an unregistered driver gives invite VISIBLE and edit GONE. A registered
        // driver who is the current login gives invite GONE and edit INVISIBLE. Any other
        // registered driver gives invite GONE and edit VISIBLE.
        editCardVisibility = !modelIsRegistered ? android.view.View.GONE : editCardVisibilityRegistered;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        SearchOrderClickListener containerListener;
        // The row container opens the order search for this driver through
        // SearchOrderClickListener.
        if (openDriverListener == null) {
            containerListener = new SearchOrderClickListener().setModel(model);
            openDriverListener = containerListener;
        } else {
            containerListener = openDriverListener.setModel(model);
        }
        this.container.setOnClickListener(containerListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        InviteDriverClickListener inviteCardListener;
        // With a null model setModel() returns null, so the cards get no listener and
        // inviteListener stays null.
        if (inviteListener == null) {
            inviteCardListener = new InviteDriverClickListener().setModel(model);
            inviteListener = inviteCardListener;
        } else {
            inviteCardListener = inviteListener.setModel(model);
        }
        inviteCard.setOnClickListener(inviteCardListener);
        InviteDriverClickListener editCardListener;
        if (inviteListener == null) {
            editCardListener = new InviteDriverClickListener().setModel(model);
            inviteListener = editCardListener;
        } else {
            editCardListener = inviteListener.setModel(model);
        }
        editCard.setOnClickListener(editCardListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.inviteCard.setVisibility(inviteCardVisibility);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.editCard.setVisibility(editCardVisibility);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        EditDriverClickListener searchLayoutListener;
        // searchLayout gets the EditDriverClickListener, which opens the edit dialog.
        if (editListener == null) {
            searchLayoutListener = new EditDriverClickListener().setModel(model);
            editListener = searchLayoutListener;
        } else {
            searchLayoutListener = editListener.setModel(model);
        }
        this.searchLayout.setOnClickListener(searchLayoutListener);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.nameView.setText(driverName);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.mobileView.setText(driverMobile);
    }
  }
  /**
   * Throws RuntimeException unless the view's tag names the driver_list_item layout.
   */
  public static DriverListItemBinding bind(View view) {
    // the root view must carry this layout's tag
        if (!"layout/driver_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DriverListItemBinding(view);
  }
}

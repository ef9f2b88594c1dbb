/*
 * Binds the drawer's user profile header to a DriverObservable and shows the driver's name and
 * team name. setModel() marks bit 0x1 and requests a rebind. The constructor and invalidateAll()
 * set 0x2, the full-bind bit. executeBindings() reads model.driver once and writes both texts.
 */
package com.belvenex.manager.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenex.manager.R;
import com.belvenex.manager.binding.DriverObservable;
import com.belvenex.manager.dao.Driver;

public final class DrawerUserProfileBinding extends ViewDataBinding {
  private static final IncludedLayouts includes = null;
  private static final SparseIntArray viewsWithIds;
  public final LinearLayout nameBox;
  public final ImageView photoView;
  public final TextView nameView;
  public final TextView teamNameView;
  private final RelativeLayout root;
  private DriverObservable model;
  private long dirtyFlags = -1L;
  
  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.photo, 3);
    viewsWithIds.put(R.id.namebox, 4);
  }
  private DrawerUserProfileBinding(View root) {
    super(null, root, 0);
    // Five slots: 0 to 2 are found by binding tag and have it cleared, while 3 and 4 are found by
    // id through viewsWithIds.
    final Object[] bindings = mapBindings(null, root, 5, includes, viewsWithIds);
    this.teamNameView = (TextView) bindings[2];
    this.teamNameView.setTag(null);
    this.root = (RelativeLayout) bindings[0];
    this.root.setTag(null);
    this.nameView = (TextView) bindings[1];
    this.nameView.setTag(null);
    this.nameBox = (LinearLayout) bindings[4];
    this.photoView = (ImageView) bindings[3];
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
      // variableId is not checked; the value must be a DriverObservable or null, or the cast
      // throws ClassCastException.
      setModel((DriverObservable) variable);
    return true;
  }
  public void setModel(DriverObservable model) {
    this.model = model;
    synchronized (this) {
        dirtyFlags |= 0x1L;
    }
    super.requestRebind();
  }
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    // Flags are taken and zeroed in one locked step, so a setModel() during this pass triggers
    // another pass.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String modelDriverTeam_name = null;
    com.belvenex.manager.binding.DriverObservable model = this.model;
    java.lang.String modelDriverName = null;
    Driver modelDriver = null;

    // Mask 0x3 means a new model or a full bind. A null model or null driver leaves both strings
    // null, which empties the two TextViews.
    if ((dirtyFlags & 0x3L) != 0) {
        if (model != null) {
            // read model.driver
            modelDriver = model.driver;
        }

        if (modelDriver != null) {
            // read model.driver.name
            modelDriverName = modelDriver.getName();
        }
        if (modelDriver != null) {
            // read model.driver.team_name
            modelDriverTeam_name = modelDriver.getTeam_name();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.teamNameView.setText(modelDriverTeam_name);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        this.nameView.setText(modelDriverName);
    }
  }
  public static DrawerUserProfileBinding inflate(LayoutInflater inflater) {
      // Inflated with no parent, so the view is not attached and the root's layout_ attributes are
      // not applied; bind() then checks the tag.
      return bind(inflater.inflate(R.layout.drawer_user_profile, null, false));
  }
  public static DrawerUserProfileBinding bind(View view) {
    // the root view must carry this layout's tag
        if (!"layout/drawer_user_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DrawerUserProfileBinding(view);
  }
}

/*
 * Renders one order row from an OrderItem. setVariable stores the item and sets dirty bit 1. When
 * bit 1 or bit 2 is set, executeBindings derives every text, drawable, color and visibility from
 * the item and AppState in a single pass, then writes the results to the mapped views. Two derived
 * strings are cached back onto the item, the depart time in label and the payment text in extra,
 * so later rebinds reuse them. A click on the row root goes through a reused
 * OrderItemClickListener that holds the current item.
 */
package com.belvenex.manager.databinding;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvenex.common.AppState;
import com.belvenex.common.dao.Client;
import com.belvenex.common.dao.OrderRecord;
import com.belvenex.common.dao.Product;
import com.belvenex.common.utils.DateUtils;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.actionmessage.OrderStatusIcons;
import com.belvenex.manager.binding.OrderItem;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import reactive.CustomerMeta;
import reactive.OrderStatus;
import reactive.Vehicle;
import reactive.VehicleStatus;

public final class OrderStateV1ListItemBinding extends android.databinding.ViewDataBinding {

  private static final android.databinding.ViewDataBinding.IncludedLayouts includes;
  private static final SparseIntArray sViewsWithIds;
  public final ImageView chevronIcon;
  public final TextView clientName;
  private final FrameLayout itemContainer;
  private final RelativeLayout itemRoot;
  private OrderItem mItem;
  /**
   * Reused across rebinds; setItem swaps the item so the row keeps a single listener object.
   */
  private OrderItemClickListener mItemOnClickItemRootAndroidViewViewOnClickListener;
  /**
   * Bit 1 means the item changed and bit 2 means invalidate all; executeBindings checks them
   * together with mask 3.
   */
  private long mDirtyFlags;
  public final TextView newBadge;
  public final TextView notesText;
  public final TextView paymentDateText;
  public final TextView productName;
  public final ImageView statusIcon;
  public final FrameLayout statusCircle;
  public final TextView addressText;
  public final TextView timeText;
  public final LinearLayout timeContainer;
  public final TextView vehicleLabel;
  public final ImageView warningIcon;

  private OrderStateV1ListItemBinding(View paramView) {
    super(null, paramView, 0);
    this.mDirtyFlags = -1L;
    // Fifteen slots, one per view. With no id map, each view is taken by its slot index and its
    // tag is then cleared.
    Object[] arrayOfObject = mapBindings(null, paramView, 15, includes, sViewsWithIds);
    this.newBadge = (TextView) arrayOfObject[3];
    this.newBadge.setTag(null);
    this.clientName = (TextView) arrayOfObject[9];
    this.clientName.setTag(null);
    this.vehicleLabel = (TextView) arrayOfObject[5];
    this.vehicleLabel.setTag(null);
    this.addressText = (TextView) arrayOfObject[11];
    this.addressText.setTag(null);
    this.itemContainer = (FrameLayout) arrayOfObject[0];
    this.itemContainer.setTag(null);
    this.itemRoot = (RelativeLayout) arrayOfObject[1];
    this.itemRoot.setTag(null);
    this.chevronIcon = (ImageView) arrayOfObject[8];
    this.chevronIcon.setTag(null);
    this.timeContainer = (LinearLayout) arrayOfObject[6];
    this.timeContainer.setTag(null);
    this.productName = (TextView) arrayOfObject[12];
    this.productName.setTag(null);
    this.timeText = (TextView) arrayOfObject[10];
    this.timeText.setTag(null);
    this.statusIcon = (ImageView) arrayOfObject[14];
    this.statusIcon.setTag(null);
    this.statusCircle = (FrameLayout) arrayOfObject[2];
    this.statusCircle.setTag(null);
    this.paymentDateText = (TextView) arrayOfObject[13];
    this.paymentDateText.setTag(null);
    this.warningIcon = (ImageView) arrayOfObject[7];
    this.warningIcon.setTag(null);
    this.notesText = (TextView) arrayOfObject[4];
    this.notesText.setTag(null);
    setRootTag(paramView);
    synchronized (this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  public static OrderStateV1ListItemBinding bind(View paramView) {
    if (!"layout/order_state_v1_list_item_0".equals(paramView.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + paramView.getTag());
    }
    return new OrderStateV1ListItemBinding(paramView);
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      boolean bool;
      if (this.mDirtyFlags != 0L) {
        bool = true;
      } else {
        bool = false;
      }
      return bool;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object paramObject) {
    // Any variable id is accepted and the value is cast to OrderItem, so a value of another type
    // throws ClassCastException before the dirty bit is set.
    this.mItem = (OrderItem) paramObject;
    synchronized (this) {
      this.mDirtyFlags |= 1L;
    }
    super.requestRebind();
    return true;
  }

  @Override
  protected boolean onFieldChange(int paramInt1, Object object, int paramInt2) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long l;
    synchronized (this) {
      l = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    Drawable localDrawable = null;
    boolean hasFlag2 = false;
    String flightNo = null;
    String createdYear = null;
    String departTime = null;
    String productNameText = null;
    boolean hasFlag8 = false;
    String vehicleText = null;
    String clientNameText = null;
    // Read once into a local, so the whole pass works on one item even if setVariable runs
    // concurrently.
    OrderItem localOrderItem = this.mItem;
    int timeContainerVisibility = 0;
    int paymentVisibility;
    int chevronVisibility;
    int notesVisibility;
    String paymentDate;
    int newBadgeVisibility;
    boolean departTimeUnknown;
    int backgroundColor;
    Drawable circleDrawable;
    int addressVisibility;
    int timeTextVisibility;
    int warningVisibility;
    // Bits above 0x3 only record which branch each expression took.
    if ((3L & l) != 0L) {
      // With a null item every branch below takes its default: no status icon, primary circle,
      // unknown-time text, and newBadge, paymentDateText and addressText hidden with GONE. The row
      // root also gets a null click listener.
      if (localOrderItem != null) {
        AppState localAppState = AppState.getInstance();
        // With no session (after a logout) the driver id is 0, so no vehicle matches the current driver.
        Long localLong = localAppState.session == null ? 0L : localAppState.session.userId;
        Vehicle[] arrayOfVehicle = localOrderItem.order.getVehicles();
        // A new or declined vehicle, or one pending for the current driver, shows the order as new.
        boolean needsAttention = false;
        for (Vehicle localVehicle : arrayOfVehicle) {
          VehicleStatus localVehicleStatus = VehicleStatus.fromString(localVehicle.getStatus());
          if (localVehicleStatus.equals(VehicleStatus._new) || localVehicleStatus.equals(VehicleStatus.declined)) {
            needsAttention = true;
          }
          if (localLong.equals(localVehicle.getDriverId()) && localVehicleStatus.equals(VehicleStatus.pending)) {
            needsAttention = true;
          }
        }
        // needsAttention forces the _new icon whatever the item's own status is; otherwise the
        // icon follows localOrderItem.status.
        int iconRes = OrderStatusIcons.iconFor(needsAttention ? OrderStatus._new : localOrderItem.status);
        // An iconFor result of 0 means no icon, so statusIcon is later cleared with a null
        // drawable.
        localDrawable = iconRes == 0 ? null : localOrderItem.activity.getResources().getDrawable(iconRes);
      }
      if (localOrderItem != null) {
        // Bit 2 of the flags shows the warning icon; the same bit also shows the time
        // container further down.
        hasFlag2 = (localOrderItem.getFlags() & 2) > 0;
      }
      if (hasFlag2) {
        l = 8L | l | 0x8000L;
      } else {
        l = 4L | l | 0x4000L;
      }
      // 4 is View.INVISIBLE, so a hidden warning icon still keeps its space; 8, used further down,
      // is GONE and frees the space.
      warningVisibility = hasFlag2 ? 0 : 4;
      boolean departsToday;
      if (localOrderItem != null) {
        Date localDate = new Date();
        long diff = System.currentTimeMillis() - localOrderItem.createdAt.getTime();
        // This is true only when createdAt lies ahead of now by less than 86,400,000 ms (one day)
        // and falls on the same weekday. For example, now Monday 22:00 and createdAt Tuesday 01:00
        // is 3 hours ahead but on a different weekday, so the result is false.
        departsToday = diff < 0L && -diff < 86400000L && localDate.getDay() == localOrderItem.createdAt.getDay();
      } else {
        departsToday = false;
      }
      if (departsToday) {
        l = 0x80L | l | 0x800000L;
      } else {
        l = 0x40L | l | 0x400000L;
      }
      // A row that passes the check above gets the crimson circle; any other row gets the primary
      // circle.
      circleDrawable = departsToday ? getRoot().getResources().getDrawable(R.drawable.circle_crimson)
          : getRoot().getResources().getDrawable(R.drawable.circle_primary);
      if (!departsToday) {
        l = 0x200000L | l;
      } else {
        l = 0x100000L | l;
      }
      // newBadge and notesText swap. A row that passes the check shows newBadge and sets notesText
      // and vehicleLabel to GONE; any other row does the reverse.
      notesVisibility = !departsToday ? 0 : 8;
      newBadgeVisibility = departsToday ? 0 : 8;
      // Each link of the item to record to product or client chain is null-checked, so a missing
      // link leaves that text null and the TextView shows empty.
      OrderRecord localOrderRecord;
      if (localOrderItem != null) {
        localOrderRecord = localOrderItem.orderRecord;
      } else {
        localOrderRecord = null;
      }
      Product localProduct;
      if (localOrderRecord != null) {
        localProduct = localOrderRecord.getProductOrEmpty();
      } else {
        localProduct = null;
      }
      if (localProduct != null) {
        productNameText = localProduct.getName();
      }
      Client localClient;
      if (localOrderRecord != null) {
        localClient = localOrderRecord.getClient();
      } else {
        localClient = null;
      }
      if (localClient != null) {
        clientNameText = localClient.getName();
      }
      if (localOrderItem != null) {
        flightNo = localOrderItem.getFlightNo();
      }
      boolean isNew;
      if (localOrderItem != null) {
        // Only the item's own status sets the background; needsAttention above changes only the
        // icon.
        isNew = localOrderItem.status == OrderStatus._new;
      } else {
        isNew = false;
      }
      if (isNew) {
        l = 0x20L | l;
      } else {
        l = 0x10L | l;
      }
      backgroundColor = isNew ? getRoot().getResources().getColor(R.color.order_line_background_new)
          : getRoot().getResources().getColor(R.color.activityBackground);
      if (localOrderItem != null) {
        createdYear = localOrderItem.createdYear;
      }
      if (localOrderItem != null) {
        // label caches the formatted depart time, so the calendar work runs once per item. A null
        // depart time is not cached and is recomputed on every bind.
        if (localOrderItem.label != null) {
          departTime = localOrderItem.label;
        } else {
          CustomerMeta localCustomerMeta = localOrderItem.order.getCustomerMeta();
          Calendar localCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
          if (localCustomerMeta.getDepartTime() != null) {
            // Depart time is stored as hhmm.
            localCalendar.set(Calendar.HOUR_OF_DAY, localCustomerMeta.getDepartTime().intValue() / 100);
            // For example, 1430 gives hour 1430 / 100 = 14 and minute 1430 % 100 = 30. The date
            // and seconds stay those of the current UTC time.
            localCalendar.set(Calendar.MINUTE, localCustomerMeta.getDepartTime().intValue() % 100);
            departTime = OrderItem.timeFormat.format(localCalendar.getTime());
            localOrderItem.label = departTime;
          } else {
            localCalendar.set(Calendar.HOUR, 23);
            departTime = null;
          }
        }
      }
      // A null time is later replaced with the line_order_start_time_unknown string instead of
      // being left blank.
      departTimeUnknown = departTime == null;
      if (departTimeUnknown) {
        l = 0x200L | l;
      } else {
        l = 0x100L | l;
      }
      if (localOrderItem != null) {
        hasFlag8 = (localOrderItem.getFlags() & 8) > 0;
      }
      if (hasFlag8) {
        l = 0x2000000L | l;
      } else {
        l = 0x1000000L | l;
      }
      // Bit 8 alone drives the chevron; the time container below uses bit 8 or bit 2.
      chevronVisibility = hasFlag8 ? 0 : 4;
      if (localOrderItem != null) {
        vehicleText = localOrderItem.createdDay;
      }
      if (localOrderItem != null) {
        // extra caches the relative payment text. It is computed only for _new or pending orders
        // that have a payment date, and a null result is not cached, so the check repeats on every
        // bind.
        if (localOrderItem.extra != null) {
          paymentDate = localOrderItem.extra;
        } else if (!localOrderItem.status.equals(OrderStatus._new) && !localOrderItem.status.equals(OrderStatus.pending)
            || localOrderItem.order.getPaymentDate() == null) {
          paymentDate = null;
        } else {
          paymentDate = DateUtils.formatRelativeTime(localOrderItem.activity,
              new Date(localOrderItem.order.getPaymentDate().longValue()));
          localOrderItem.extra = paymentDate;
        }
      } else {
        paymentDate = null;
      }
      boolean noPaymentDate = paymentDate == null;
      if (noPaymentDate) {
        l = l | 0x20000L;
      } else {
        l = l | 0x10000L;
      }
      // A row with no payment text sets paymentDateText to GONE.
      paymentVisibility = noPaymentDate ? 8 : 0;
      boolean hasFlightNo;
      if (localOrderItem != null) {
        // TextUtils.isEmpty also counts null as empty, so a missing flight number counts as no
        // flight number.
        hasFlightNo = !TextUtils.isEmpty(localOrderItem.getFlightNo());
      } else {
        hasFlightNo = false;
      }
      if (hasFlightNo) {
        l = l | 0x800L;
      } else {
        l = l | 0x400L;
      }
      // addressText and timeText exclude each other. A flight number shows addressText, which
      // holds it, and hides timeText; otherwise the reverse.
      addressVisibility = hasFlightNo ? 0 : 8;
      boolean noFlightNo = !hasFlightNo;
      timeTextVisibility = noFlightNo ? 0 : 8;
      l = noFlightNo ? l | 0x2000L : l | 0x1000L;
    } else {
      // When neither bit 1 nor bit 2 is set, these defaults are assigned, but every view write
      // below is skipped by the same mask.
      hasFlag8 = false;
      warningVisibility = 0;
      newBadgeVisibility = 0;
      departTime = null;
      productNameText = null;
      clientNameText = null;
      paymentVisibility = 0;
      paymentDate = null;
      chevronVisibility = 0;
      notesVisibility = 0;
      hasFlag2 = false;
      localDrawable = null;
      departTimeUnknown = false;
      backgroundColor = 0;
      circleDrawable = null;
      flightNo = null;
      createdYear = null;
      addressVisibility = 0;
      timeTextVisibility = 0;
      vehicleText = null;
    }
    if ((3L & l) != 0L) {
      if (hasFlag2) {
        // Either bit 2 or bit 8 of the flags shows the time container.
        hasFlag8 = true;
      }
      if (hasFlag8) {
        l |= 0x80000L;
      } else {
        l |= 0x40000L;
      }
      // For example, with flags = 2, chevronVisibility was already fixed at 4 from bit 8, but
      // hasFlag8 is now true, so the container shows while the chevron stays invisible.
      timeContainerVisibility = hasFlag8 ? 0 : 4;
    }
    // The unknown-time string is used only when the item has neither a cached label nor a depart
    // time.
    String timeTextValue = (3L & l) != 0L
        ? departTimeUnknown ? getRoot().getResources().getString(R.string.line_order_start_time_unknown) : departTime
        : null;
    if ((3L & l) != 0L) {
      this.newBadge.setVisibility(newBadgeVisibility);
    }
    if ((3L & l) != 0L) {
      this.clientName.setText(clientNameText);
    }
    if ((3L & l) != 0L) {
      this.vehicleLabel.setText(vehicleText);
    }
    if ((3L & l) != 0L) {
      // vehicleLabel shares notesText's visibility, so both disappear when the row shows newBadge.
      this.vehicleLabel.setVisibility(notesVisibility);
      this.notesText.setVisibility(notesVisibility);
    }
    if ((3L & l) != 0L) {
      this.addressText.setText(flightNo);
    }
    if ((3L & l) != 0L) {
      this.addressText.setVisibility(addressVisibility);
    }
    if ((3L & l) != 0L) {
      this.itemContainer.setBackground(new ColorDrawable(backgroundColor));
    }
    if ((3L & l) != 0L) {
      OrderItemClickListener localOrderItemClickListener;
      if (this.mItemOnClickItemRootAndroidViewViewOnClickListener == null) {
        // setItem(null) returns null, so a null item leaves the field null and removes the row's
        // click listener.
        localOrderItemClickListener = new OrderItemClickListener().setItem(localOrderItem);
        this.mItemOnClickItemRootAndroidViewViewOnClickListener = localOrderItemClickListener;
      } else {
        // On reuse, the same listener object takes the new item and is set on the row again.
        localOrderItemClickListener = this.mItemOnClickItemRootAndroidViewViewOnClickListener.setItem(localOrderItem);
      }
      this.itemRoot.setOnClickListener(localOrderItemClickListener);
    }
    if ((3L & l) != 0L) {
      this.chevronIcon.setVisibility(chevronVisibility);
    }
    if ((3L & l) != 0L) {
      this.timeContainer.setVisibility(timeContainerVisibility);
    }
    if ((3L & l) != 0L) {
      this.productName.setText(productNameText);
    }
    if ((3L & l) != 0L) {
      this.timeText.setText(timeTextValue);
    }
    if ((3L & l) != 0L) {
      this.timeText.setVisibility(timeTextVisibility);
    }
    if ((3L & l) != 0L) {
      this.statusIcon.setImageDrawable(localDrawable);
    }
    if ((3L & l) != 0L) {
      this.statusCircle.setBackground(circleDrawable);
    }
    if ((3L & l) != 0L) {
      this.paymentDateText.setText(paymentDate);
    }
    if ((3L & l) != 0L) {
      this.paymentDateText.setVisibility(paymentVisibility);
    }
    if ((3L & l) != 0L) {
      this.warningIcon.setVisibility(warningVisibility);
    }
    if ((3L & l) != 0L) {
      // notesText receives createdYear; its visibility was already set above from the same day
      // check.
      this.notesText.setText(createdYear);
    }
  }

  static {
    includes = null;
    sViewsWithIds = null;
  }
}

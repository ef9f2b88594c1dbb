package com.belvenex.manager.databinding;

import android.view.View;

import com.belvenex.manager.binding.BindingCallback;

/**
 * Sends a click to the handler's onSecondary.
 */
public final class CancelClickListener implements View.OnClickListener {
  private BindingCallback handler;

  public CancelClickListener setHandler(BindingCallback paramBindingCallback) {
    this.handler = paramBindingCallback;
    // A null result lets the caller detach the listener when there is no handler.
    return paramBindingCallback == null ? null : this;
  }

  @Override
  public void onClick(View paramView) {
    this.handler.onSecondary();
  }
}

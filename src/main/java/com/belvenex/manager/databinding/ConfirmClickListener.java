package com.belvenex.manager.databinding;

import android.view.View;

import com.belvenex.manager.binding.BindingCallback;

/**
 * Sends a click to the handler's onPrimary.
 */
public final class ConfirmClickListener implements View.OnClickListener {
  private BindingCallback handler;

  public ConfirmClickListener setHandler(BindingCallback paramBindingCallback) {
    this.handler = paramBindingCallback;
    // Returns null for a null handler so the button is left with no listener.
    return paramBindingCallback == null ? null : this;
  }

  @Override
  public void onClick(View paramView) {
    this.handler.onPrimary();
  }
}

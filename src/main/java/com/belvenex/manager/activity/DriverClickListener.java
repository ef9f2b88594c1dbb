/*
 * Opens PopupActivity for a tapped driver row, passing the driver through a data URI built from a
 * fixed prefix plus the driver's id. The intent is built from the application context.
 */
package com.belvenex.manager.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belvenex.common.dao.Driver;

final class DriverClickListener implements View.OnClickListener {

  final DriverViewHolder parent;
  final Driver driver;

  DriverClickListener(DriverViewHolder parent, Driver driver) {
    this.parent = parent;
    this.driver = driver;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(parent.adapter.activity.getApplicationContext(), PopupActivity.class);
    intent.setData(Uri.parse("fleetapp://www.fleet.example/drivers/" + driver.getId()));
    parent.adapter.activity.startActivity(intent);
  }
}

/*
 * Repeating Runnable that posts LocationReporterService's current location on the session bus at
 * most once per interval, updating the service's lastReportTime and lastLocation.
 */
package com.belvenex.manager.services;

import com.belvenex.common.AppState;

final class LocationReportTask implements Runnable {
             final LocationReporterService service;

             LocationReportTask(LocationReporterService service) {
                    this.service = service;
             }

             @Override
             public final void run() {
                    long date = System.currentTimeMillis();
                    // Reports only after more than intervalSeconds have passed and when a location
                    // exists; otherwise this tick just reschedules.
                    if ((date - this.service.lastReportTime > this.service.intervalSeconds * 1000) && (LocationReporterService.currentLocation != null)) {
                          if ((this.service.lastLocation == null) || (!this.service.lastLocation.equals(LocationReporterService.currentLocation))) {
                                 this.service.lastLocation = LocationReporterService.currentLocation;
                          }

                          AppState.getSessionBus().post(LocationReporterService.currentLocation);
                          this.service.lastReportTime = date;
                    }

                    // Re-posts only while the service runs and this is still its reportTask, so
                    // assigning a new task ends the old chain.
                    if ((LocationReporterService.running) && (this == this.service.reportTask))
                          this.service.handler.postDelayed(this, this.service.intervalSeconds * 1000);
             }
      }

package com.belvenex.manager.services;

/**
 * Stops the service only for this start id, so a later start that is still pending keeps it
 * running.
 */
final class SyncService$1 implements Runnable {
             final SyncService service;
             final int startId;

             SyncService$1(SyncService service, int startId) {
                    this.service = service;
                    this.startId = startId;
             }

             @Override
             public final void run()
             {
                    this.service.stopSelf(this.startId);
             }
      }

/*
 * Carries the wakeful intent that the service releases when aborting.
 */
package com.belvenex.jpush;

import android.content.Intent;

final class SyncReleaseEvent {
	public Intent intent;
}

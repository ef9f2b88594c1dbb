/*
 * Builds VIEW intents that open messaging screens for a topic. The target activity is chosen from
 * the build's application id, and the type, topic id and optional title travel in a custom-scheme
 * URI.
 */
package com.belvenex.common;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.belvenex.common.utils.TaggedLogger;

public class MessageIntents {

    protected static TaggedLogger log = TaggedLogger.forClass(MessageIntents.class);
	public static Intent getOrderMessageIntent(long orderId) {
		// For orderId 15, the type is "orders/15", the topic is "order-15" and there is no title.
		return getMessageIntent("orders/"+orderId, "order-"+orderId, null);
	}

    public static Intent getMessageIntent(String type, String typeId, String title) {
        Intent intent = new Intent("android.intent.action.VIEW");
        // AppState must be constructed first, because applicationId is read from it and compared
        // just below.
        intent.setPackage(AppState.applicationId);

        // Manager builds open the manager activity; every other build id gets the customer
        // activity.
        if(AppState.applicationId.equals("com.belvenex.manager")) {
            intent.setComponent(ComponentName.unflattenFromString("com.belvenex.manager/com.belvenex.manager.activity.MessengingActivity"));
        } else {
            intent.setComponent(ComponentName.unflattenFromString("com.belvenex.customer/com.belvenex.customer.activity.MessengingActivity"));
        }

        // type and typeId are inserted as given, so type "orders/15" with topic "order-15" gives
        // path messages/orders/15 and query topic=order-15.
        String uri = String.format("dtapp://www.belvenex.com/messages/%s?topic=%s", type, typeId);
        // The title is appended without URL encoding.
        if(title != null) uri += "&title="+title;

        intent.setData(Uri.parse(uri));
        return intent;
    }

    public static Intent getMsgRoomIntent(String type, String typeId, String title) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(AppState.applicationId);

        // Only the manager build names an explicit component; other builds resolve by package and
        // data alone.
        if(AppState.applicationId.equals("com.belvenex.manager")) {
            intent.setComponent(ComponentName.unflattenFromString("com.belvenex.manager/com.belvenex.manager.activity.MsgRoomActivity"));
        }

        String uri = String.format("dtapp://www.belvenex.com/messages/%s?topic=%s", type, typeId);
        if(title != null) uri += "&title="+title;

        intent.setData(Uri.parse(uri));
        return intent;
    }
}

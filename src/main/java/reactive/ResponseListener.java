/*
 * Tracks one request and delivers its first reply to the subclass's onResponse or onError on the
 * Android main thread. start schedules a single check 550 ms later, which calls onSlowRequest if
 * nothing has arrived by then. response posts delivery to the same main-thread handler, records
 * the reply, and drops any later reply with a log line. Both runnables read and write the response
 * field on the main looper. request must be set before these runnables run, because both
 * dereference it for logging.
 */
package reactive;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public abstract class ResponseListener {
	protected long timeout;
	protected Frame request;

	private static final String tag = "ResponseListener";
	
	private static Handler mainHandler = new Handler(Looper.getMainLooper());
	
	/**
	 * Set when the listener is created, so logged times count from construction rather than from
	 * start().
	 */
	long start = System.currentTimeMillis();
	Object response = null;

	protected void start() {
		mainHandler.postDelayed(new Runnable(){
			public void run() {
				if (response != null) return;
				Log.d(tag, String.format("Slow request for frame %s after %sms", request.frameid, System.currentTimeMillis() - start));
				onSlowRequest(request);
			}
		}, 550);
	}

	public void onSlowRequest(Frame request) {
		
	}

	public long getTimeout() {
		return this.timeout;
	}

	public abstract void onResponse(Event response, Frame responseFrame);
	public abstract void onError(Error error, Frame errorFrame);

	public void response(final Event response, final Frame responseFrame) {
		mainHandler.post(new Runnable() {
			public void run() {

				if (ResponseListener.this.response != null) {
					Log.d(tag, String.format("Extra response typ %s for frame %s WILL NOT BE DELIVERED after %s", 
						response.getType(), responseFrame == null ? request.frameid : responseFrame.frameid, System.currentTimeMillis() - start));
					return;
				}
				// Records the reply as the marker for "answered" (its frame may be null, as for a
				// timeout); the delivery check on the next reply, and the slow check, both rely on it
				// being non-null.
				ResponseListener.this.response = response;

				boolean err = response instanceof Error;
				if (err) ResponseListener.this.onError((Error) response, responseFrame);
				else ResponseListener.this.onResponse(response, responseFrame);

				Log.d(tag, String.format("%s response for frame %s after %sms", err ? "Error" : "Success", 
					responseFrame == null ? request.frameid : responseFrame.frameid, System.currentTimeMillis() - start));				
			}
		});
	}

}

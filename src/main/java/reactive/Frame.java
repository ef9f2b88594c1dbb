/*
 * Turns an Event into a colon-separated line of timestamp, route, sequence number, frame id and
 * payload, and turns such a line back into fields and then into an Event. Frames built from an
 * Event take the current time, the next id from a shared counter and the current wssource value. A
 * response listener can be attached; it gets a deadline and a link back to the frame before it is
 * started.
 */
package reactive;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.StringReader;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class Frame {
	private static final String tag = "reactive.Frame";
	private static final Gson gson = Event.gson;
	public static final JsonParser jp = new JsonParser();
	/**
	 * Shared by all frames; getAndIncrement gives each new frame a distinct id even across
	 * threads: 100 first, then 101, and so on.
	 */
	public static final AtomicInteger _frame_id = new AtomicInteger(100);
	/**
	 * Copied into each frame when it is built, so a later change leaves existing frames as they
	 * were.
	 */
	public static int wssource = -1;

	public final Long timestamp;
	public final String route;
	public final Long sequenceNr;
	public final Integer frameid;
	public final String data;
	public final int websocketSource;

	public Frame(Event event) {
		this(event, "");
	}

	public Frame(Event event, String route) {
		this.timestamp = System.currentTimeMillis();
		this.sequenceNr = null;
		this.frameid = _frame_id.getAndIncrement();
		this.route = route;
		this.data = event.toString();
		this.websocketSource = wssource;
	}

	public Frame(String str) {
		// The limit of 5 keeps any further colons inside the payload: "5:r::7:a:b" splits into
		// "5", "r", "", "7" and "a:b".
		var arr = str.split(":", 5);
		if (arr.length < 5)
			throw new IllegalArgumentException("Bad frame, less than 5 element");
		this.timestamp = Long.parseLong(arr[0]);
		this.route = arr[1];
		// Empty sequence and id slots become null, while non-numeric text throws
		// NumberFormatException.
		this.sequenceNr = TextUtils.isEmpty(arr[2]) ? null : java.lang.Long.parseLong(arr[2]);
		this.frameid = TextUtils.isEmpty(arr[3]) ? null : java.lang.Integer.parseInt(arr[3]);
		this.data = arr[4];
		this.websocketSource = wssource;
	}

	private ResponseListener _responseListener;

	public Frame withResponseListener(ResponseListener responseListener) {
		return withResponseListener(responseListener, 5000);
	}

	public Frame withResponseListener(ResponseListener responseListener, long timeout) {
		this._responseListener = responseListener;
		// The deadline is absolute: at time T with the default 5000 ms it becomes T + 5000, and it
		// is set together with the request link before start() is called.
		responseListener.timeout = System.currentTimeMillis() + timeout;
		responseListener.request = this;
		responseListener.start();
		return this;
	}

	public ResponseListener getResponseListener() {
		return _responseListener;
	}

	public String writeData() {
		// The sequence slot is always written empty, so a parsed frame that carried a sequence
		// number is written back without it; a null frame id also becomes an empty slot.
		return String.format(Locale.US, "%s:%s:%s:%s:%s", timestamp, route, "", frameid == null ? "" : frameid, data);
	}

	// Skips the leading character, then reads a JSON array of [className, payload]
	public static Event readData(String data) {
		data = data.substring(1);
		var jsonArray = JsonParser.parseReader(new StringReader(data)).getAsJsonArray();
		var className = jsonArray.get(0).getAsString();
		// Only names starting with "reactive." are looked up, and initialize=false loads the class
		// without running its static initialisers; any other name, a missing class or a non-Event
		// class ends in null.
		if (className.startsWith("reactive."))
			try {
				var cls = Class.forName(className, false, Frame.class.getClassLoader());
				if (Event.class.isAssignableFrom(cls))
					return gson.fromJson(jsonArray.get(1), cls.asSubclass(Event.class));
				Log.e(Frame.tag, "Error reading frame, not an event type: " + className);
			} catch (ClassNotFoundException e) {
				Log.e(Frame.tag, "Error reading frame", e);
			}
		return null;
	}

	public Event readData() {
		return readData(data);
	}
}

/*
 * Robolectric tests of how a Frame carries an event and answers its response listener. The first
 * test writes a request, reads it back, and feeds a reply built from the request's frame id to the
 * listener. The second checks that once a frameless timeout error has answered a request, a later
 * reply is not delivered and no slow-request callback follows. The third covers raw payloads, a
 * payload naming a foreign class, and a frame string with too few fields.
 */
package reactive;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameTest {

    @Test
    public void eventRoundTripsThroughFrameAndReplyIsMatchedByFrameId() {
        // A one-element array lets the anonymous listener store the error, because locals it
        // captures must be effectively final.
        final Error[] seen = new Error[1];
        Frame request = new Frame(new OrdVehiclePlate(5L, 7L, "AB:12"), "orders/42")
                .withResponseListener(new ResponseListener() {
                    public void onResponse(Event response, Frame responseFrame) { fail("expected an error"); }
                    public void onError(Error error, Frame errorFrame) { seen[0] = error; }
                });

        // Reading back what writeData produced must give the same route and frame id, and a
        // sequence number of null for a request that has none.
        Frame read = new Frame(request.writeData());
        assertEquals("orders/42", read.route);
        assertNull(read.sequenceNr);
        assertEquals(request.frameid, read.frameid);
        OrdVehiclePlate plate = (OrdVehiclePlate) read.readData();
        assertEquals("AB:12", plate.getPlate());
        assertEquals(Long.valueOf(7), plate.getPlateId());

        // the server's answer carries the request's frame id and a sequence number
        Frame reply = new Frame("1700000000000:orders/42:9:" + request.frameid + ":" + new Error(403, "not yours"));
        // The reply's colon-separated fields are timestamp, route, sequence number, frame id and
        // the Error's text, so the third field, 9, becomes sequenceNr.
        assertEquals(Long.valueOf(9), reply.sequenceNr);
        // Here the decoded event is an Error, so the listener must call onError; onResponse would
        // fail the test.
        request.getResponseListener().response(reply.readData(), reply);
        // Idling the main looper runs any callbacks posted there before the assertions check them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(403, seen[0].getCode());
        assertEquals("not yours", seen[0].getMsg());
    }

    @Test
    public void aTimeoutWithNoFrameIsTheOnlyAnswer() {
        // The three slots count calls to onResponse, onError and onSlowRequest.
        final int[] calls = new int[3];
        Frame request = new Frame(new OrdVehiclePlate(5L, 7L, "AB:12"), "orders/42")
                .withResponseListener(new ResponseListener() {
                    public void onResponse(Event response, Frame responseFrame) { calls[0]++; }
                    public void onError(Error error, Frame errorFrame) { calls[1]++; }
                    public void onSlowRequest(Frame request) { calls[2]++; }
                }, 100);
        // the socket's timeout check answers with no frame; a late reply must not be delivered
        request.getResponseListener().response(new Error(408, "timeout"), null);
        shadowOf(Looper.getMainLooper()).idle();
        // This second answer comes after the timeout has already answered; the expected counts
        // require that it is dropped.
        request.getResponseListener().response(new OrdVehiclePlate(5L, 7L, "AB:12"), request);
        // The looper runs a further second, so any delayed callback runs before the check; the
        // expected zero in the last slot means onSlowRequest must never fire.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertArrayEquals(new int[] {0, 1, 0}, calls);
    }

    @Test
    public void rawDataAndForeignClassesAreNotDecoded() {
        // The sequence field is empty, and the data after the frame id must stay as raw text in
        // data, undecoded.
        Frame raw = new Frame("1:stream/msgrooms::101:x[{\"id\":\"1\",\"idx\":{}}]");
        assertEquals("x[{\"id\":\"1\",\"idx\":{}}]", raw.data);
        assertNull(Frame.readData("o[\"java.lang.Thread\",{}]"));
        // A frame string with only four fields, and so no data field, must be rejected.
        assertThrows(IllegalArgumentException.class, () -> new Frame("1:orders/1:2:3"));
    }
}

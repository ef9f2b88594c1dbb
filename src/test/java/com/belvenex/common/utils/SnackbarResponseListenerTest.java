/*
 * Checks what a SnackbarResponseListener with no activity shows for a response. An Error answer
 * gives a toast with its message, and a SkfSync answer gives a "Done" toast.
 */
package com.belvenex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import reactive.Error;
import reactive.Frame;
import reactive.SkfSync;

@RunWith(RobolectricTestRunner.class)
public class SnackbarResponseListenerTest {
    @Test
    public void withNoActivityTheAnswerIsAToast() {
        SnackbarResponseListener failed = new SnackbarResponseListener(null);
        failed.response(new Error(409, "taken"), new Frame(new SkfSync(1L), "orders/1").withResponseListener(failed));
        // The toast is posted to the main looper, so the looper is idled before the toast text is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("An error happened: taken", ShadowToast.getTextOfLatestToast());
        SnackbarResponseListener done = new SnackbarResponseListener(null);
        done.response(new SkfSync(1L), new Frame(new SkfSync(1L), "orders/1").withResponseListener(done));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
    }
}

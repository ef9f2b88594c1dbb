/*
 * Checks that the picker dialog calls its builder's onAccept and onCancel when its accept and
 * cancel buttons are clicked. Picker is a builder over an empty adapter that writes each callback
 * into the shared heard list. The test shows a new picker on a launcher activity for each button
 * and expects the calls in button order.
 */
package com.belvenex.manager.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.belvenex.manager.R;
import com.belvenex.manager.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecyclerDialogPickerTest {
    /**
     * The list is never cleared, so the test expects exactly the two entries its own clicks add.
     */
    static final List<String> heard = new ArrayList<>();

    /** A picker over an empty list that notes what its buttons do. */
    static final class Picker extends RecyclerDialogPicker.Builder {
        Picker() {
            acceptButton = "OK";
            cancelButton = "Cancel";
        }

        @Override
        public void onAccept() {
            heard.add("accept");
        }

        @Override
        public void onCancel() {
            heard.add("cancel");
        }

        @Override
        public RecyclerView.Adapter getAdapter(Activity activity) {
            return new RecyclerDialogPicker.ListenerBuilder(null).getAdapter(activity);
        }
    }

    @Test
    public void theBuilderHearsTheAcceptAndTheCancelButton() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Accept is clicked first and cancel second, which sets the expected order ["accept",
        // "cancel"].
        for (int button : new int[]{R.id.button_accept, R.id.button_cancel}) {
            RecyclerDialogPicker picker = RecyclerDialogPicker.newInstance(new Picker());
            picker.show(activity.getSupportFragmentManager(), "picker");
            // Idling runs the show transaction, so getView is not null when the button is looked
            // up.
            shadowOf(Looper.getMainLooper()).idle();
            picker.getView().findViewById(button).performClick();
            // Idling again lets the click's work finish before the next picker is shown under the
            // same "picker" tag.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Arrays.asList("accept", "cancel"), heard);
    }
}

/*
 * Opens the contact screen from the drawer and checks its version line. It then checks that
 * tapping the phone starts a dial intent for the shown number. Finally it checks that tapping the
 * email starts an intent that wraps a send intent, whose subject embeds that same version line.
 */
package com.belvenex.manager.layout.contact;

import static com.belvenex.manager.AppRun.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.belvenex.manager.R;
import com.belvenex.manager.layout.main.MainActivityV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void contactDialsOrWritesWithTheVersionLine() {
        MainActivityV2 main = signIn("91230000", "manager1").get();
        ((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu().performIdentifierAction(R.id.nav_contact, 0);
        // Drains the main looper so the fragment chosen in the drawer is attached before its views
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        String version = ((TextView) main.findViewById(R.id.version)).getText().toString();
        // The version text doubles as the assertion message, so a failure shows the actual line.
        assertTrue(version, version.startsWith("v1.3.2:143RP100\n"));

        TextView phone = (TextView) main.findViewById(R.id.phone_support);
        phone.performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone.getText(), dial.getDataString());

        main.findViewById(R.id.email_support).performClick();
        // The send intent is not started directly; it is carried in the started intent's
        // EXTRA_INTENT extra.
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(main.getString(R.string.contact_email_support), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(main.getString(R.string.email_subject) + "[" + version + "] android contact", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}

/*
 * Drives ForgotPasswordActivity through its three steps, the fragments tagged "ask", "code" and
 * "reset", each advanced by the same reset_password button. The first test runs the flow end to
 * end: the check code is read from the backend's admin endpoint and delivered as an incoming SMS
 * broadcast, which the code step takes into its field; the new password then signs the driver in,
 * and a last request restores the old one. The second test feeds each step bad input and checks
 * the error put on the field, then checks back navigation and that a new activity resumes at the
 * code step.
 */
package com.belvenex.manager.activity;

import static com.belvenex.manager.AppRun.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.activity.fragment.forgotpassword.ForgotPasswordAskFragment;
import com.belvenex.manager.activity.fragment.forgotpassword.ForgotPasswordCodeFragment;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.layout.main.MainActivityV2;
import com.android.internal.telephony.GsmAlphabet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordActivityTest {
    @BeforeClass
    public static void backend() {
        backend.Backend.start();
    }

    @Test
    public void driverResetsHisPasswordWithTheCodeFromAnSmsAndIsSignedIn() throws Exception {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        launcher.findViewById(R.id.forgot_password).performClick();
        // Built from the intent the launcher's click started, so the activity opens as the app
        // itself asked.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        type(forgot, R.id.phone, "91230002");
        type(forgot, R.id.national_id, "C3456789");
        forgot.findViewById(R.id.reset_password).performClick();
        // fragment returns null until the code step has a view, so the await keeps running the
        // looper while the request goes to the server.
        EditText codeInput = await(() -> fragment(forgot, "code")).getView().findViewById(R.id.code);

        // Stripping every non-digit leaves only the code's digits, whatever text the admin answer
        // wraps them in.
        String code = backend.Backend.admin("GET", "/admin/check_code?mobile=91230002", null).replaceAll("\\D", "");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // "pdus" carries one raw PDU per message part, as the SMS_RECEIVED broadcast does; this
        // message has a single part.
        sms.putExtra("pdus", new Object[]{deliverPdu("Your check code: " + code)});
        forgot.sendBroadcast(sms);
        await(() -> fragment(forgot, "reset"));
        // Nothing was typed into the code field, so a matching value shows it was filled from the
        // SMS.
        assertEquals(code, codeInput.getText().toString());

        type(forgot, R.id.password, "newpass2");
        type(forgot, R.id.password_check, "newpass2");
        forgot.findViewById(R.id.reset_password).performClick();
        Intent next = await(() -> shadowOf(forgot).getNextStartedActivity());
        assertEquals(MainActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals("91230002", DriverApplication.getCurrentLogin().authDriver.getMobile());

        // the seeded password back, for the other tests
        Object[] done = {null};
        FleetApi.changePassword(DriverApplication.getCurrentLogin().authDriver, "driver2")
                .addResponseListener(response -> done[0] = response).send(DriverApplication.getUtilsManager());
        await(() -> done[0]);
    }

    @Test
    public void eachStepChecksItsFields() throws Exception {
        // Opened directly rather than from the launcher; the checks below do not depend on how it
        // was started.
        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        EditText phone = type(forgot, R.id.phone, "abc");
        EditText nationalId = type(forgot, R.id.national_id, "A1234567");
        forgot.findViewById(R.id.reset_password).performClick();
        // Field checks run at the click, so the error is present at once without awaiting; "abc"
        // fails the phone check and "A1234" later fails the national id check, while the full
        // eight-character id passes.
        assertEquals(forgot.getString(R.string.forgot_password_ask_invalid_phone), phone.getError().toString());
        phone.setText("91230000");
        nationalId.setText("A1234");
        forgot.findViewById(R.id.reset_password).performClick();
        assertEquals(forgot.getString(R.string.forgot_password_ask_error_national_id), nationalId.getError().toString());
        nationalId.setText("A1234567");
        forgot.findViewById(R.id.reset_password).performClick();
        await(() -> fragment(forgot, "code"));

        EditText code = type(forgot, R.id.code, "123");
        forgot.findViewById(R.id.reset_password).performClick();
        // Three digits fail locally before any request, with the error string formatted with 4.
        assertEquals(forgot.getString(R.string.forgot_password_code_error, 4), code.getError().toString());
        // The error is cleared so that the await below waits for the server's verdict instead of
        // returning this stale one.
        code.setError(null);
        code.setText("99999");
        forgot.findViewById(R.id.reset_password).performClick();
        // "99999" passes the local check and is rejected by the server, whose answer sets the
        // error later.
        await(() -> code.getError());
        assertEquals(forgot.getString(R.string.forgot_password_code_wrong_code), code.getError().toString());

        code.setText(backend.Backend.admin("GET", "/admin/check_code?mobile=91230000", null).replaceAll("\\D", ""));
        forgot.findViewById(R.id.reset_password).performClick();
        await(() -> fragment(forgot, "reset"));
        EditText password = type(forgot, R.id.password, "abc12");
        EditText repeated = type(forgot, R.id.password_check, "abc12");
        forgot.findViewById(R.id.reset_password).performClick();
        // "abc12", five characters, is refused as too short, while "abc123" passes length and
        // fails only because the repeat differs.
        assertEquals(forgot.getString(R.string.forgot_password_reset_too_short), password.getError().toString());
        password.setText("abc123");
        repeated.setText("abc124");
        forgot.findViewById(R.id.reset_password).performClick();
        assertEquals(forgot.getString(R.string.forgot_password_reset_not_match), repeated.getError().toString());

        // back goes a step back; coming back within 8 minutes resumes at the code step
        forgot.onBackPressed();
        assertTrue(await(() -> fragment(forgot, "code")) instanceof ForgotPasswordCodeFragment);
        forgot.onBackPressed();
        assertTrue(await(() -> fragment(forgot, "ask")) instanceof ForgotPasswordAskFragment);
        ForgotPasswordActivity again = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        // In the new activity the fragment under the "ask" tag is the code step, so the started
        // reset is resumed rather than begun again.
        assertTrue(fragment(again, "ask") instanceof ForgotPasswordCodeFragment);
    }

    static EditText type(ForgotPasswordActivity activity, int id, String text) {
        EditText input = (EditText) activity.findViewById(id);
        input.setText(text);
        return input;
    }

    /**
     * A fragment that exists but has no view yet counts as absent, so await treats it as not
     * ready.
     */
    static Fragment fragment(ForgotPasswordActivity activity, String tag) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f != null && f.getView() != null ? f : null;
    }

    /** An SMS-DELIVER PDU (GSM 7-bit) as the system hands it to SMS_RECEIVED. */
    static byte[] deliverPdu(String body) throws Exception {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x08, (byte) 0x81, 0x19, 0x32, 0x00, 0x00, 0x00, 0x00,
                0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00});
        pdu.writeBytes(GsmAlphabet.stringToGsm7BitPacked(body));
        return pdu.toByteArray();
    }
}

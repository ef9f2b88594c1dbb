/*
 * The second step: a screen where the SMS code is typed in or filled in automatically. The
 * fragment listens on the app event bus from onCreate until onDestroy. An SmsCode event fills the
 * field and submits at once, or is held in pendingEvent until onViewCreated has found the views.
 * submitCode() checks the code length, disables the button and sends the phone, national ID and
 * code for verification. CodeSuccessListener and CodeErrorListener handle the outcome.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvenex.common.AppState;
import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;
import com.belvenex.manager.api.FleetApi;
import com.belvenex.manager.services.SmsCode;

import de.greenrobot.event.EventBus;

public class ForgotPasswordCodeFragment extends Fragment {

    protected static final TaggedLogger logger = TaggedLogger.forClass(ForgotPasswordCodeFragment.class);

    /**
     * The arguments are the only way the phone and national ID reach this fragment. onViewCreated
     * reads them back under these keys and stops early if there are none.
     */
    public static ForgotPasswordCodeFragment newInstance(String phone, String nationalIdCode) {
        Bundle b = new Bundle();
        b.putString("arg_phone", phone);
        b.putString("arg_nid", nationalIdCode);
        ForgotPasswordCodeFragment fragment = new ForgotPasswordCodeFragment();
        fragment.setArguments(b);

        return fragment;
    }

    private String phone;

    private String nationalId;

    /**
     * Package-visible for CodeErrorRunnable. It is null before the view is created, which
     * onEventMainThread checks.
     */
    EditText codeInput;

    View resetButton;

    /**
     * Holds at most one code: a later event that arrives before the view exists replaces an
     * earlier one.
     */
    private SmsCode pendingEvent;

    private EventBus eventBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vh_forgot_password_code, container, false);
    }

    /**
     * EventBus calls methods with this name on the main thread, so the views can be touched
     * directly.
     */
    public void onEventMainThread(SmsCode event) {
        if (codeInput != null) {
            codeInput.setText(event.code);
            submitCode();
        } else {
            pendingEvent = event;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventBus = AppState.getEventBus();
        // Registered in the create step and unregistered in onDestroy(), so events can arrive before the
        // view exists, hence pendingEvent.
        eventBus.register(this, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the button each time the screen returns to the foreground, for example after
        // the user left the app while a request was running.
        resetButton.setEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the code is saved; the phone and national ID are restored from the arguments
        // instead.
        if (codeInput != null) {
            if (outState != null) {
                outState.putString("st_code", codeInput.getText().toString());
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args == null) {
            logger.info("No arguments, illegal state !");
            // Without arguments no request can be built, so the task is sent to the background and
            // no views or listeners are set up.
            getActivity().moveTaskToBack(true);
            return;
        }

        phone = args.getString("arg_phone");
        nationalId = args.getString("arg_nid");

        codeInput = (EditText) view.findViewById(R.id.code);
        resetButton = view.findViewById(R.id.reset_password);

        if (savedInstanceState != null) {
            codeInput.setText(savedInstanceState.getString("st_code", ""));
        }

        resetButton.setOnClickListener(new CodeClickListener(this));

        // Replays an SMS code that arrived before the view existed; this submits it right away,
        // once.
        if (pendingEvent != null) {
            onEventMainThread(pendingEvent);
            pendingEvent = null;
        }
    }

    final void submitCode() {
        final String code = codeInput.getText().toString();
        // Codes shorter than 4 characters (for example, 3 digits) are rejected before any request
        // is sent. The 4 is also passed as the format argument of the error string.
        if (code.length() < 4) {
            codeInput.setError(getString(R.string.forgot_password_code_error, 4));
            codeInput.requestFocus();
        } else {
            // Disabled until the request ends; the error runnable or onResume() turns it back on.
            resetButton.setEnabled(false);

            // Verification sends the phone and national ID from the first step along with the
            // code.
            FleetApi.verifyPasswordReset(phone, nationalId, code)
                    .addListeners(new CodeSuccessListener(this), new CodeErrorListener(this))
                    .send(DriverApplication.getUtilsManager());
        }
    }
}

/*
 * The first step of password recovery: a screen that collects a phone number and a national ID.
 * onViewCreated looks up the views, refills them from saved state and gives the button an
 * AskClickListener. That listener reads the package-visible input fields directly. Both inputs
 * survive recreation through the saved-instance bundle. The phone check is done here as a static
 * helper so the click listener can call it without an instance.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvenex.common.utils.TaggedLogger;
import com.belvenex.manager.R;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class ForgotPasswordAskFragment extends Fragment {

    protected static final TaggedLogger logger = TaggedLogger.forClass(ForgotPasswordAskFragment.class);

    /**
     * Package-visible so AskClickListener can read it and set errors on it. It is null until
     * onViewCreated runs.
     */
    EditText phoneInput;

    EditText nationalIdInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vh_forgot_password_ask, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // These keys must match the ones read back in onViewCreated; both values are saved as
            // plain text.
            outState.putString("st_phone", phoneInput.getText().toString());
            outState.putString("st_nat_id", nationalIdInput.getText().toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        phoneInput = (EditText) view.findViewById(R.id.phone);
        nationalIdInput = (EditText) view.findViewById(R.id.national_id);
        View resetButton = view.findViewById(R.id.reset_password);

        if (savedInstanceState != null) {
            // Falls back to an empty string when a key is missing, so setText never receives null.
            phoneInput.setText(savedInstanceState.getString("st_phone", ""));
            nationalIdInput.setText(savedInstanceState.getString("st_nat_id", ""));
        }

        resetButton.setOnClickListener(new AskClickListener(this, resetButton));
    }

    /**
     * Returns exactly what isParsablePhone returns; AskClickListener calls this as its only phone
     * check.
     */
    static boolean isValidPhone(String phoneStr) {
        return isParsablePhone(phoneStr);
    }

    // Accepts any number that parses with Taiwan as the default region
    private static boolean isParsablePhone(String phoneStr) {
        String number = null;

        PhoneNumberUtil pnu = PhoneNumberUtil.getInstance();
        try {
            // parse throws NumberParseException for input that isn't a phone number, such as an
            // empty string or plain letters, and that maps to false. A successful parse is not a
            // check that the number is valid.
            Phonenumber.PhoneNumber phone = pnu.parse(phoneStr, "TW");
            new StringBuilder("parse phone ").append(phone.toString());
            number = phone.getExtension() + phone.getNationalNumber();
        } catch (NumberParseException e) {
            logger.logError(e, "Error reading phone number");
            return false;
        }
        return true;
    }
}

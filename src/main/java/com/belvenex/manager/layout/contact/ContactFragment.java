/*
 * Shows a contact screen that sets the activity toolbar and title, makes two phone numbers open
 * the dialer and an email address open a mail chooser. A support string is built once from the
 * build version name and code, a test or production flag, the logged-in driver id and the current
 * connection name. The same string is shown in the version view and embedded in the email subject,
 * so a mail always carries the details shown on screen.
 */
package com.belvenex.manager.layout.contact;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvenex.common.AppSession;
import com.belvenex.common.AppState;
import com.belvenex.manager.BuildConfig;
import com.belvenex.manager.DriverApplication;
import com.belvenex.manager.R;

public final class ContactFragment extends Fragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_ding_taxi, container, false);

        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).setSupportActionBar((Toolbar) view.findViewById(R.id.toolbar));
        getActivity().setTitle(getString(R.string.navigation_contact_us));

        final TextView phoneSupport = (TextView) view.findViewById(R.id.phone_support);
        phoneSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialer is prefilled with the text the view displays, so the number shown is
                // the number dialed; ACTION_DIAL only opens the dialer and leaves the call to the
                // user.
                final Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneSupport.getText()));
                startActivity(dial);
            }
        });

        final TextView phoneSupportTw = (TextView) view.findViewById(R.id.phone_support_tw);
        phoneSupportTw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneSupportTw.getText()));
                startActivity(dial);
            }
        });

        final AppSession session = DriverApplication.getCurrentLogin();
        // Needs a current login with a driver, since both are read without a null check. Example:
        // version name 2.1, code 42, test mode, driver id 7 and connection main give "v2.1:42RT7"
        // then a newline and "main"; with no connection the second line is "---".
        final String supportInfo = String.format("v%s:%s%s%s%s\n%s",
                BuildConfig.VERSION_NAME, BuildConfig.VERSION_CODE, "R", AppState.getInstance().isTest() ? "T" : "P",
                DriverApplication.getCurrentLogin().authDriver.getId(),
                session.connection != null ?
                        session.connection.getName() : "---");

        final TextView emailSupport = (TextView) view.findViewById(R.id.email_support);
        emailSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent sendEmail = new Intent(Intent.ACTION_SEND);

                // The email message MIME type makes the chooser offer apps that handle mail.
                sendEmail.setType("message/rfc822");
                sendEmail.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{emailSupport.getText().toString()});
                // The support string, newline included, goes inside brackets after the localized
                // subject prefix.
                sendEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject) + "[" + supportInfo + "] android contact");

                // Create intent to show the chooser dialog
                Intent chooser = Intent.createChooser(sendEmail, "Send Email");

                startActivity(chooser);
            }
        });

        ((TextView) view.findViewById(R.id.version)).setText(supportInfo);

    }
}

/*
 * The final step: a screen for entering and confirming a new password for the Driver that code
 * verification returned. newInstance stores the Driver as a Serializable argument. onViewCreated
 * reads it back and attaches a ResetClickListener, which reads the package-visible driver and
 * password fields.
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
import com.belvenex.manager.dao.Driver;

public class ForgotPasswordResetFragment extends Fragment {

    protected static final TaggedLogger logger = TaggedLogger.forClass(ForgotPasswordResetFragment.class);

    public static ForgotPasswordResetFragment newInstance(Driver driver) {
        Bundle b = new Bundle();
        // Storing the Driver in the arguments means it is restored with the fragment after
        // recreation; putSerializable requires Driver to be Serializable.
        b.putSerializable("arg_driver", driver);
        ForgotPasswordResetFragment fragment = new ForgotPasswordResetFragment();
        fragment.setArguments(b);

        return fragment;
    }

    Driver driver;

    EditText passwordInput;

    EditText passwordCheckInput;

    private View resetButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vh_forgot_password_reset, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();

        if (args == null) {
            logger.info("No arguments, illegal state !");
            // Without a Driver there is no account to change, so the task is sent to the
            // background and the button never gets a listener.
            getActivity().moveTaskToBack(true);
            return;
        }

        driver = (Driver) args.getSerializable("arg_driver");

        passwordInput = (EditText) view.findViewById(R.id.password);
        passwordCheckInput = (EditText) view.findViewById(R.id.password_check);
        resetButton = view.findViewById(R.id.reset_password);

        resetButton.setOnClickListener(new ResetClickListener(this));
    }
}

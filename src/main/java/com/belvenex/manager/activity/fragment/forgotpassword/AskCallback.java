/*
 * Lets the hosting activity receive the mobile and national ID after a successful reset request.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

public interface AskCallback {
    public void onAskComplete(String mobile, String nationalId);
}

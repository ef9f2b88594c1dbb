/*
 * Implemented by the activity that receives the Driver returned once the SMS code is verified.
 */
package com.belvenex.manager.activity.fragment.forgotpassword;

import com.belvenex.manager.dao.Driver;

public interface DriverVerifiedListener {
    public void onDriverVerified(Driver driver);
}

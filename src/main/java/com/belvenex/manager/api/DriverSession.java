/*
 * Turns a driver's auth token and session id into credentials for signing calls as that driver.
 */
package com.belvenex.manager.api;

import com.belvenex.common.api.AuthCredentials;
import com.belvenex.manager.dao.Driver;

public final class DriverSession extends AuthCredentials
{

	public DriverSession(Driver driver)
	{
		super(driver.getAuth_token(), driver.getSession_id(), "123123");
	}

}

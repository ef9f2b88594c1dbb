/*
 * Builds the account calls for fleet users: login, logout, password change and reset, invitation
 * check and registration inquiry. Each method only configures an ApiCall and returns it for the
 * caller to send, and nothing here touches the local database. Passwords pass through hashPassword
 * before they are sent, except when login is told the value is already hashed. Only logout and
 * changePassword use SignedApiCall; the rest are plain ApiCalls.
 */
package com.belvenex.manager.api;

import android.util.Base64;

import com.android.volley.Request;
import com.belvenex.common.api.AbstractApi;
import com.belvenex.common.api.ApiCall;
import com.belvenex.common.api.SignedApiCall;
import com.belvenex.manager.api.response.Invitation;
import com.belvenex.manager.dao.Driver;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class FleetApi extends AbstractApi
{



	/**
	 * Returns the SHA-256 digest of the UTF-8 bytes as URL-safe Base64 with no padding or line
	 * breaks, so the 32-byte digest becomes 43 characters. If either caught exception is thrown,
	 * null is returned.
	 */
	private static String hashPassword(String password)
	{
		String hashStr = null;
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] hash = md.digest(password.getBytes("UTF-8"));
			hashStr = new String(Base64.encode(hash, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING));
		} catch (NoSuchAlgorithmException e) {
		} catch (UnsupportedEncodingException e) {
		} 
		
		return hashStr;
	}

	public static ApiCall<Driver> login(String mobile, String password, String country_code)
	{
		return login(mobile, password, country_code, false);
	}

	/**
	 * When isHashed is true the password is sent unchanged; otherwise it is hashed first. isHashed
	 * must not be null, since unboxing it in the condition would throw.
	 */
	public static ApiCall<Driver> login(String mobile, String password, String country_code, Boolean isHashed)
	{
		ApiCall<Driver> call = new ApiCall<Driver>(Driver.class);

		call.method = Request.Method.POST;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/fleet/login";
		
		// The password travels in the request body, never in the URL.
		return call.addQueryParam("mobile", mobile)
				.addParam("password", isHashed?password:hashPassword(password))
				.addQueryParam("country_code", country_code)
				.addQueryParam("remember_me", "true")
				.addQueryParam("av", apiVersion);
	}

	public static ApiCall<Object> logout()
	{
		ApiCall<Object> call = new SignedApiCall<Object>(Object.class);

		call.method = Request.Method.GET;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/fleet/logout";
		
		return call;
	}


	public static ApiCall<Invitation> verifyInvitation(String invitationToken)
	{
		ApiCall<Invitation> call = new ApiCall<Invitation>(Invitation.class);

		call.method = Request.Method.GET;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/fleet/verify_invitation";
		
		return call.addQueryParam("invitation_token", invitationToken);
	}

	public static ApiCall<Driver> changePassword(Driver driver, String password)
	{
		SignedApiCall<Driver> call = new SignedApiCall<Driver>(Driver.class);

		// Setting call.auth makes the request signed with the given driver's token and session id.
		call.auth = new DriverSession(driver);
		call.method = Request.Method.POST;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/managers/" + driver.getId();
		
		return call.addParam("password", hashPassword(password));
	}

	public static ApiCall<Object> requestPasswordReset(String mobile, String id_number)
	{
		ApiCall<Object> call = new ApiCall<Object>(Object.class);

		call.method = Request.Method.POST;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/fleet/password_reset";
		
		return call.addParam("mobile", mobile).addParam("id_number", id_number);
	}

	/**
	 * Takes the mobile and id_number of a reset request plus its check code; the reply is parsed
	 * as a Driver.
	 */
	public static ApiCall<Driver> verifyPasswordReset(String mobile, String id_number, String check_code)
	{
		ApiCall<Driver> call = new ApiCall<Driver>(Driver.class);

		call.method = Request.Method.POST;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/fleet/verify_password_reset";
		
		return call.addParam("mobile", mobile).addParam("id_number", id_number).addParam("check_code", check_code);
	}



	public static ApiCall<Object> submitRegistrationInquiry(String phone, String name, String email, String countryCode)
	{
		ApiCall<Object> call = new ApiCall<Object>(Object.class);

		call.method = Request.Method.POST;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/fleet/reg_inquiry";
		
		return call.addParam("phone", phone)
				.addParam("name", name)
				.addParam("email", email)
				.addParam("country_code", countryCode);
	}


}

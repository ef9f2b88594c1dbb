/*
 * Builds an unsigned GET call for the country list; the anonymous TypeToken keeps the
 * List<Country> type at runtime so Gson can parse the JSON array into it.
 */
package com.belvenex.manager.api;

import com.android.volley.Request;
import com.belvenex.common.api.AbstractApi;
import com.belvenex.common.api.ApiCall;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class CountryApi extends AbstractApi
{

	public static ApiCall<List<Country>> getCountries()
	{
		ApiCall<List<Country>> call = new ApiCall<List<Country>>(new TypeToken<List<Country>>(){}.getType());

		call.method = Request.Method.GET;
		call.baseUrl = getBaseUrl();
		call.path = "/api/v1/countries";

		return call;
	}
}

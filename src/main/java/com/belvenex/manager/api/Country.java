package com.belvenex.manager.api;

import com.android.volley.Response;
import com.belvenex.common.api.ProductsApi;
import com.belvenex.manager.DriverApplication;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Country implements Serializable
{
	public String code;
	public String currency;
	public Float min_req_day;
	public Float max_req_day;
	public Map<String, String> name;
	public List<ProductsApi.Img> imgs;
	
	/**
	 * Get the preferred region name.
	 * It matches in this order:<br>
	 * 1. language_region for example zh_CN <br>
	 * 2. language for example en <br>
	 * 3. any
	 * @return The preferred region name
	 */
	public String getName()
	{
		// Locale string is language_region, e.g. "zh_CN" splits to lang "zh"; a language-only
		// locale like "en" gives itself as lang.
		String name = Locale.getDefault().toString();
		String lang = name.split("_")[0];
		
		if (this.name.containsKey(name))
			return this.name.get(name);
		
		if (this.name.containsKey(lang))
			return this.name.get(lang);
		
		// Falls back to whichever entry the map iterates first; an empty name map throws here, and
		// a null one fails at the first lookup.
		return this.name.entrySet().iterator().next().getValue();
	}

	/**
	 * The success handler receives the parsed list; the utils manager is added as a second
	 * listener on the same call.
	 */
	public static void load(Response.Listener<List<Country>> successHandler)
	{
		CountryApi.getCountries().addResponseListener(successHandler).send(DriverApplication.getUtilsManager());
	}
}

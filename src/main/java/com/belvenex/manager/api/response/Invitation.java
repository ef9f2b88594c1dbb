/*
 * Serializable holder for invitation details: names, country code and initial password.
 */
package com.belvenex.manager.api.response;

import java.io.Serializable;

public class Invitation implements Serializable {

	public String driver_name;
	public String team_name;
	public String manager_name;
	public String country_code;
	public String init_password;
}

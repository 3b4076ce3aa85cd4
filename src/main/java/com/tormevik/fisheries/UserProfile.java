/*
 * Holds one user's account and contact fields in public, mutable fields, filled with fixed default
 * values by the no-argument constructor.
 */
package com.tormevik.fisheries;

public class UserProfile {

	public String userName;
	public String password;
	public String firstName;
	public String middleName;
	public String lastName;
	public String city;
	public String phone;
	public String email;
	public UserRole role;
	public boolean enabled;
	
	/**
	 * Names start as empty strings rather than null, so string calls on them work before they are
	 * set.
	 */
	public UserProfile() {
		this.userName = "pacsfishuser";
		this.password = "1111";
		this.firstName = "";
		this.middleName = "";
		this.lastName = "";
		this.city = "Hyderabad";
		this.role = UserRole.MOBILE_USER;
		this.enabled = true;
		this.phone = "1234567890";
		this.email = "surveyuser@mail.example";
	}
	
	public String getUserName() {
		return this.userName;
	}
}

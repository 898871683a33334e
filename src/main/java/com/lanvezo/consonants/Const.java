/*
 * Holds the fixed link strings the app opens, namely a social page in app-URI and web forms, this
 * app's store listing and the developer's full store listing.
 */
package com.lanvezo.consonants;

public class Const {

	public static final String FBID = "fb://page/000000000000000";
	public static final String Facebook = "https://www.facebook.com/ExampleDeveloperPage/";
	public static final String AppUrl = "https://play.google.com/store/apps/details?id=com.lanvezo.consonants";
	public static final String AllappUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";

	public static final String GPlus = "";
	public static final String Twitter = "";
	public static final String LinkedIn = "";

}

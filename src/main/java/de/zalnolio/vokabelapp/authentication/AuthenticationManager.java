/*
 * Keeps the access token and its expiry in the private "UserInfo" shared preferences, so every
 * instance built on any Context of the app sees the same values. setAccessToken writes both.
 * getAuthHeaderValue reads the stored header value back, and isAccessTokenExpired compares the
 * stored expiry with the current clock.
 */
package de.zalnolio.vokabelapp.authentication;

import android.content.Context;
import android.content.SharedPreferences;

public class AuthenticationManager 
{
	private Context _context;
	
	public AuthenticationManager(Context context)
	{
		_context = context;
	}
	
	public boolean isAccessTokenExpired()
	{
		long utcTime = System.currentTimeMillis();
		// With no expiry stored, the default 0 makes this true, so a user who never set a token
		// counts as expired.
		return utcTime > accessTokenExpiresAt();
	}
	
	private long accessTokenExpiresAt()
	{
		SharedPreferences userSettings = _context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		return userSettings.getLong("Expires_at", 0);
	}
	
	public void setAccessToken(Token token)
	{
		SharedPreferences userSettings = _context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = userSettings.edit();

		// The "Bearer " prefix is stored with the token, so getAuthHeaderValue returns a ready
		// header value, or "" before any token is set.
		editor.putString("AccessToken", "Bearer " + token.getAccessToken());

		editor.putLong("Expires_at", token.getExpiresAt());
		
		editor.apply();
	}
	
	public String getAuthHeaderValue()
	{
		SharedPreferences userSettings = _context.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
		return userSettings.getString("AccessToken", "");
	}
}

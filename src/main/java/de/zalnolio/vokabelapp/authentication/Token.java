/*
 * Keeps only the access token and turns a lifetime in seconds into an absolute expiry in epoch
 * milliseconds; expiresIn 3600 gives now plus 3,600,000.
 */
package de.zalnolio.vokabelapp.authentication;

public class Token 
{
	private final String accessToken;
	private final Long expiresAt;

	public Token(String tokenType, String refreshToken, String accessToken, String userName, long expiresIn)
	{
		this.accessToken = accessToken;
		this.expiresAt = System.currentTimeMillis() + expiresIn * 1000;
	}
	
	public Long getExpiresAt()
	{
		return  this.expiresAt;
	}

	public String getAccessToken()
	{
		return this.accessToken;
	}

}

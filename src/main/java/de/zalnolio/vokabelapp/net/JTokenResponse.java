/*
 * Token answer; the snake_case field names match the JSON keys because Gson applies no naming
 * policy.
 */
package de.zalnolio.vokabelapp.net;

public class JTokenResponse {
    public String access_token;
    public String token_type;
    public String refresh_token;
    public long expires_in;
    public String userName;
}

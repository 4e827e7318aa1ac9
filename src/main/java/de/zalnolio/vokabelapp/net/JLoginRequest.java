/*
 * Form body for getToken: a multi-value map that holds username, password and grant_type=password,
 * which is sent as form fields.
 */
package de.zalnolio.vokabelapp.net;

import org.springframework.util.LinkedMultiValueMap;

public class JLoginRequest extends LinkedMultiValueMap<String, String> {
    public JLoginRequest(String username, String password) {
        this.add("username", username);
        this.add("password", password);
        this.add("grant_type", "password");
    }
}

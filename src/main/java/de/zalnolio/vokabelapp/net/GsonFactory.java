/*
 * Builds a Gson with default GsonBuilder settings, used by HttpMessageConverter for JSON.
 */
package de.zalnolio.vokabelapp.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonFactory {

    public Gson createGson() {

        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.create();
    }
}

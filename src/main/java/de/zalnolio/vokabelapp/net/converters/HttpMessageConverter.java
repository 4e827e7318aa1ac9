/*
 * A Spring JSON converter that uses the Gson from GsonFactory; RestClient_ registers it to read
 * and write the J* types.
 */
package de.zalnolio.vokabelapp.net.converters;

import de.zalnolio.vokabelapp.net.GsonFactory;

import org.springframework.http.converter.json.GsonHttpMessageConverter;

public class HttpMessageConverter extends GsonHttpMessageConverter {

    public HttpMessageConverter() {
        GsonFactory gsonFactory = new GsonFactory();
        setGson(gsonFactory.createGson());
    }
}

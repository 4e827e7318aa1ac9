/*
 * Implements RestClient on one Spring RestTemplate built in the constructor, with a fixed list of
 * converters, two interceptors and a root URL that is read once. Each call builds its own headers,
 * fills the URL template variables from a map, runs exchange and returns the body. JSON bodies go
 * through the Gson converter and media through the byte-array converter. The authentication field
 * is shared state: the book, translation and audio calls copy it into the Authorization header at
 * call time, so setAuthentication must come before them. Error statuses surface as exceptions from
 * RestTemplate's default error handler.
 */
package de.zalnolio.vokabelapp.net;

import android.content.Context;

import de.zalnolio.vokabelapp.net.converters.HttpMessageConverter;
import de.zalnolio.vokabelapp.net.interceptors.DownloadStateInterceptor;
import de.zalnolio.vokabelapp.net.interceptors.LoggingRequestInterceptor;
import de.zalnolio.vokabelapp.ui.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class RestClient_ implements RestClient {
    private RestTemplate restTemplate;
    /**
     * Null until setAuthentication is called; it is read on each authorized call, so a later
     * change applies to the next request.
     */
    private HttpAuthentication authentication;
    /**
     * Captured once at construction, so a different root URL returned later by NetworkUtils would
     * not reach this instance.
     */
    private String rootUrl;

    public RestClient_(Context context){
        restTemplate = new RestTemplate();
        rootUrl = NetworkUtils.getRootUrl();

        // Drops the default converters so that only the three below take part; RestTemplate tries
        // them in list order.
        restTemplate.getMessageConverters().clear();
        //form converter is needed for the token endpoint
        restTemplate.getMessageConverters().add(new FormHttpMessageConverter());
        // The Gson converter reads and writes the JSON bodies of the J* types.
        restTemplate.getMessageConverters().add(new HttpMessageConverter());
        // The byte-array converter serves the image and audio calls that ask for byte[].
        restTemplate.getMessageConverters().add(new ByteArrayHttpMessageConverter());
        // A fresh ArrayList gives a mutable list for the adds below; interceptors run in list
        // order, so the logging interceptor comes before the download state interceptor.
        restTemplate.setInterceptors(new ArrayList<ClientHttpRequestInterceptor>());

        restTemplate.getInterceptors().add(new LoggingRequestInterceptor());
        restTemplate.getInterceptors().add(new DownloadStateInterceptor());

    }

    @Override
    public RestTemplate getRestTemplate() {
        // The template is shared, so any change to its converters or interceptors affects every
        // later call of this client.
        return this.restTemplate;
    }

    @Override
    public void setAuthentication(HttpAuthentication authentication){
        this.authentication = authentication;
    }


    @Override
    public JBookInfo getBookInfoById(int id) {
        HttpHeaders requestHeaders = new HttpHeaders();
        // Asks for JSON, the format the Gson converter reads into JBookInfo.
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        requestHeaders.setAuthorization(authentication);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Integer> urlVars = new HashMap<String, Integer>();
        urlVars.put("id", id);
        // With id 7 the URL becomes rootUrl + "/book/info/7"; the map key must match the {id}
        // placeholder, or the URL expansion fails.
        ResponseEntity<JBookInfo> responseEntity = restTemplate.exchange(rootUrl.concat("/book/info/{id}"), HttpMethod.GET, requestEntity, JBookInfo.class, urlVars);
        return responseEntity.getBody();
    }

    @Override
    public JBook getBookById(int bookId) {
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        requestHeaders.setAuthorization(authentication);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Integer> urlVars = new HashMap<String, Integer>();
        // The key bookId matches the {bookId} placeholder; for example, 5 gives rootUrl +
        // "/book/5".
        urlVars.put("bookId", bookId);
        ResponseEntity<JBook> responseEntity = restTemplate.exchange(rootUrl.concat("/book/{bookId}"), HttpMethod.GET, requestEntity, JBook.class, urlVars);
        return responseEntity.getBody();
    }

    @Override
    public List<JBook> getAllBooks() {
        final HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        requestHeaders.setAuthorization(authentication);
        final HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
        // The array type keeps the element type past erasure; JBook.class alone could not give
        // Gson a list of JBook.
        ResponseEntity<JBook[]> response = restTemplate.exchange(rootUrl + "/book", HttpMethod.GET, requestEntity,
                JBook[].class);
        // Arrays.asList returns a fixed-size list backed by the array, so add or remove throw
        // UnsupportedOperationException.
        return Arrays.asList(response.getBody());
    }

    @Override
    public byte[] getImageForCategory(int categoryId){
        Map<String, Integer> urlVars = new HashMap<String, Integer>();
        urlVars.put("categoryId", categoryId);
        // A null entity sends no Authorization header, unlike the JSON calls; for example,
        // categoryId 3 requests rootUrl + "/category/3/image".
        ResponseEntity<byte[]> responseEntity = restTemplate.exchange(rootUrl.concat("/category/{categoryId}/image"), HttpMethod.GET, null, byte[].class, urlVars);
        return responseEntity.getBody();
    }

    @Override
    public byte[] getImageForChapter(int chapterId){
        Map<String, Integer> urlVars = new HashMap<String, Integer>();
        urlVars.put("chapterId", chapterId);
        // Like the category image, this is sent without an Authorization header, and the bytes are
        // returned as received.
        ResponseEntity<byte[]> responseEntity = restTemplate.exchange(rootUrl.concat("/chapter/{chapterId}/image"), HttpMethod.GET, null, byte[].class, urlVars);
        return responseEntity.getBody();
    }

    @Override
    public byte[] getCoverImageForBook(int bookId){
        Map<String, Integer> urlVars = new HashMap<String, Integer>();
        urlVars.put("bookId", bookId);
        // The cover image uses the same {bookId} pattern as getBookById, with the "/image" suffix
        // added.
        ResponseEntity<byte[]> responseEntity = restTemplate.exchange(rootUrl.concat("/book/{bookId}/image"), HttpMethod.GET, null, byte[].class, urlVars);
        return responseEntity.getBody();
    }

    @Override
    public byte[] getAudioForVocable(int vocableId){
        HttpHeaders requestHeaders = new HttpHeaders();
        // Authorization is set here but no Accept header; the byte[] response type selects the
        // byte-array converter.
        requestHeaders.setAuthorization(authentication);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
        Map<String, Integer> urlVars = new HashMap<String, Integer>();
        urlVars.put("vocableId", vocableId);
        ResponseEntity<byte[]> responseEntity = restTemplate.exchange(rootUrl.concat("/vocable/{vocableId}/audio"), HttpMethod.GET, requestEntity, byte[].class, urlVars);
        return responseEntity.getBody();
    }

    @Override
    public JTranslation getTranslationForVocable(int vocableId, String languageCode){
        HttpHeaders requestHeaders = new HttpHeaders();
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));
        requestHeaders.setAuthorization(authentication);
        HttpEntity<?> requestEntity = new HttpEntity<Object>(requestHeaders);
        // The values are Objects because the map mixes an int id and a string code; vocableId 12
        // with "en" expands to rootUrl + "/translation/12/en".
        Map<String, Object> urlVars = new HashMap<>();
        urlVars.put("id", vocableId);
        urlVars.put("languageCode", languageCode);
        ResponseEntity<JTranslation> responseEntity = restTemplate.exchange(rootUrl.concat("/translation/{id}/{languageCode}"), HttpMethod.GET, requestEntity, JTranslation.class, urlVars);
        return responseEntity.getBody();
    }

    @Override
    public ResponseEntity registerDevice(JDeviceRegistration jRegistration){
        // Entity without headers: registration is sent without authorization and written as JSON
        // by the Gson converter. The answer's body is not read.
        HttpEntity<JDeviceRegistration> requestEntity = new HttpEntity<>(jRegistration);
        // The full ResponseEntity is returned so that the caller can check the status code.
        return restTemplate.exchange(rootUrl.concat("/device"), HttpMethod.POST, requestEntity, Void.class);
    }
    @Override
    public JTokenResponse getToken(JLoginRequest loginRequest) {
        final HttpHeaders requestHeaders = new HttpHeaders();
        // No Authorization header is set for the token request; only Accept is set.
        requestHeaders.setAccept(Collections.singletonList(MediaType.parseMediaType("application/json")));

        // JLoginRequest is a MultiValueMap, so the form converter, which is tried first, writes it
        // as form-urlencoded fields; Gson reads the JSON answer into JTokenResponse.
        final HttpEntity<JLoginRequest> requestEntity = new HttpEntity<>(loginRequest, requestHeaders);
        final ResponseEntity<JTokenResponse> responseEntity = restTemplate.exchange(rootUrl + "/token", HttpMethod.POST, requestEntity, JTokenResponse.class);
        return responseEntity.getBody();
    }
}

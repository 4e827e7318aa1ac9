/*
 * Contract for the app's server calls: fetching books, book info, images, audio and translations,
 * registering a device and obtaining a token. The authentication is held by the implementation and
 * set through setAuthentication, and getRestTemplate exposes the underlying Spring template.
 */
package de.zalnolio.vokabelapp.net;

import java.util.List;

import org.springframework.http.HttpAuthentication;
import org.springframework.http.ResponseEntity;
import org.springframework.web.client.RestTemplate;

public interface RestClient {
    RestTemplate getRestTemplate();

    void setAuthentication(HttpAuthentication authentication);

    JBookInfo getBookInfoById(int id);

    JBook getBookById(int bookId);

    List<JBook> getAllBooks();

    public byte[] getImageForCategory(final int categoryId);

    public byte[] getImageForChapter(final int chapterId);

    public byte[] getCoverImageForBook(final int bookId);

    public byte[] getAudioForVocable(final int vocableId);

    public JTranslation getTranslationForVocable(int vocableId, String languageCode);

    ResponseEntity registerDevice(JDeviceRegistration jRegistration);

    JTokenResponse getToken(JLoginRequest loginRequest);
}

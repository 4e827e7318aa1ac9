/*
 * Static helpers that build server addresses from a root that a system property can override, and
 * report whether a connected network is available.
 */
package de.zalnolio.vokabelapp.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

    /**
     * The server's root; the system property of this name points the app at another server.
     */
    public static final String ROOT_URL_PROPERTY = "vokabelapp.rootUrl";

    public static String getRootUrl() {
        // Read on each call, so setting the property later still takes effect.
        return System.getProperty(ROOT_URL_PROPERTY, "https://vocab-server.example/api");
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network yields null, which counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static String getEndpointForBookCover(Integer bookId) {
        // For bookId 7 this gives the root plus "/book/7/image".
        return getRootUrl() + "/book/" + bookId + "/image";
    }
}

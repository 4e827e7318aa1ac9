/*
 * Builds a message from a push Bundle: a title or body extra yields a Notification, and non-null
 * extras without gcm. or google. prefixes become string data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase message (Google's service can't be reached here), read from the extras
 * of a push: "gcm.notification.title" and "gcm.notification.body" make its notification, the
 * other extras its data.
 */
public class RemoteMessage {
    private static final String TITLE = "gcm.notification.title";
    private static final String BODY = "gcm.notification.body";

    private final Notification notification;
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        Bundle extras = bundle == null ? new Bundle() : bundle;
        notification = extras.containsKey(TITLE) || extras.containsKey(BODY)
                ? new Notification(extras.getString(TITLE), extras.getString(BODY)) : null;
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (!key.startsWith("gcm.") && !key.startsWith("google.") && value != null) {
                data.put(key, value.toString());
            }
        }
    }

    public Notification getNotification() {
        return notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

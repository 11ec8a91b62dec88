// Stand-in for HMS Push Kit's RemoteMessage, which is not served: a push message read from a Bundle
// (data as JSON text and as a map, and an optional notification title and body).
package com.huawei.hms.push;

import android.os.Bundle;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle != null ? bundle : new Bundle();
    }

    public Map<String, String> getDataOfMap() {
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (!key.startsWith("notification.")) {
                Object value = bundle.get(key);
                map.put(key, value != null ? value.toString() : null);
            }
        }
        return map;
    }

    public String getData() {
        return new JSONObject(getDataOfMap()).toString();
    }

    public Notification getNotification() {
        if (!bundle.containsKey("notification.title") && !bundle.containsKey("notification.body")) {
            return null;
        }
        return new Notification(bundle.getString("notification.title"), bundle.getString("notification.body"));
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

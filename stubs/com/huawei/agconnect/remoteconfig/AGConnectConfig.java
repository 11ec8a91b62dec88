// Stand-in for AppGallery Connect Remote Configuration's AGConnectConfig, which is not served. It
// holds defaults read from an XML resource and values applied from fetches. The AppGallery
// Connect server can't be had: fetch gives back the values already held.
package com.huawei.agconnect.remoteconfig;

import android.app.Application;
import android.content.res.XmlResourceParser;
import android.util.Log;

import app.tasks.Task;
import app.tasks.TaskCompletionSource;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class AGConnectConfig {

    private static AGConnectConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> applied = new HashMap<>();

    public static synchronized AGConnectConfig getInstance() {
        if (instance == null) {
            instance = new AGConnectConfig();
        }
        return instance;
    }

    /**
     * Reads defaults from an XML resource: either {@code <entry><key>k</key><value>v</value></entry>}
     * items or {@code <value key="k">v</value>} items.
     */
    public synchronized void applyDefault(int resId) {
        Application application = currentApplication();
        if (application == null) {
            Log.w("AGConnectConfig", "no application to read defaults from");
            return;
        }
        try (XmlResourceParser parser = application.getResources().getXml(resId)) {
            String key = null;
            String tag = null;
            String attrKey = null;
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    attrKey = "value".equals(tag) ? parser.getAttributeValue(null, "key") : null;
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    String text = parser.getText();
                    if ("key".equals(tag)) {
                        key = text;
                    } else if ("value".equals(tag)) {
                        String name = attrKey != null ? attrKey : key;
                        if (name != null) {
                            defaults.put(name, text);
                        }
                        key = null;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            Log.w("AGConnectConfig", "cannot read defaults", e);
        }
    }

    public synchronized void applyDefault(Map<String, Object> values) {
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public synchronized String getValueAsString(String key) {
        String value = applied.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value != null ? value : "";
    }

    public synchronized Map<String, Object> getMergedAll() {
        Map<String, Object> all = new HashMap<>(defaults);
        all.putAll(applied);
        return all;
    }

    public synchronized void clearAll() {
        defaults.clear();
        applied.clear();
    }

    public synchronized void apply(ConfigValues values) {
        if (values != null) {
            applied.putAll(values.getMergedAll());
        }
    }

    /**
     * This fetch makes no network request and ignores intervalSeconds: it completes at once with a
     * copy of the values already applied. The Remote Configuration SDK's fetch instead asks the
     * AppGallery Connect server for new values.
     */
    public Task<ConfigValues> fetch(long intervalSeconds) {
        TaskCompletionSource<ConfigValues> source = new TaskCompletionSource<>();
        synchronized (this) {
            source.setResult(new ConfigValues(new HashMap<>(applied)));
        }
        return source.task;
    }

    public Task<ConfigValues> fetch() {
        return fetch(12L * 60 * 60);
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

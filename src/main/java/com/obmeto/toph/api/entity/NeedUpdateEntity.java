/*
 * Holds the update-check reply that Gson fills from JSON, one field per key; only the critical
 * flag, the version code and the link have getters.
 */
package com.obmeto.toph.api.entity;

import com.google.gson.annotations.SerializedName;

public class NeedUpdateEntity  {

    @SerializedName("latestVersion")
    private String latestVersion;
    @SerializedName("latestVersionCode")
    private String latestVersionCode;
    @SerializedName("releaseNotes")
    private String[] releaseNotes;
    @SerializedName("url")
    private String url;
    @SerializedName("criticalUpdate")
    private Boolean criticalUpdate;


    public Boolean getCriticalUpdate() {
        return criticalUpdate;
    }


    public String getLatestVersionCode() {
        return latestVersionCode;
    }

    public String getUrl() {
        return url;
    }
}

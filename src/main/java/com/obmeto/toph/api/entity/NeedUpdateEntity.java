package com.obmeto.toph.api.entity;

import xmercury.jm1;

public class NeedUpdateEntity  {

    @jm1("latestVersion")
    private String latestVersion;
    @jm1("latestVersionCode")
    private String latestVersionCode;
    @jm1("releaseNotes")
    private String[] releaseNotes;
    @jm1("url")
    private String url;
    @jm1("criticalUpdate")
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

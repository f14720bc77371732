package com.ellavio.mpos.managers;

/**
 * Holds the web-service base URL entered on the configure screen. A request URL is the base
 * followed by "/" and the request's path; absolute paths (http...) are used as they are.
 */
public class ServiceUrlManager {

    private static final ServiceUrlManager instance = new ServiceUrlManager();
    private String baseUrl;

    public static ServiceUrlManager getInstance() {
        return instance;
    }

    public synchronized void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public synchronized String getBaseUrl() {
        return baseUrl;
    }

    public synchronized String getServiceUrl() {
        return baseUrl;
    }

    /**
     * null while no base URL is set (null, or "" as read from an unset pref), which makes the caller skip the request.
     */
    public synchronized String getServiceUrl(RequestType requestType) {
        String path = requestType.getPath();
        if (path.startsWith("http"))
            return path;
        if (baseUrl == null || baseUrl.isEmpty())
            return null;
        return baseUrl + "/" + path;
    }
}

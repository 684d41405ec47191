package com.lornetor.android.warehousecycle.api;

/**
 * Static configurations for Api requests
 */

public interface ApiConfig {
    String clientId = null;
    /** The server's base address, over HTTPS; the system property api.address (host:port) points it elsewhere. */
    String baseUrl = "https://" + System.getProperty("api.address", "203.0.113.10:8081") + "/api/";
}

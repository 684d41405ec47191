package com.lornetor.android.warehousecycle.api;

/**
 * Static configurations for Api requests
 */

public interface ApiConfig {
    String clientId = null;
    /** The server's base address; the system property api.base.url points it elsewhere. */
    String baseUrl = System.getProperty("api.base.url", "http://203.0.113.10:8081/api/");
}

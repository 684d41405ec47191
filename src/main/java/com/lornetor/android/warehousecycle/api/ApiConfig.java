package com.lornetor.android.warehousecycle.api;

/**
 * Static configurations for Api requests
 */

public interface ApiConfig {
    String clientId = null;
}

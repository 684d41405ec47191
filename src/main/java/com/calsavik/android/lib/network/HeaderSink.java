/*
 * Accepts named request headers whose values may be of any type.
 */
package com.calsavik.android.lib.network;

public interface HeaderSink {
    void addHeader(String name, Object value);
}

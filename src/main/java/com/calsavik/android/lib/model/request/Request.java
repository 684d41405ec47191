package com.calsavik.android.lib.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * The request body carrying the user's credentials and GCM token.
 * Equality and hash code depend on the username only.
 */
public final class Request {
    /**
     * the username
     */
    @SerializedName("username")
    public String username;

    /**
     * the user password
     */
    @SerializedName("password")
    public String password;

    /**
     * the GCM token for push notifications
     */
    @SerializedName("gcmToken")
    public String gcmToken;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Request request = (Request) o;
        // Two requests with null usernames are equal. Password and gcmToken never affect equality.
        return username != null ? username.equals(request.username) : request.username == null;

    }

    @Override
    public int hashCode() {
        // Must stay consistent with equals. A null username hashes to 0, and the other fields are
        // ignored.
        return username != null ? username.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Req{"
                + "username='" + username + '\''
                + ", password='***'"
                + ", gcmToken='" + gcmToken + '\''
                + '}';
    }
}

/*
 * Gson-mapped holder for a user's English and Arabic names and an API token string.
 */
package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;

public final class ApiUser {
    @SerializedName("nameEn")
    public String nameEn;
    @SerializedName("nameAr")
    public String nameAr;
    @SerializedName("apiToken")
    public String apiToken;
}

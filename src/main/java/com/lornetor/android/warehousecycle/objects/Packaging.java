package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Object holds the packaging result.
 */
public final class Packaging {

    @SerializedName("packaging")
    public Boolean packaging;
}

/*
 * Gson-mapped transfer header naming the sequence, year and type, the account, the source,
 * destination and load warehouses, the location and the branch.
 */
package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;

public final class TransferHeader {
    @SerializedName("yearCode")
    public Integer yearCode;
    @SerializedName("type")
    public String type;
    /**
     * The key here is "state", whereas the other records use "status".
     */
    @SerializedName("state")
    public String state;
    @SerializedName("seq")
    public Long seq;
    @SerializedName("accNo")
    public Long accNo;
    /**
     * Every numeric field is boxed, so absent keys stay null.
     */
    @SerializedName("accType")
    public Long accType;
    @SerializedName("loadCode")
    public Long loadCode;
    @SerializedName("fromWhCode")
    public Long fromWhCode;
    @SerializedName("toWhCode")
    public Long toWhCode;
    @SerializedName("locationCode")
    public Long locationCode;
    @SerializedName("branchId")
    public Long branchId;
    @SerializedName("loadWhCode")
    public Long loadWhCode;
}

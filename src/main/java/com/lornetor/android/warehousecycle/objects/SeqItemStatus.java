/*
 * Gson-mapped status of one item within a sequence, identified by branch, sequence, item sequence
 * and year code.
 */
package com.lornetor.android.warehousecycle.objects;

import com.google.gson.annotations.SerializedName;

public final class SeqItemStatus {

    @SerializedName("branchId")
    public Long branchId;
    @SerializedName("seq")
    public Long seq;
    @SerializedName("seqItem")
    public Long seqItem;
    @SerializedName("yearCode")
    public Integer yearCode;
    @SerializedName("status")
    public String status;
    /**
     * Primitive booleans, so a missing key leaves them false.
     */
    @SerializedName("done")
    public boolean done;
    @SerializedName("lock")
    public boolean lock;
}
